/*
 * Tests camp rules against a flat test server, with a fresh raid state built before each test. The
 * rules covered are where a war work may be sited, how abandoned builds are counted and finally
 * dropped, and how a depot that lost its keystone is rebuilt. Each test moves the server forward
 * with TestHost.ticks and then reads the raid's pending blocks and the per-work entry tags. The
 * asserts therefore depend on the tick counts and on the RaidConfig values set inside the test.
 */
package com.beltatia.siegeoverhaul.camp;

import static com.beltatia.siegeoverhaul.camp.CampLoopTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.beltatia.siegeoverhaul.RaidConfig;
import com.beltatia.siegeoverhaul.RaidSavedData;
import com.beltatia.siegeoverhaul.TestHost;
import com.beltatia.siegeoverhaul.camp.CampWarWorks.Work;
import java.util.HashSet;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CampRulesTest {
    MinecraftServer server;
    ServerLevel level;
    RaidSavedData.RaidState raid;

    @BeforeEach
    void setUp() {
        TestHost.load();
        server = TestHost.flatServer(50);
        level = server.m_129783_();
        raid = raid(server);
    }

    @Test
    void sitePlanRefusesClaimedUnloadedAndReservedGround() {
        // sitePlan receives the supply depot's layout, built for a candidate centre and facing
        // with an empty last argument, so it can test every block position of the depot.
        BiFunction<BlockPos, Direction, Map<Long, String>> depot = (c, f) -> CampWarWorksLayout.structure(c, f, Work.SUPPLY_DEPOT, "");
        RaidSavedData.Anchor far = RaidSavedData.get(server).anchors.get("blue"), near = new RaidSavedData.Anchor(new BlockPos(20, 64, 0), 0);
        // From the far anchor, a request at DEPOT with m_175288_(90) applied still resolves to
        // DEPOT itself, entrance west. The plan settles the centre it returns rather than echoing
        // the requested position.
        CampDevelopment.Site site = CampDevelopment.sitePlan(level, raid, far, new HashSet<>(), DEPOT.m_175288_(90), true, depot).orElseThrow();
        assertEquals(DEPOT, site.center());
        assertEquals(Direction.WEST, site.entrance());
        // The same centre is refused when planned from the near anchor at x 20, and a centre at x
        // 10 is refused from the far anchor.
        assertTrue(CampDevelopment.sitePlan(level, raid, near, new HashSet<>(), DEPOT, true, depot).isEmpty());
        assertTrue(CampDevelopment.sitePlan(level, raid, far, new HashSet<>(), new BlockPos(10, 64, 0), true, depot).isEmpty());
        level.unloadChunk(0, -1); // holds the hall's corner columns x 15, z -3..-1
        // With a single chunk of the footprint unloaded the plan is refused, so a loaded centre
        // alone is not enough.
        assertTrue(CampDevelopment.sitePlan(level, raid, far, new HashSet<>(), DEPOT, true, depot).isEmpty());
    }

    @Test
    void abandonedJobsCountAttemptsUntilTheWorkIsDropped() {
        // Two replacements allowed and one-second works make twenty ticks enough to start the
        // depot build.
        RaidConfig.CAMP_BUILDER_REPLACEMENTS.set(2);
        RaidConfig.CAMP_WORKS_SECONDS.set(1);
        TestHost.ticks(server, 20);
        assertTrue(NativeCampConstruction.active(raid));
        // Every live crew member gets m_6074_ applied. Twenty ticks later construction has stopped
        // and no queued block is left behind.
        CampCrew.live(level, raid).forEach(Mob::m_6074_);
        TestHost.ticks(server, 20);
        assertFalse(NativeCampConstruction.active(raid));
        assertTrue(raid.pendingCampBlocks.isEmpty());
        // Forty more ticks use up the replacements: the depot stops at MAX_ATTEMPTS with neither
        // Built nor AwaitingBuild set, and the lookout has been tried once.
        TestHost.ticks(server, 40);
        assertEquals(CampWarWorks.MAX_ATTEMPTS, CampWarWorks.entry(raid, Work.SUPPLY_DEPOT).m_128451_("Attempts"));
        assertFalse(CampWarWorks.entry(raid, Work.SUPPLY_DEPOT).m_128471_("Built"));
        assertFalse(CampWarWorks.entry(raid, Work.SUPPLY_DEPOT).m_128471_("AwaitingBuild"));
        assertEquals(1, CampWarWorks.entry(raid, Work.LOOKOUT).m_128451_("Attempts"));
    }

    @Test
    void lostKeystoneIsRebuilt() {
        // Here the depot stands without its keystone block, which is why next asks for a REBUILD
        // of the depot instead of starting another work.
        BlockPos keystone = standingDepot(level, raid, false);
        assertEquals(new CampWarWorks.Next(CampWarWorks.Action.REBUILD, Work.SUPPLY_DEPOT), CampWarWorks.next(raid));
        TestHost.ticks(server, 20);
        // The first twenty ticks queue only the keystone, keyed by its packed long position, as a
        // composter; no other depot block is re-queued.
        assertEquals(Map.of(keystone.m_121878_(), "minecraft:composter"), raid.pendingCampBlocks);
        TestHost.ticks(server, 20);
        // Twenty ticks later the composter stands, the depot counts as standing again and its
        // Rebuilds counter reads one.
        assertTrue(CampWarWorks.keystone(level.m_8055_(keystone), "minecraft:composter"));
        assertTrue(CampWarWorks.standing(raid, Work.SUPPLY_DEPOT));
        assertEquals(1, CampWarWorks.entry(raid, Work.SUPPLY_DEPOT).m_128451_("Rebuilds"));
    }
}
