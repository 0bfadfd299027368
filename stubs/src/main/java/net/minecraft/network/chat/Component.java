// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.network.chat;
public interface Component {
    String getString();
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    static MutableComponent m_237119_() { return new MutableComponent(""); }
    // No language files: reads as its key, as the game does for a missing key.
    static MutableComponent m_237115_(String key) { return new MutableComponent(key); }
}
