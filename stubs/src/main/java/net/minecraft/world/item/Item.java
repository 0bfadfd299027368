// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.item;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;
public class Item implements ItemLike {
    /**
     * Only the maximum stack size is taken from Properties here; Minecraft's Item also keeps
     * durability, rarity and the other properties.
     */
    final int maxStackSize;
    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }
    public Item m_5456_() { return this; }
    public ItemStack m_7968_() { return new ItemStack(this); }
    public String toString() { ResourceLocation k = ForgeRegistries.ITEMS.getKey(this); return k == null ? "unregistered_item" : k.m_135815_(); }
    public static class Properties {
        int maxStackSize = 64;
        public Properties m_41487_(int max) { maxStackSize = max; return this; }
    }
}
