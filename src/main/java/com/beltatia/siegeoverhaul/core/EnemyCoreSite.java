package com.beltatia.siegeoverhaul.core;

import com.beltatia.siegeoverhaul.RaidSavedData;

import net.minecraft.core.BlockPos;

/** The enemy core's own site around the camp, kept free of other camp buildings. */
public final class EnemyCoreSite {
    private EnemyCoreSite() {}

    public static final int RADIUS = 12;

    /**
     * True when the column is within RADIUS blocks (horizontal, round) of campPos. A round site
     * leaves room for the diagonal works of the 18-block work ring, whose near corners sit at
     * (10, 10) from the camp; a square one would reserve them.
     */
    public static boolean reserved(RaidSavedData.RaidState raid, BlockPos column) {
        if (raid.campPos == null) return false;
        int dx = column.m_123341_() - raid.campPos.m_123341_(), dz = column.m_123343_() - raid.campPos.m_123343_();
        return dx * dx + dz * dz <= RADIUS * RADIUS;
    }
}
