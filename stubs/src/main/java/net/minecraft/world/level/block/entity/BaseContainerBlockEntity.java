// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    /**
     * Every subclass gets 27 slots, and edits never call m_6596_ on this block entity, as
     * Minecraft's container block entities do.
     */
    private final SimpleContainer items = new SimpleContainer(27);
    protected BaseContainerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    public int m_6643_() { return items.m_6643_(); }
    public ItemStack m_8020_(int slot) { return items.m_8020_(slot); }
    public void m_6836_(int slot, ItemStack stack) { items.m_6836_(slot, stack); }
    public ItemStack m_7407_(int slot, int count) { return items.m_7407_(slot, count); }
    public void m_6211_() { items.m_6211_(); }
}
