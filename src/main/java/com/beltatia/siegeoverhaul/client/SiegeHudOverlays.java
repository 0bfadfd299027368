/*
 * Adds three client-side HUD overlays on the mod event bus, each a lambda that ignores the frame
 * arguments and passes only the GuiGraphics to a static drawing method.
 */
package com.beltatia.siegeoverhaul.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Registers the siege HUD overlays. */
@Mod.EventBusSubscriber(modid = "siegeoverhaul", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SiegeHudOverlays {
    private SiegeHudOverlays() {}

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent event) {
        event.registerBelow(VanillaGuiOverlay.TITLE_TEXT.id(), "capture_card",
                (gui, graphics, partialTick, width, height) -> CaptureBeaconRenderer.drawCard(graphics));
        event.registerBelow(VanillaGuiOverlay.TITLE_TEXT.id(), "reward_popup",
                (gui, graphics, partialTick, width, height) -> RewardPopups.draw(graphics));
        // One overlay draws both plan previews, so the perimeter card is painted after the defense
        // card, and both sit below the chat panel layer.
        event.registerBelow(VanillaGuiOverlay.CHAT_PANEL.id(), "plan_review",
                (gui, graphics, partialTick, width, height) -> {
                    DefensePreviewRenderer.drawCard(graphics);
                    PerimeterPreviewRenderer.drawCard(graphics);
                });
    }
}
