package com.beltatia.siegeoverhaul.core;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Team;

public final class SiegeCore {
    private SiegeCore() {}

    /** The player's team key: its scoreboard team's name, else its UUID. */
    public static String key(ServerPlayer player) {
        Team team = player.m_5647_();
        return team != null ? team.m_5758_() : player.m_20148_().toString();
    }
}
