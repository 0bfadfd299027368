// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.nbt;
import java.util.*;
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    int type() { return list.isEmpty() ? 0 : CompoundTag.id(list.get(0)); }
    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    public void add(int i, Tag t) { check(t); list.add(i, t); }
    public Tag remove(int i) { return list.remove(i); }
    private void check(Tag t) { if (!list.isEmpty() && CompoundTag.id(t) != type()) throw new UnsupportedOperationException("Trying to add tag of type " + CompoundTag.id(t) + " to list of " + type()); }
    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_6426_() { ListTag c = new ListTag(); for (Tag t : list) c.list.add(t.m_6426_()); return c; }
}
