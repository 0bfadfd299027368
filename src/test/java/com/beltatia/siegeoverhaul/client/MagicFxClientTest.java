/*
 * Drives the client-side magic effects through a test client and counts the particles they spawn.
 * Tests either place bolts, arrows and item-holding mobs in the level or feed MagicFxPacket bursts
 * through accept, then call tick, which runs one client tick. The particles are then counted by
 * their distance from a point. Checked are projectile trails, hand auras and charge orbits, a
 * per-tick particle budget scaled by the HeroVisualConfig particle level, a cap of 64 live
 * effects, a range limit, and paused ticks that neither draw nor age effects.
 */
package com.beltatia.siegeoverhaul.client;

import static com.beltatia.siegeoverhaul.TestHost.themed;
import static com.beltatia.siegeoverhaul.client.MagicFxClient.accept;
import static org.junit.jupiter.api.Assertions.*;

import com.beltatia.siegeoverhaul.*;
import com.beltatia.siegeoverhaul.RaidNetwork.MagicFxPacket;
import com.beltatia.siegeoverhaul.items.OlympianSpellBookItem;
import com.beltatia.siegeoverhaul.spells.OlympianBolt;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level.Particle;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;

class MagicFxClientTest {
    Minecraft mc;
    ClientLevel world;

    @BeforeEach
    void setUp() {
        TestHost.load();
        mc = TestHost.client();
        world = mc.f_91073_;
    }

    List<Particle> tick() {
        // Clearing first leaves only this tick's particles in the returned list, and the copy
        // keeps later ticks from changing it.
        world.particles.clear();
        mc.tick();
        return List.copyOf(world.particles);
    }

    /**
     * Only y, z and power vary; every other packet field is the same for every burst the tests
     * send.
     */
    static MagicFxPacket burst(float y, float z, float power) {
        return new MagicFxPacket(0, 0, 0, y, z, power, 0, 0, 1, -1);
    }

    /**
     * Counts particles whose horizontal distance from (x, z) equals r within 1e-4 and whose height
     * is within 0.15 of y. An r of 0 picks the vertical line through the point, and a larger r
     * picks a ring.
     */
    static long near(List<Particle> seen, double x, double y, double z, double r) {
        return seen.stream().filter(p -> Math.abs(Math.hypot(p.x() - x, p.z() - z) - r) < 1e-4 && Math.abs(p.y() - y) <= .15).count();
    }

    /**
     * Adds a mob to the client level at x on the x axis, holding the stack in its main hand.
     */
    Mob holder(double x, ItemStack stack) {
        Mob m = new Mob(world);
        m.m_6034_(x, 0, 0);
        m.m_21008_(InteractionHand.MAIN_HAND, stack);
        world.addEntity(m);
        return m;
    }

    @Test
    void trailsAurasAndCharge() {
        mc.tick(); // the client takes up its new level
        OlympianBolt bolt = new EntityType<OlympianBolt>((t, l) -> new OlympianBolt(t, l, 29), .5f, .5f).m_20615_(world);
        bolt.m_6034_(1, 1, 1);
        bolt.m_20256_(new Vec3(1, 0, 0));
        world.addEntity(bolt);
        Arrow arrow = new Arrow(world);
        arrow.setOwner(holder(9, themed(Items.f_42411_, "poseidon")));
        arrow.m_6034_(0, 1, 5);
        world.addEntity(arrow);
        // core, two strands, even-tick sparkle; resting arrow dark
        List<Particle> seen = tick();
        assertEquals(4, seen.size());
        assertEquals(2, near(seen, 1, 1, 1, 0));
        bolt.m_146870_();
        arrow.m_20256_(new Vec3(0, 0, 1));
        seen = tick();
        // Once the bolt is gone and the arrow moves, particles appear on the arrow's line and none
        // at the bolt, so the arrow's trail follows its motion.
        assertTrue(near(seen, 0, 1, 5, 0) > 0 && near(seen, 1, 1, 1, 0) == 0);

        arrow.m_146870_();
        holder(2, themed(Items.f_42383_, "zeus"));
        Mob archer = holder(-2, themed(Items.f_42411_, "artemis"));
        Mob mage = holder(0, new ItemStack(new OlympianSpellBookItem(22, new Item.Properties())));
        archer.m_6672_(InteractionHand.MAIN_HAND);
        archer.setTicksUsingItem(20);
        mage.m_6672_(InteractionHand.MAIN_HAND);
        // 1.95f keeps the float rounding of the mob height before scaling to hand height.
        double hy = 1.95f * 0.55;
        // Game time 3 makes the next two ticks 4 and 5: auras show on the first and charge orbits
        // on the second.
        world.setGameTime(3);
        // tick 4: hand auras at 0.38 right, 0.3 forward
        seen = tick();
        // One particle sits 0.38 to the right of the holder at x 2, at x 1.62.
        assertEquals(1, near(seen, 1.62, hy, .3, 0));
        // tick 5: charge orbits only, tight at full draw, wide at none
        seen = tick();
        // Six particles, three per charging mob. The archer at x −2, at full draw, orbits at
        // radius 0.12, while the mage at x 0, with no use time set, orbits at 1.02.
        assertEquals(6, seen.size());
        assertEquals(3, near(seen, -2.38, hy, .3, .12));
        assertEquals(3, near(seen, -.38, hy, .3, 1.02));
    }

    @Test
    void budgetAndParticleLevels() {
        // Three large bursts ask for more than one tick may show: the tick stops at 192 particles,
        // and at level 1 at 64, a third of that.
        for (int i = 0; i < 3; i++) accept(new MagicFxPacket(3, 0, 0, 0, 0, 30, 0, 0, 5, -1));
        assertEquals(192, tick().size());
        HeroVisualConfig.PARTICLES.set(1);
        assertEquals(64, tick().size());
        HeroVisualConfig.PARTICLES.set(0);
        accept(burst(0, 0, 1));
        assertTrue(tick().isEmpty());
        HeroVisualConfig.PARTICLES.set(2);
        assertTrue(tick().isEmpty()); // dropped at level 0, not held
    }

    @Test
    void capRangeAndPause() {
        accept(burst(5, 0, .1f));
        // One burst at y 5 followed by 64 more makes 65 effects, so the first is evicted while the
        // tick still fills the 192 budget.
        for (int i = 0; i < 64; i++) accept(burst(0, 1, .1f));
        List<Particle> seen = tick();
        assertEquals(192, seen.size());
        assertEquals(0, near(seen, 0, 5, 0, 0), "oldest dropped past 64 effects");
        // A burst at z 49 draws nothing, while one at z 48 stays in range and shows 30 particles.
        accept(burst(0, 49, 1));
        assertTrue(tick().isEmpty());
        accept(burst(0, 48, 1));
        assertEquals(30, tick().size());
        // This effect draws on exactly two unpaused ticks; the paused tick between them draws
        // nothing and does not count toward its life.
        accept(new MagicFxPacket(1, 0, 0, 0, 0, 2, 0, 0, 2, -1));
        mc.paused = true;
        assertTrue(tick().isEmpty());
        mc.paused = false;
        assertFalse(tick().isEmpty());
        assertFalse(tick().isEmpty(), "paused ticks do not age");
        assertTrue(tick().isEmpty());
    }
}
