// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.network.chat;
import java.util.*;
import net.minecraft.ChatFormatting;
public class MutableComponent implements Component {
    private final String text; private final List<Component> siblings = new ArrayList<>();
    MutableComponent(String text) { this.text = text; }
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }
    /**
     * The formatting is ignored here; in Minecraft this sets the component's style.
     */
    public MutableComponent m_130940_(ChatFormatting f) { return this; }
    public String getString() { StringBuilder b = new StringBuilder(text); for (Component c : siblings) b.append(c.getString()); return b.toString(); }
    public String toString() { return getString(); }
}
