package com.beltatia.siegeoverhaul.camp;

import com.beltatia.siegeoverhaul.RaidSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

/** Where a work's keystone sits and which columns stay free in front of the recorded works. */
public final class CampStructures {
    private CampStructures() {}

    /** Local (0, 1, -2): the back of the hall's inner room, by CampUpgradeLayout's turning rule. */
    public static BlockPos keystone(BlockPos center, Direction entrance) {
        return CampUpgradeLayout.at(center, entrance, 0, 1, -2);
    }

    /** True for the columns rx -1..1, rz 4..6 in front of any recorded work's entrance (x/z only). */
    public static boolean accessColumn(RaidSavedData.RaidState raid, BlockPos column) {
        for (CampWarWorks.Work work : CampWarWorks.Work.values()) {
            CompoundTag e = CampWarWorks.entry(raid, work);
            if (!e.m_128425_("Center", 4) || !e.m_128425_("Entrance", 3)) continue;
            BlockPos c = BlockPos.m_122022_(e.m_128454_("Center"));
            Direction front = Direction.m_122407_(e.m_128451_("Entrance")), right = front.m_122427_();
            int dx = column.m_123341_() - c.m_123341_(), dz = column.m_123343_() - c.m_123343_();
            // The turning rule is orthonormal, so projecting onto right and front gives rx and rz back.
            int rx = dx * right.m_122429_() + dz * right.m_122431_(), rz = dx * front.m_122429_() + dz * front.m_122431_();
            if (Math.abs(rx) <= 1 && rz >= 4 && rz <= 6) return true;
        }
        return false;
    }
}
