// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world;
public interface Clearable {
    void m_6211_();
}
