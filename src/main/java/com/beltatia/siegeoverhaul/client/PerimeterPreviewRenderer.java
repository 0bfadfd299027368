package com.beltatia.siegeoverhaul.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The perimeter plan preview card. The feature that would give it a card is not part of this code and nothing
 * here sets one, so it draws nothing.
 */
public final class PerimeterPreviewRenderer {
    private PerimeterPreviewRenderer() {}

    public static void drawCard(GuiGraphics graphics) {}
}
