// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
public class LeavesBlock extends Block {
    public static final BooleanProperty f_54419_ = new BooleanProperty("persistent");
    public LeavesBlock(int flags) { super(flags, f_54419_); }
}
