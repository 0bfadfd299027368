package com.beltatia.siegeoverhaul.items;

import net.minecraft.world.item.Item;

/** A commander's spell book; its role picks the magic theme. */
public class OlympianSpellBookItem extends Item {
    private final int role;

    public OlympianSpellBookItem(int role, Item.Properties properties) {
        super(properties);
        this.role = role;
    }

    public int role() {
        return role;
    }
}
