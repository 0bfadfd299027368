package com.beltatia.siegeoverhaul.items;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** The patron god an elder weapon is dedicated to, kept on the stack's tag. */
public final class OlympianWeaponSkins {
    private OlympianWeaponSkins() {}

    public static final String PATRON = "OlympianPatron";

    /** The patron id on the stack, "" when none. */
    public static String patron(ItemStack stack) {
        CompoundTag tag = stack == null ? null : stack.m_41783_();
        return tag == null ? "" : tag.m_128461_(PATRON);
    }
}
