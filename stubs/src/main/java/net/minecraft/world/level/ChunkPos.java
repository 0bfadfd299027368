// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
public class ChunkPos {
    public final int f_45578_, f_45579_;
    public ChunkPos(int x, int z) { f_45578_ = x; f_45579_ = z; }
    public ChunkPos(BlockPos p) { this(p.m_123341_() >> 4, p.m_123343_() >> 4); }
    public long m_45588_() { return f_45578_ & 0xFFFFFFFFL | (f_45579_ & 0xFFFFFFFFL) << 32; }
    public int m_45594_(ChunkPos o) { return Math.max(Math.abs(f_45578_ - o.f_45578_), Math.abs(f_45579_ - o.f_45579_)); }
    public boolean equals(Object o) { return o instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_; }
    /**
     * Hashes the packed long, which is not Minecraft's own ChunkPos hash formula, so hashed
     * collections may iterate in a different order.
     */
    public int hashCode() { return Long.hashCode(m_45588_()); }
}
