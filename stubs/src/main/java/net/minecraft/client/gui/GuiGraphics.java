// Stand-in for Minecraft 1.20.1 (not the real class): only the members this mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.world.item.ItemStack;

/** Draws nothing; keeps what was drawn, with the pose's current scale. Host: new GuiGraphics(). */
public class GuiGraphics {
    public record Text(String text, int x, int y, int color, float scale) {}
    public record ItemDraw(ItemStack stack, int x, int y, float scale) {}
    public final List<Text> strings = new ArrayList<>();
    public final List<ItemDraw> items = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(new Text(text, x, y, color, pose.scale()));
        return x + 6 * text.length() + (shadow ? 1 : 0);
    }
    public void m_280480_(ItemStack stack, int x, int y) { items.add(new ItemDraw(stack, x, y, pose.scale())); }
}
