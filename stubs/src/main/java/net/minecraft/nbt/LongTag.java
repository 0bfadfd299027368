// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.nbt;
public class LongTag extends NumericTag {
    private final long v;
    private LongTag(long v) { this.v = v; }
    public static LongTag m_128882_(long v) { return new LongTag(v); }
    Number num() { return v; }
    public LongTag m_6426_() { return this; }
}
