// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.nbt;
public class StringTag implements Tag {
    final String v;
    StringTag(String v) { this.v = v; }
    public StringTag m_6426_() { return this; }
    public boolean equals(Object o) { return o instanceof StringTag s && s.v.equals(v); }
    public int hashCode() { return v.hashCode(); }
}
