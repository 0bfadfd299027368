package com.beltatia.siegeoverhaul.camp;

import com.beltatia.siegeoverhaul.FactionLogger;
import com.beltatia.siegeoverhaul.RaidSavedData;
import com.beltatia.siegeoverhaul.compat.CampClaims;
import com.beltatia.siegeoverhaul.core.EnemyCoreSite;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Sites camp buildings, and runs the camp loop once a second. */
@Mod.EventBusSubscriber(modid = "siegeoverhaul")
public final class CampDevelopment {
    private CampDevelopment() {}

    /** Campaign tag key of the overworld game time of the last develop. */
    static final String LAST_DEVELOP = "CampLastDevelop";

    public record Site(BlockPos center, Direction entrance, Map<Long, String> plan) {}

    /**
     * The centre sits on the ground at the candidate column, facing the camp. Empty unless every
     * column of the plan is loaded, in the border, claimable and free of the approach, access and
     * core-site columns; with levelGround, every plan column's surface is within 1 of the centre's y.
     */
    public static Optional<Site> sitePlan(ServerLevel level, RaidSavedData.RaidState raid, RaidSavedData.Anchor anchor,
            Set<ChunkPos> checked, BlockPos candidate, boolean levelGround, BiFunction<BlockPos, Direction, Map<Long, String>> layout) {
        if (raid.campPos == null || !level.m_46805_(candidate)) return Optional.empty();
        BlockPos center = candidate.m_175288_(surface(level, candidate));
        Direction entrance = Direction.m_122366_(raid.campPos.m_123341_() - center.m_123341_(), 0, raid.campPos.m_123343_() - center.m_123343_());
        Map<Long, String> plan = layout.apply(center, entrance);
        Set<Long> seen = new HashSet<>();
        for (long key : plan.keySet()) {
            BlockPos column = BlockPos.m_122022_(key).m_175288_(center.m_123342_());
            if (!seen.add(column.m_121878_())) continue;
            if (!level.m_46805_(column) || !level.m_6857_().m_61937_(column) || !claimed(level, raid, anchor, checked, column)
                || CampPerimeter.mainApproachColumn(raid, column) || CampStructures.accessColumn(raid, column)
                || EnemyCoreSite.reserved(raid, column)
                || levelGround && Math.abs(surface(level, column) - center.m_123342_()) > 1) return Optional.empty();
        }
        return Optional.of(new Site(center, entrance, plan));
    }

    /** The column's chunk is loaded and outside the defending anchor's claim; good chunks are kept in checked. */
    public static boolean claimed(ServerLevel level, RaidSavedData.RaidState raid, RaidSavedData.Anchor anchor,
            Set<ChunkPos> checked, BlockPos column) {
        ChunkPos chunk = CampClaims.chunk(column);
        if (checked.contains(chunk)) return true;
        if (!level.m_46805_(column) || CampClaims.claims(anchor, chunk)) return false;
        checked.add(chunk);
        return true;
    }

    private static int surface(ServerLevel level, BlockPos column) {
        return level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column.m_123341_(), column.m_123343_());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ServerLevel level = event.getServer().m_129783_();
        long now = level.m_46467_();
        if (now % 20 != 0) return;
        RaidSavedData data = RaidSavedData.get(event.getServer());
        for (RaidSavedData.RaidState raid : new ArrayList<>(data.raids.values())) {
            if (raid.campPos == null) continue;
            try {
                CampCrew.tick(level, raid);
                NativeCampConstruction.step(level, raid);
                CampWarWorks.tick(level, raid);
                // No recorded develop counts as due.
                if (!NativeCampConstruction.active(raid) && (!raid.campaign.m_128425_(LAST_DEVELOP, 4)
                        || now - raid.campaign.m_128454_(LAST_DEVELOP) >= CampWarWorks.intervalTicks(raid))) {
                    raid.campaign.m_128356_(LAST_DEVELOP, now);
                    CampWarWorks.develop(level, raid);
                    data.m_77762_();
                }
            } catch (RuntimeException ex) {
                FactionLogger.LOG.error("Camp loop failed for {}", raid.teamKey, ex);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Mob mob && mob.m_9236_() instanceof ServerLevel level) CampCrew.onDeath(level, mob);
    }
}
