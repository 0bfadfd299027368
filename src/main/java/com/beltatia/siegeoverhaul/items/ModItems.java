/*
 * Registers one loot box item per LootBoxItem tier into a deferred item register, with the id
 * being the lower-cased tier name plus "_loot_box", and hands out the registry objects by tier.
 */
package com.beltatia.siegeoverhaul.items;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's items, registered on the mod bus by the start. */
public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "siegeoverhaul");

    private static final Map<LootBoxItem.Tier, RegistryObject<Item>> LOOT_BOXES = new EnumMap<>(LootBoxItem.Tier.class);

    static {
        // Each tier gives an id such as "rare_loot_box"; the supplier captures that tier and
        // builds its item only when the register fires.
        for (LootBoxItem.Tier tier : LootBoxItem.Tier.values())
            LOOT_BOXES.put(tier, ITEMS.register(tier.name().toLowerCase(Locale.ROOT) + "_loot_box",
                    () -> new LootBoxItem(tier, new Item.Properties().m_41487_(16))));
    }

    public static RegistryObject<Item> lootBox(LootBoxItem.Tier tier) {
        return LOOT_BOXES.get(tier);
    }
}
