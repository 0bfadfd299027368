// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.util;
public final class Mth {
    private Mth() {}
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
}
