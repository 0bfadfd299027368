package com.beltatia.siegeoverhaul.core;

import net.minecraft.nbt.CompoundTag;

/** A faction's emerald balance, kept on its core's tag. */
public final class FactionBank {
    private FactionBank() {}

    static final String BALANCE = "BankEmeralds";

    /** Adds to the balance without announcing it; returns what was deposited. */
    public static long depositQuietly(CompoundTag core, long amount) {
        if (core == null || amount <= 0) return 0;
        core.m_128356_(BALANCE, core.m_128454_(BALANCE) + amount);
        return amount;
    }
}
