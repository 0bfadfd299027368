package com.beltatia.siegeoverhaul.compat;

import com.beltatia.siegeoverhaul.RaidSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

/** Land claims: each team's anchor claims the chunks within its claim radius (chessboard, in chunks). */
public final class CampClaims {
    private CampClaims() {}

    /** True when the camp's own chunk lies inside no anchor's claim. */
    public static boolean owns(ServerLevel level, RaidSavedData.RaidState raid) {
        if (raid.campPos == null) return false;
        ChunkPos camp = chunk(raid.campPos);
        for (RaidSavedData.Anchor anchor : RaidSavedData.get(level.m_7654_()).anchors.values())
            if (claims(anchor, camp)) return false;
        return true;
    }

    public static boolean claims(RaidSavedData.Anchor anchor, ChunkPos chunk) {
        return anchor != null && anchor.pos != null && chunk.m_45594_(chunk(anchor.pos)) <= anchor.claimRadius;
    }

    public static ChunkPos chunk(BlockPos pos) {
        return new ChunkPos(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }
}
