// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.nbt;
public abstract class NumericTag implements Tag {
    abstract Number num();
    /**
     * DoubleTag truncates here, so -1.5 gives -1; Minecraft floors it to -2.
     */
    public long m_7046_() { return num().longValue(); }
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).num().equals(num()); }
    public int hashCode() { return num().hashCode(); }
}
