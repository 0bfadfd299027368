// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.nbt;
import java.util.*;
public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here, so m_128431_ and copies iterate in the order the keys were
     * put; Minecraft's CompoundTag uses a HashMap and iterates in hash order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    static int id(Tag t) {
        return t instanceof ByteTag ? 1 : t instanceof IntTag ? 3 : t instanceof LongTag ? 4 : t instanceof DoubleTag ? 6
            : t instanceof StringTag ? 8 : t instanceof ListTag ? 9 : t instanceof CompoundTag ? 10 : t instanceof IntArrayTag ? 11 : 0;
    }
    public Tag m_128365_(String k, Tag v) { return tags.put(k, v); }
    public void m_128379_(String k, boolean v) { tags.put(k, new ByteTag((byte) (v ? 1 : 0))); }
    public void m_128405_(String k, int v) { tags.put(k, new IntTag(v)); }
    public void m_128356_(String k, long v) { tags.put(k, LongTag.m_128882_(v)); }
    public void m_128347_(String k, double v) { tags.put(k, new DoubleTag(v)); }
    public void m_128359_(String k, String v) { tags.put(k, new StringTag(v)); }
    public void m_128362_(String k, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        tags.put(k, new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }
    public boolean m_128403_(String k) { return tags.get(k) instanceof IntArrayTag a && a.v.length == 4; }
    public UUID m_128342_(String k) {
        if (!m_128403_(k)) throw new IllegalArgumentException("Expected UUID-Array to be of length 4");
        int[] a = ((IntArrayTag) tags.get(k)).v;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public boolean m_128441_(String k) { return tags.containsKey(k); }
    public boolean m_128425_(String k, int type) {
        Tag t = tags.get(k); int id = t == null ? 0 : id(t);
        return id == type || type == 99 && t instanceof NumericTag;
    }
    private Number num(String k) { return tags.get(k) instanceof NumericTag n ? n.num() : 0; }
    public boolean m_128471_(String k) { return num(k).byteValue() != 0; }
    public int m_128451_(String k) { return num(k).intValue(); }
    public long m_128454_(String k) { return num(k).longValue(); }
    public double m_128459_(String k) { return num(k).doubleValue(); }
    public String m_128461_(String k) { return tags.get(k) instanceof StringTag s ? s.v : ""; }
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String k, int type) {
        return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.type() == type) ? l : new ListTag();
    }
    public void m_128473_(String k) { tags.remove(k); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public CompoundTag m_6426_() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.tags.put(k, v.m_6426_())); return c; }
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    public int hashCode() { return tags.hashCode(); }
}
