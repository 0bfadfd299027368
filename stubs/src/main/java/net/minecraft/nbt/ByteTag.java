// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.nbt;
public class ByteTag extends NumericTag {
    private final byte v;
    ByteTag(byte v) { this.v = v; }
    Number num() { return v; }
    public ByteTag m_6426_() { return this; }
}
