// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.block.state;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
public class BlockState {
    private final Block block; private final Map<Property<?>, Comparable<?>> values;
    BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public FluidState m_60819_() { return (block.flags & Block.WATER) != 0 ? FluidState.WATER : (block.flags & Block.LAVA) != 0 ? FluidState.LAVA : FluidState.EMPTY; }
    public boolean m_155947_() { return block instanceof EntityBlock; }
    private boolean solid() { return (block.flags & Block.SOLID) != 0; }
    /**
     * The level, position and face are ignored and only the SOLID flag decides, unlike Minecraft,
     * which tests the block's shape against that face.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return solid(); }
    public boolean m_280555_() { return solid(); }
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return solid() && !(block instanceof LeavesBlock); }
    public boolean m_247087_() { return (block.flags & Block.REPLACEABLE) != 0; }
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return (T) values.get(p);
    }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values); next.put(p, value);
        return block.m_49965_().state(next);
    }
}
