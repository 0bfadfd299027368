// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;
import net.minecraft.resources.ResourceLocation;

/** Some vanilla HUD layers, in order; they draw nothing. */
public enum VanillaGuiOverlay {
    HOTBAR, CROSSHAIR, DEBUG_TEXT, TITLE_TEXT, CHAT_PANEL, PLAYER_LIST;

    private final ResourceLocation id = new ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT));
    private final NamedGuiOverlay type = new NamedGuiOverlay(id, (gui, g, pt, w, h) -> {});

    public ResourceLocation id() { return id; }
    public NamedGuiOverlay type() { return type; }
}
