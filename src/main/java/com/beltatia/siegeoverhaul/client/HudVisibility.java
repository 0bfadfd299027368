package com.beltatia.siegeoverhaul.client;

import net.minecraft.client.Minecraft;

/**
 * The shared HUD visibility rule. Overlays ask here instead of re-deriving the conditions,
 * so they stay consistent.
 */
public final class HudVisibility {
    private HudVisibility() {}

    /**
     * Nothing draws without a player, while the GUI is hidden, while the debug overlay is
     * showing, while any screen is open, or while the player list key is held.
     */
    public static boolean hidden(Minecraft mc) {
        // The checks short-circuit in order, so the null tests must stay ahead of the option and
        // screen reads.
        return mc == null || mc.f_91074_ == null
                || mc.f_91066_.f_92062_ //hideGui: F1 turns the HUD off
                || mc.f_91066_.f_92063_  //the debug overlay owns the screen
                || mc.f_91080_ != null   //pause menu / any other screen
                || mc.f_91066_.f_92099_.m_90857_(); //player list key held
    }
}
