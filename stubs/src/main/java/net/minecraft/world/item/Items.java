// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.item;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
/**
 * Declares only a few items, and Blocks registers the block items, unlike Minecraft's Items, which
 * holds every vanilla item.
 */
public final class Items {
    private Items() {}
    private static Item b(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }
    private static Item r(String id, Item item) { ForgeRegistries.ITEMS.register(new ResourceLocation(id), item); return item; }
    private static Item r(String id) { return r(id, new Item(new Item.Properties())); }
    private static Item.Properties one() { return new Item.Properties().m_41487_(1); }
    /**
     * Package-private here, while Minecraft's Items declares this field public.
     */
    static final Item AIR = b("air");
    public static final Item f_42329_ = b("dirt"), f_41905_ = b("stone"), f_41837_ = b("oak_log"), f_42403_ = r("gunpowder"), f_42406_ = r("bread"),
        f_42412_ = r("arrow"), f_42416_ = r("iron_ingot"), f_42417_ = r("gold_ingot"), f_42616_ = r("emerald"), f_42677_ = r("golden_carrot"),
        f_42383_ = r("iron_sword", new Item(one())), f_42411_ = r("bow", new BowItem(one())), f_42717_ = r("crossbow", new CrossbowItem(one()));
}
