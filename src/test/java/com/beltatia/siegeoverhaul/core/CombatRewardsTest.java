/*
 * Tests combat rewards end to end on a small flat server with a test client. Raider kills and camp
 * spoils pay into a faction bank tag or drop items, every payout adds to the campaign's PAID
 * counter, and the client shows popups and plays sounds. setUp marks the raid reward-eligible and
 * sets the jackpot chance to 0, so each test opts into jackpots itself. kill sets the level's game
 * time before each call, so streak windows are measured in ticks. The last test checks the helpers
 * for caps, rolls, streak resets and multipliers directly.
 */
package com.beltatia.siegeoverhaul.core;

import static com.beltatia.siegeoverhaul.core.CombatRewards.*;
import static org.junit.jupiter.api.Assertions.*;

import com.beltatia.siegeoverhaul.RaidConfig;
import com.beltatia.siegeoverhaul.RaidSavedData.RaidState;
import com.beltatia.siegeoverhaul.TestHost;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatRewardsTest {
    MinecraftServer server;
    ServerLevel level;
    Minecraft mc;
    /**
     * JUnit makes a new instance for each test method, so state and core start empty in every
     * test.
     */
    RaidState state = new RaidState();
    CompoundTag core = new CompoundTag();
    static final BlockPos AT = new BlockPos(0, 64, 0);

    @BeforeEach
    void setUp() {
        TestHost.load();
        server = TestHost.flatServer(4);
        level = server.m_129783_();
        mc = TestHost.client();
        state.rewardEligible = true;
        // With chance 0 only the commander path still jackpots, as capStopsPayAndJackpots relies
        // on.
        RaidConfig.JACKPOT_CHANCE.set(0.0);
    }

    void kill(ServerPlayer p, long tick, boolean commander) {
        level.setGameTime(tick);
        raiderKilled(p, state, core, new Vec3(0, 64, 0), commander);
    }

    long bank() { return core.m_128454_(FactionBank.BALANCE); }

    int paid() { return state.campaign.m_128451_(PAID); }

    /**
     * Sums the stack counts of dropped item entities: stacks matching Items.f_42616_ when the flag
     * is true, all other items when false.
     */
    int drops(boolean emerald) {
        return level.entities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(Items.f_42616_) == emerald)
                .mapToInt(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
    }

    List<String> hud() {
        GuiGraphics g = new GuiGraphics();
        new ForgeGui(mc).render(g, 0);
        return g.strings.stream().map(GuiGraphics.Text::text).toList();
    }

    @Test
    void killStreakPaysIntoBankAndPopsUpOnClient() {
        ServerPlayer p = TestHost.player(server, "streaker", 0, 64, 0);
        kill(p, 0, false);
        // The first kill of a streak pays 1.
        assertEquals(1, bank());
        kill(p, 100, false); // 5 s window in ticks, edge included
        // Three kills at ticks 0, 100 and 200 form one streak paying 1 + 1 + 2 = 4, to the bank
        // and to PAID alike, with nothing dropped.
        kill(p, 200, false);
        assertEquals(4, bank());
        assertEquals(4, paid());
        assertEquals(0, drops(true));
        List<SimpleSoundInstance> played = mc.m_91106_().played;
        assertEquals(4, played.size()); // the third kill climbs to 2x: extra cue
        // The first kill plays at 0.85; the last cue, from the climb to 2x, plays at 1.3.
        assertEquals(0.85f, played.get(0).pitch(), 1e-4);
        assertEquals(1.3f, played.get(3).pitch(), 1e-4);
        assertTrue(hud().contains("STREAK x2  3 kills"));
    }

    @Test
    void campSpoilsDropEmeraldsAndSuppliesAndPopUpForNearbyTeam() {
        PlayerTeam team = new PlayerTeam("blue");
        TestHost.player(server, "looter", 0, 64, 0).setTeam(team);
        TestHost.player(server, "farLooter", 200, 64, 0).setTeam(team);
        TestHost.player(server, "stranger", 1, 64, 0);
        state.teamKey = "blue";
        // Spoils for team blue pay 6 to 12 items matching Items.f_42616_ to the ground, all
        // counted in PAID, plus at least two other items, and the client plays one
        // SoundEvents.f_12275_ cue.
        campSpoils(level, state, AT, true);
        assertTrue(paid() >= 6 && paid() <= 12);
        assertEquals(paid(), drops(true));
        assertTrue(drops(false) >= 2);
        assertEquals(1, mc.m_91106_().played.size());
        assertEquals(SoundEvents.f_12275_, mc.m_91106_().played.get(0).sound());
        assertTrue(hud().contains("Enemy camp looted"));
    }

    @Test
    void capStopsPayAndJackpots() {
        ServerPlayer p = TestHost.player(server, "capped", 0, 64, 0);
        RaidConfig.MAX_COMBAT_REWARD_EMERALDS_PER_RAID.set(4);
        kill(p, 0, true); // commander jackpots at chance 0; 3..5 clamped to the 3 left
        // Cap 4: the commander kill pays 1 to the bank and 3 jackpot items to the ground, reaching
        // the cap. After that, a kill at jackpot chance 1 and camp spoils add nothing.
        assertEquals(1, bank());
        assertEquals(3, drops(true));
        RaidConfig.JACKPOT_CHANCE.set(1.0);
        kill(p, 1, false);
        campSpoils(level, state, AT, false);
        assertEquals(1, bank());
        assertEquals(3, drops(true));
        assertEquals(4, paid());
    }

    @Test
    void ineligibleRaidPaysNothing() {
        ServerPlayer p = TestHost.player(server, "ineligible", 0, 64, 0);
        // With rewardEligible false, neither kills nor spoils pay, spawn an entity or play a
        // sound.
        state.rewardEligible = false;
        int entities = level.entities().size();
        kill(p, 0, true);
        campSpoils(level, state, AT, true);
        assertEquals(0, bank());
        assertEquals(entities, level.entities().size());
        assertTrue(mc.m_91106_().played.isEmpty());
    }

    @Test
    void logoutAndServerStopResetStreak() {
        ServerPlayer p = TestHost.player(server, "leaver", 0, 64, 0);
        kill(p, 0, false);
        kill(p, 1, false);
        // Removal from the player list ends the streak, so the next two kills pay 1 each. Without
        // the reset the fourth kill would reach streak 3 and pay 2.
        server.m_6846_().remove(p);
        kill(p, 2, false);
        kill(p, 3, false); // 1x: the streak restarted at 1
        assertEquals(4, bank());
        // Stopping the server resets the streak too: the next kill pays 1, where streak 3 would
        // have paid 2.
        server.stop();
        kill(p, 4, false);
        assertEquals(5, bank());
    }

    @Test
    void helperEdges() {
        CompoundTag c = new CompoundTag();
        c.m_128405_(PAID, 70);
        // payable stays at 0 when PAID 70 is already past the cap of 64, and a cap of 0 leaves the
        // full 5 payable.
        assertEquals(0, payable(c, 5, 64)); // overspent: never negative
        assertEquals(5, payable(c, 5, 0));
        // Spending Integer.MAX_VALUE on top of 70 stops at Integer.MAX_VALUE instead of wrapping
        // negative.
        spend(c, Integer.MAX_VALUE);
        assertEquals(Integer.MAX_VALUE, c.m_128451_(PAID));
        RandomSource r = level.m_213780_();
        for (int i = 0; i < 100; i++) {
            // roll(r, 5) stays within 3..5 over 100 draws, and roll(r, 1) gives 1.
            int v = roll(r, 5);
            assertTrue(v >= 3 && v <= 5, "roll " + v);
        }
        assertEquals(1, roll(r, 1));
        // nextStreak restarts at 1 when the gap exceeds the window, as with 601 after 500 and
        // window 100, and when time runs backwards, as with 499 after 500.
        assertEquals(1, nextStreak(4, 500, 601, 100));
        assertEquals(1, nextStreak(4, 500, 499, 100));
        // Streaks 2, 3, 5, 6, 9 and 10 give multipliers 1, 2, 2, 3, 3 and 4, so the steps fall at
        // 3, 6 and 10.
        assertEquals(List.of(1, 2, 2, 3, 3, 4), IntStream.of(2, 3, 5, 6, 9, 10).map(CombatRewards::multiplier).boxed().toList());
    }
}
