// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.nbt;
public class IntTag extends NumericTag {
    private final int v;
    IntTag(int v) { this.v = v; }
    Number num() { return v; }
    public IntTag m_6426_() { return this; }
}
