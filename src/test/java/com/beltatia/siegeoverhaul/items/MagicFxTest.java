/*
 * Tests theme lookup in MagicTheme, the particle shapes, sounds and per-mob throttle of MagicFx,
 * and the MagicFxEvents listeners reached through the Forge event bus. Each test runs against the
 * TestHost client, whose level collects the particles that reach it. tick is how a test reads
 * those particles, and ringAt turns a shape into a count by horizontal distance. Sounds are read
 * from the player's level. The events test tags arrows through shoot, then posts impact, join and
 * damage events and checks particles, sounds and the arrow's theme tag.
 */
package com.beltatia.siegeoverhaul.items;

import static com.beltatia.siegeoverhaul.TestHost.themed;
import static com.beltatia.siegeoverhaul.items.MagicTheme.*;
import static org.junit.jupiter.api.Assertions.*;

import com.beltatia.siegeoverhaul.TestHost;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level.Particle;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.*;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.*;

class MagicFxTest {
    Minecraft mc;
    ServerLevel level;
    ServerPlayer player;

    @BeforeEach
    void setUp() {
        // TestHost.load runs before the client and player are made. level is taken from the
        // player, so effects and events in each test act on the player's level.
        TestHost.load();
        mc = TestHost.client();
        player = TestHost.player(new MinecraftServer(), "fx", 0, 0, 0);
        level = player.m_284548_();
    }

    /**
     * Clears the client level's particle list before ticking, so the result holds only what
     * arrived during this tick; the copy keeps the result from being emptied by the next call's
     * clear.
     */
    List<Particle> tick() {
        mc.f_91073_.particles.clear();
        mc.tick();
        return List.copyOf(mc.f_91073_.particles);
    }

    /**
     * Counts particles whose horizontal distance from (x, z) is r within 1e-4, ignoring y; r 0
     * counts those directly above or below the point. For example, a burst at (1, 2, 3) is checked
     * with ringAt(seen, 1, 3, 0).
     */
    static long ringAt(List<Particle> seen, double x, double z, double r) {
        return seen.stream().filter(p -> Math.abs(Math.hypot(p.x() - x, p.z() - z) - r) < 1e-4).count();
    }

    /**
     * The hands are set before the arrow is added to the level, because hooksThroughForgeEvents
     * reads the theme tag as soon as this returns.
     */
    Arrow shoot(ItemStack main, ItemStack off) {
        player.m_21008_(InteractionHand.MAIN_HAND, main);
        player.m_21008_(InteractionHand.OFF_HAND, off);
        Arrow arrow = new Arrow(level);
        arrow.setOwner(player);
        level.m_7967_(arrow);
        return arrow;
    }

    @Test
    void themesResolve() {
        assertEquals(ZEUS, of(themed(Items.f_42383_, "zeus")));
        assertTrue(of(themed(Items.f_42383_, "frost")) == null && of(new ItemStack(Items.f_42383_)) == null && of(null) == null);
        // Role numbers 22, 29, 30 and 7 map to the four listed themes in that order.
        assertEquals(List.of(ZEUS, POSEIDON, FROST, HEPHAESTUS), Stream.of(22, 29, 30, 7).map(MagicTheme::ofRole).toList());
        // byId(8) gives FROST, while -1 and 9 give null.
        assertTrue(byId(8) == FROST && byId(-1) == null && byId(9) == null);
    }

    @Test
    void shapesReachClient() {
        MagicFx.burst(level, new Vec3(1, 2, 3), ZEUS, 1f);
        List<Particle> seen = tick();
        // A burst of strength 1 puts 30 particles on the point (1, 3) in x and z, and 7 particles
        // are of ZEUS's sparkle type.
        assertEquals(30, ringAt(seen, 1, 3, 0));
        assertEquals(7, seen.stream().filter(p -> p.type() == ZEUS.sparkle).count());
        MagicFx.ring(level, new Vec3(0, 0, 0), ARES, 2f, 0);
        // ticks 0 sent as 1: one pass at full radius
        seen = tick();
        assertTrue(seen.size() > 20 && ringAt(seen, 0, 0, 2) == seen.size());
        // A single-pass ring leaves nothing for the following tick.
        assertTrue(tick().isEmpty());
        Mob mob = new Mob(mc.f_91073_);
        mc.f_91073_.addEntity(mob);
        MagicFx.helix(level, mob, ATHENA, 2f, 1);
        // The mob moves after helix is called, and the strands are still expected around (4, 4);
        // 0.75 - 0.45 = 0.3 is half the mob's width.
        mob.m_6034_(4, 0, 4);
        // follows the entity; strand radius 0.45 + width/2
        assertEquals(6, ringAt(tick(), 4, 4, 0.75));
        MagicFx.castCircle(level, mob, DEMETER, 1);
        assertEquals(12, ringAt(tick(), 4, 4, 1.1));
        MagicFx.beam(level, new Vec3(0, 1, 0), new Vec3(7, 1, 0), HEPHAESTUS);
        seen = tick();
        // Beam particles are expected at both ends, x 0 and x 7, and every one of them keeps y 1.
        assertTrue(ringAt(seen, 0, 0, 0) > 0 && ringAt(seen, 7, 0, 0) > 0 && seen.stream().allMatch(p -> p.y() == 1));
        // A NaN position sends nothing to the client.
        MagicFx.burst(level, new Vec3(Double.NaN, 0, 0), ZEUS, 1f);
        assertTrue(tick().isEmpty());
    }

