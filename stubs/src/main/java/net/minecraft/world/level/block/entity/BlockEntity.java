// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
public class BlockEntity {
    private final BlockPos pos; private final CompoundTag persistentData = new CompoundTag();
    public BlockEntity(BlockPos pos, BlockState state) { this.pos = pos; }
    public BlockPos m_58899_() { return pos; }
    public CompoundTag getPersistentData() { return persistentData; }
    /**
     * Empty here; Minecraft's version marks the chunk as changed so it gets saved.
     */
    public void m_6596_() {}
}
