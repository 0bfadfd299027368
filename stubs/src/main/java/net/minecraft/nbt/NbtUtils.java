// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.nbt;
import net.minecraft.core.BlockPos;
public final class NbtUtils {
    private NbtUtils() {}
    public static CompoundTag m_129224_(BlockPos p) {
        CompoundTag t = new CompoundTag(); t.m_128405_("X", p.m_123341_()); t.m_128405_("Y", p.m_123342_()); t.m_128405_("Z", p.m_123343_()); return t;
    }
    public static BlockPos m_129239_(CompoundTag t) { return new BlockPos(t.m_128451_("X"), t.m_128451_("Y"), t.m_128451_("Z")); }
}
