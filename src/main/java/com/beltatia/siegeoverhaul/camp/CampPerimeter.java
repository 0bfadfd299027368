package com.beltatia.siegeoverhaul.camp;

import com.beltatia.siegeoverhaul.RaidSavedData;

import net.minecraft.core.BlockPos;

/** The camp's outer lanes. */
public final class CampPerimeter {
    private CampPerimeter() {}

    /** True within 3 blocks (horizontal) of the segment from campPos to the war gate's Center; false without a gate. */
    public static boolean mainApproachColumn(RaidSavedData.RaidState raid, BlockPos column) {
        if (raid.campPos == null || !raid.warGate.m_128425_("Center", 4)) return false;
        BlockPos gate = BlockPos.m_122022_(raid.warGate.m_128454_("Center"));
        double ax = raid.campPos.m_123341_(), az = raid.campPos.m_123343_();
        double bx = gate.m_123341_() - ax, bz = gate.m_123343_() - az;
        double px = column.m_123341_() - ax, pz = column.m_123343_() - az;
        double len = bx * bx + bz * bz;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + pz * bz) / len));
        double dx = px - t * bx, dz = pz - t * bz;
        return dx * dx + dz * dz <= 9;
    }
}