    @Test
    void cueAndAllow() {
        MagicFx.cue(level, new Vec3(1, 2, 3), ZEUS, true);
        MagicFx.cue(level, new Vec3(1, 2, 3), ARES, false);
        var s = level.sounds;
        // Each cue plays the theme sound followed by SoundEvents.f_144243_; true picks the theme's
        // impact sound, false its cast sound.
        assertEquals(List.of(ZEUS.impact, SoundEvents.f_144243_, ARES.cast, SoundEvents.f_144243_), s.stream().map(x -> x.event()).toList());
        // The impact cue plays at volume 0.3 and the cast cue at 0.6.
        assertTrue(s.get(0).volume() == .3f && s.get(2).volume() == .6f);
        Mob m = new Mob(level);
        // 4-tick gap; a stamp ahead of now does not block
        assertEquals(List.of(true, false, true, true), Stream.of(100, 103, 104, 50).map(t -> {
            // The same mob is checked at times 100, 103, 104 and 50 in turn. 100 passes, 103 comes
            // 3 ticks later and is refused, 104 comes 4 later and passes, and 50, earlier than the
            // last stamp, passes.
            level.setGameTime(t);
            return MagicFx.allow(m);
        }).toList());
    }

    @Test
    void hooksThroughForgeEvents() {
        Arrow arrow = shoot(themed(Items.f_42411_, "zeus"), ItemStack.f_41583_);
        // The tag stores ordinal + 1, so a missing key, which reads as 0 through m_128451_,
        // differs from the first theme.
        assertEquals(ZEUS.ordinal() + 1, arrow.getPersistentData().m_128451_(MagicFxEvents.THEME));
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, new EntityHitResult(new Mob(level), new Vec3(3, 1, 0))));
        List<Particle> seen = tick();
        // 0.9 burst (20 dust, 6 sparkles) at the hit, a ring around
        assertEquals(26, ringAt(seen, 3, 0, 0));
        assertTrue(seen.size() > 26);
        assertEquals(List.of(ZEUS.impact, SoundEvents.f_144243_), level.sounds.stream().map(x -> x.event()).toList());
        // A handled impact removes the tag from the arrow.
        assertFalse(arrow.getPersistentData().m_128441_(MagicFxEvents.THEME));

        Arrow blocked = shoot(themed(Items.f_42411_, "zeus"), ItemStack.f_41583_);
        // The listener stays on the shared EVENT_BUS, so it checks the projectile and cancels only
        // blocked. A canceled impact is expected to add no sounds and to keep the tag.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ProjectileImpactEvent.class,
                e -> { if (e.getProjectile() == blocked) e.setCanceled(true); });
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(blocked, new BlockHitResult(new Vec3(0, 0, 3), Direction.UP, new BlockPos(0, 0, 3), false)));
        assertEquals(2, level.sounds.size());
        assertTrue(blocked.getPersistentData().m_128441_(MagicFxEvents.THEME));

        // themed sword ignored, off-hand bow tags; a reloaded arrow is not tagged
        Arrow off = shoot(themed(Items.f_42383_, "ares"), themed(Items.f_42411_, "apollo")), old = new Arrow(level);
        old.setOwner(player);
        // The true argument is Forge's loadedFromDisk flag; an arrow joining that way is expected
        // to stay untagged.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(old, level, true));
        assertEquals(APOLLO.ordinal() + 1, off.getPersistentData().m_128451_(MagicFxEvents.THEME));
        assertFalse(old.getPersistentData().m_128441_(MagicFxEvents.THEME));

        Mob foe = new Mob(level);
        foe.m_6034_(2, 0, 2);
        level.m_7967_(foe);
        // Damage with the player as source gives a hit effect at the foe's x and z, (2, 2), so the
        // foe is moved and added to the level first.
        foe.m_6469_(new DamageSource(player), 4);
        // 0.55 burst: 12 dust, 4 sparkles
        assertEquals(16, ringAt(tick(), 2, 2, 0));
        foe.m_6469_(new DamageSource(player), 4);
        assertEquals(0, ringAt(tick(), 2, 2, 0)); // same tick: throttled
    }
}
