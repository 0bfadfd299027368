// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.border;
import net.minecraft.core.BlockPos;
public class WorldBorder {
    private double centerX, centerZ, size = 5.9999968E7;
    public void setCenter(double x, double z) { centerX = x; centerZ = z; }
    /**
     * Takes effect at once with no listeners told, unlike Minecraft, whose border also notifies
     * its listeners.
     */
    public void setSize(double size) { this.size = size; }
    public boolean m_61937_(BlockPos p) {
        double h = size / 2;
        return p.m_123341_() + 1 > centerX - h && p.m_123341_() < centerX + h && p.m_123343_() + 1 > centerZ - h && p.m_123343_() < centerZ + h;
    }
}
