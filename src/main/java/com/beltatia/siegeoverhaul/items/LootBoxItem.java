/*
 * Loot box item holding a fixed tier, UNCOMMON or RARE, set at construction and read back through
 * tier().
 */
package com.beltatia.siegeoverhaul.items;

import net.minecraft.world.item.Item;

/** A loot box dropped as camp spoils. */
public class LootBoxItem extends Item {
    public enum Tier { UNCOMMON, RARE }

    private final Tier tier;

    public LootBoxItem(Tier tier, Item.Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public Tier tier() {
        return tier;
    }
}
