// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.phys;
import net.minecraft.core.*;
public class BlockHitResult extends HitResult {
    public BlockHitResult(Vec3 location, Direction face, BlockPos pos, boolean inside) { super(location); }
}
