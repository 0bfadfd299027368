package com.beltatia.siegeoverhaul.items;

import com.beltatia.siegeoverhaul.RaidNetwork;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side spectacle scheduler for the elder-weapon halos. This class
 * sends compact shape specs over {@link RaidNetwork}; the client draws them.
 */
public final class MagicFx {

    /**
     * These ints travel as the packet's shape id, so renumbering one changes what every receiver
     * draws.
     */
    public static final int BURST = 0;
    public static final int RING = 1;
    public static final int HELIX = 2;
    public static final int BEAM = 3;
    public static final int CIRCLE = 4;

    public static final double RANGE = 48.0D;
    static final long MIN_GAP_TICKS = 4L;
    /**
     * One persistent-data key per entity, so every FX gated through allow for the same source
     * shares one cooldown.
     */
    static final String LAST = "SiegeMagicFxTick";

    private MagicFx() {
    }

    /** A compact burst (hits, cast onsets). {@code power} is sent as the shape argument. */
    public static void burst(ServerLevel level, Vec3 at, MagicTheme theme, float power) {
        // An entity id of -1 marks a shape tied to no entity. Burst and beam always send a single
        // tick.
        send(level, BURST, theme, at, new Vec3(power, 0, 0), 1, -1);
    }

    /** A flat ring around the given point, lasting {@code ticks}. */
    public static void ring(ServerLevel level, Vec3 at, MagicTheme theme, float radius, int ticks) {
        send(level, RING, theme, at, new Vec3(radius, 0, 0), ticks, -1);
    }

    /** A spiral helix wrapping up the given entity. */
    public static void helix(ServerLevel level, Entity around, MagicTheme theme, float height, int ticks) {
        if (around == null) {
            return;
        }

        // The second argument component carries around.m_20205_(), and the entity id goes along
        // with the shape.
        send(level, HELIX, theme, around.m_20182_(), new Vec3(height, around.m_20205_(), 0), ticks, around.m_19879_());
    }

    /** A beam between two points. */
    public static void beam(ServerLevel level, Vec3 from, Vec3 to, MagicTheme theme) {
        // The end point travels in the argument vector, so a beam needs no extra packet fields.
        send(level, BEAM, theme, from, to, 1, -1);
    }

    /** A halo around the caster. Lives for {@code ticks}. */
    public static void castCircle(ServerLevel level, Entity caster, MagicTheme theme, int ticks) {
        if (caster == null) {
            return;
        }

        send(level, CIRCLE, theme, caster.m_20182_(), new Vec3(1.1D, 0, 0), ticks, caster.m_19879_());
    }

    /** Cast / impact cues through vanilla sounds; the visible spectacle comes from packets. */
    public static void cue(ServerLevel level, Vec3 at, MagicTheme theme, boolean impact) {
        if (level == null || at == null || theme == null) {
            return;
        }

        // Pitch lands in [0.9, 1.15). The second cue reuses it times 1.3, so a pitch of 1.0 plays
        // the second sound at 1.3.
        float pitch = 0.9f + ThreadLocalRandom.current().nextFloat() * 0.25f;
        // Impacts for ZEUS play at 0.3 volume; every other case plays at 0.6.
        level.m_6263_(
                null,
                at.f_82479_,
                at.f_82480_,
                at.f_82481_,
                impact ? theme.impact : theme.cast,
                SoundSource.PLAYERS,
                impact && theme == MagicTheme.ZEUS ? 0.3f : 0.6f,
                pitch);

        level.m_6263_(
                null,
                at.f_82479_,
                at.f_82480_,
                at.f_82481_,
                SoundEvents.f_144243_,
                SoundSource.PLAYERS,
                0.35f,
                pitch * 1.3f);
    }

    /**
     * Throttle - rate-limit per source entity so spammy events do not
     * flood the clients.
     *
     * @return {@code true} if the FX should fire this tick, false if the source is on cooldown
     */
    public static boolean allow(Entity source) {
        // With no entity, level or data there is nothing to throttle against, so FX are allowed
        // rather than dropped.
        if (source == null || source.m_9236_() == null || source.getPersistentData() == null) {
            return true;
        }

        long now = source.m_9236_().m_46467_();
        long last = source.getPersistentData().m_128454_(LAST);
        // The key is checked first so an unstamped entity is never throttled. A stamp ahead of now
        // is ignored instead of blocking. With last=100, ticks 101-103 are refused and 104 passes.
        if (source.getPersistentData().m_128441_(LAST) && last <= now && now - last < MIN_GAP_TICKS) {
            return false;
        }

        // Only allowed calls refresh the stamp, so a steady stream still fires every 4 ticks
        // instead of being starved.
        source.getPersistentData().m_128356_(LAST, now);
        return true;
    }

    private static void send(
            ServerLevel level, int shape, MagicTheme theme, Vec3 at, Vec3 arg, int ticks, int entity) {
        // Invalid input is dropped silently and callers get no signal.
        if (level == null || level.m_7654_() == null || theme == null || at == null) {
            return;
        }

        if (!Double.isFinite(at.f_82479_) || !Double.isFinite(at.f_82480_) || !Double.isFinite(at.f_82481_)) {
            return;
        }

        // Coordinates are narrowed to float. Ticks are clamped to 1..200, so 0 becomes 1 and 500
        // becomes 200.
        RaidNetwork.sendMagicFx(
                level,
                new RaidNetwork.MagicFxPacket(
                        shape,
                        theme.ordinal(),
                        (float) at.f_82479_,
                        (float) at.f_82480_,
                        (float) at.f_82481_,
                        (float) arg.f_82479_,
                        (float) arg.f_82480_,
                        (float) arg.f_82481_,
                        Math.max(1, Math.min(200, ticks)),
                        entity));
    }
}
