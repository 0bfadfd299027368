/*
 * Shared chat prefix and a seconds-to-ticks helper for timing.
 */
package com.beltatia.siegeoverhaul;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public final class ModConstants {
    private ModConstants() {}

    /** Leads every siege announcement. */
    public static final Component MESSAGE_PREFIX = Component.m_237113_("[Siege] ").m_130940_(ChatFormatting.GOLD);

    /**
     * Assumes 20 ticks a second: 30 seconds gives 600 ticks.
     */
    public static int secondsToTicks(int seconds) {
        return seconds * 20;
    }
}
