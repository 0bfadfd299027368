package com.beltatia.siegeoverhaul.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The capture beacon card. The feature that would give it a card is not part of this code and nothing
 * here sets one, so it draws nothing.
 */
public final class CaptureBeaconRenderer {
    private CaptureBeaconRenderer() {}

    public static void drawCard(GuiGraphics graphics) {}
}
