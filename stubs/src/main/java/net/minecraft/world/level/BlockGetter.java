// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
// Only getBlockState is abstract, so a test can write one as a lambda.
public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);
    default BlockEntity m_7702_(BlockPos pos) { return null; }
    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
}
