// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.nbt;
public class DoubleTag extends NumericTag {
    private final double v;
    DoubleTag(double v) { this.v = v; }
    Number num() { return v; }
    public DoubleTag m_6426_() { return this; }
}
