// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ForgeGui {
    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Host HUD pass: every registered overlay in order. */
    public void render(GuiGraphics graphics, float partialTick) {
        int w = minecraft.m_91268_().m_85445_(), h = minecraft.m_91268_().m_85446_();
        for (NamedGuiOverlay o : GuiOverlayManager.getOverlays()) o.overlay().render(this, graphics, partialTick, w, h);
    }
}
