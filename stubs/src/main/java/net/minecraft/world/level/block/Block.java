// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.block;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;
public class Block implements ItemLike {
    // Host kind flags. SOLID: sturdy faces, blocks motion; REPLACEABLE; WATER/LAVA: the fluid it holds.
    public static final int SOLID = 1, REPLACEABLE = 2, WATER = 4, LAVA = 8;
    public final int flags;
    private final StateDefinition<Block, BlockState> definition;
    public Block(int flags, Property<?>... properties) { this.flags = flags; definition = new StateDefinition<>(this, properties); }
    public BlockState m_49966_() { return definition.any(); }
    public StateDefinition<Block, BlockState> m_49965_() { return definition; }
    public Item m_5456_() { return ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(this)); }
}
