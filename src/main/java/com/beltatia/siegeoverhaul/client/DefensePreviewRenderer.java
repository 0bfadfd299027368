package com.beltatia.siegeoverhaul.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The defence plan preview card. The feature that would give it a card is not part of this code and nothing
 * here sets one, so it draws nothing.
 */
public final class DefensePreviewRenderer {
    private DefensePreviewRenderer() {}

    public static void drawCard(GuiGraphics graphics) {}
}
