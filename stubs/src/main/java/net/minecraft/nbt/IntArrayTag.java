// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.nbt;
import java.util.*;
public class IntArrayTag implements Tag {
    final int[] v;
    IntArrayTag(int[] v) { this.v = v; }
    public IntArrayTag m_6426_() { return new IntArrayTag(v.clone()); }
    public boolean equals(Object o) { return o instanceof IntArrayTag a && Arrays.equals(a.v, v); }
    public int hashCode() { return Arrays.hashCode(v); }
}
