// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.client.gui.overlay;

import java.util.List;

public class GuiOverlayManager {
    private static List<NamedGuiOverlay> overlays = java.util.Arrays.stream(VanillaGuiOverlay.values()).map(VanillaGuiOverlay::type).toList();

    public static List<NamedGuiOverlay> getOverlays() { return overlays; }
    /** Host: RegisterGuiOverlaysEvent sets its list. */
    public static void set(List<NamedGuiOverlay> list) { overlays = list; }
}
