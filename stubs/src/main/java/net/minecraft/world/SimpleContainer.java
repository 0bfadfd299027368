// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world;
import java.util.*;
import net.minecraft.world.item.ItemStack;
public class SimpleContainer implements Container {
    private final ItemStack[] items;
    public SimpleContainer(int size) { items = new ItemStack[size]; Arrays.fill(items, ItemStack.f_41583_); }
    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int i) { return i >= 0 && i < items.length ? items[i] : ItemStack.f_41583_; }
    public void m_6836_(int i, ItemStack s) {
        items[i] = s;
        if (!s.m_41619_() && s.m_41613_() > m_6893_()) s.m_41764_(m_6893_());
        m_6596_();
    }
    public ItemStack m_7407_(int i, int n) {
        ItemStack s = m_8020_(i);
        if (s.m_41619_() || n <= 0) return ItemStack.f_41583_;
        ItemStack part = s.m_41777_(); part.m_41764_(Math.min(n, s.m_41613_())); s.m_41774_(part.m_41613_());
        m_6596_();
        return part;
    }
    // Tops up matching stacks, then fills empty slots; returns what did not fit.
    public ItemStack m_19173_(ItemStack stack) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack rest = stack.m_41777_();
        for (ItemStack s : items) if (!s.m_41619_() && ItemStack.m_150942_(s, rest)) {
            int n = Math.min(rest.m_41613_(), Math.min(m_6893_(), s.m_41741_()) - s.m_41613_());
            if (n > 0) { s.m_41769_(n); rest.m_41774_(n); }
        }
        for (int i = 0; i < items.length && !rest.m_41619_(); i++) if (items[i].m_41619_()) {
            ItemStack put = rest.m_41777_(); put.m_41764_(Math.min(rest.m_41613_(), Math.min(m_6893_(), rest.m_41741_())));
            items[i] = put; rest.m_41774_(put.m_41613_());
        }
        m_6596_();
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }
    /**
     * Empty here; Minecraft's SimpleContainer notifies any listeners added to it.
     */
    public void m_6596_() {}
    public void m_6211_() { Arrays.fill(items, ItemStack.f_41583_); m_6596_(); }
}
