package com.beltatia.siegeoverhaul.camp;

import com.beltatia.siegeoverhaul.RaidSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;

/** Where camp builders may stand. */
public final class CampBuilderAccess {
    private CampBuilderAccess() {}

    /** Feet at near's surface with free, dry feet and head cells over a sturdy floor, else null. */
    public static BlockPos spawnPosition(ServerLevel level, RaidSavedData.RaidState raid, BlockPos near) {
        if (!level.m_46805_(near)) return null;
        BlockPos feet = near.m_175288_(level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, near.m_123341_(), near.m_123343_()));
        if (!level.m_6857_().m_61937_(feet)) return null;
        for (BlockPos cell : new BlockPos[] {feet, feet.m_7494_()})
            if (level.m_8055_(cell).m_280555_() || !level.m_6425_(cell).m_76178_()) return null;
        BlockPos floor = feet.m_7918_(0, -1, 0);
        return level.m_8055_(floor).m_60783_(level, floor, Direction.UP) ? feet : null;
    }
}
