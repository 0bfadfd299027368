// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.item;
public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) { super(properties); }
    public static int m_40939_(ItemStack stack) { return 25; }
}
