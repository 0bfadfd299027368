package com.beltatia.siegeoverhaul.client;

import com.beltatia.siegeoverhaul.HeroVisualConfig;
import com.beltatia.siegeoverhaul.RaidNetwork;
import com.beltatia.siegeoverhaul.items.MagicFx;
import com.beltatia.siegeoverhaul.items.MagicTheme;
import com.beltatia.siegeoverhaul.items.OlympianSpellBookItem;
import com.beltatia.siegeoverhaul.spells.OlympianBolt;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Client side of the magic FX system: time-evolving shaped effects, projectile trails,
 * held-hand auras and cast charge-up, all in the item's magic theme.
 *
 * <p>Every emitted particle counts toward a per-tick budget, active effects are capped and
 * effects and trails are distance-culled.</p>
 */
@Mod.EventBusSubscriber(modid = "siegeoverhaul", value = Dist.CLIENT)
public final class MagicFxClient {

    private MagicFxClient() {}

    /** Hard cap on concurrent shaped effects — the oldest is dropped for a new one. */
    private static final int MAX_EFFECTS = 64;
    /** Cap on simultaneously tagged projectile trails. */
    private static final int MAX_TRAILS = 96;
    /** Per-tick emitted-particle budget at full level (a third at reduced). */
    private static final int BUDGET = 192;
    /** Most holders given a hand aura per pass. */
    private static final int AURA_HOLDERS = 24;

    /** A queued shaped effect, replayed every client tick until its ticks run out. */
    private record Effect(int shape, MagicTheme theme, Vec3 at, Vec3 arg, int ticks,
            int entity, int[] age) {}

    private static final List<Effect> EFFECTS = new ArrayList<>();
    /** Tagged projectiles and their trail theme. */
    private static final Map<Entity, MagicTheme> TRAILS = new WeakHashMap<>();
    private static final Map<MagicTheme, DustColorTransitionOptions[]> DUST = new EnumMap<>(MagicTheme.class);
    private static ClientLevel world;
    private static int budget;

    // ---- receive ----

    /** Queue a shaped effect from a {@code MagicFxPacket}. */
    public static void accept(RaidNetwork.MagicFxPacket p) {
        // Sync the level first, so a level change clears stale queues before the null check.
        world();
        MagicTheme theme = MagicTheme.byId(p.theme());
        if (world == null || theme == null || level() == 0) return;
        Vec3 at = new Vec3(p.x(), p.y(), p.z());
        if (!inRange(at)) return;
        if (EFFECTS.size() >= MAX_EFFECTS) EFFECTS.remove(0); // drop oldest, recency over queue
        EFFECTS.add(new Effect(p.shape(), theme, at, new Vec3(p.a(), p.b(), p.c()),
                p.ticks(), p.entity(), new int[1]));
    }

    /** Tag a spawned magic projectile for its trail. */
    @SubscribeEvent
    public static void join(EntityJoinLevelEvent e) {
        if (!(e.getLevel() instanceof ClientLevel)) return;
        Entity ent = e.getEntity();
        MagicTheme theme = null;
        if (ent instanceof OlympianBolt bolt) {
            theme = MagicTheme.ofRole(bolt.kind());
        } else if (ent instanceof AbstractArrow arrow && arrow.m_19749_() instanceof LivingEntity owner) {
            theme = held(owner); // arrows take the shooter's held theme
        }
        if (theme != null) {
            // Removed entities are purged only when the map is full. If it is still full
            // afterwards, the new projectile gets no trail.
            if (TRAILS.size() >= MAX_TRAILS) TRAILS.keySet().removeIf(Entity::m_213877_);
            if (TRAILS.size() < MAX_TRAILS) TRAILS.put(ent, theme);
        }
    }

    // ---- animate (one budgeted pass per client tick) ----

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        world();
        Minecraft mc = Minecraft.m_91087_();
        // While paused, nothing ages, so queued effects resume where they stopped.
        if (world == null || mc.m_91104_() || mc.f_91074_ == null) return;
        int level = level();
        if (level == 0) {
            // Effects are discarded rather than held, so turning particles back on does not replay
            // stale ones.
            EFFECTS.clear();
            return;
        }
        // Level 1 gets 64 particles per tick, and any other non-zero level gets 192.
        budget = level == 1 ? BUDGET / 3 : BUDGET;
        long gt = world.m_46467_();

        // Replay queued shaped effects, dropping expired ones.
        Iterator<Effect> it = EFFECTS.iterator();
        while (it.hasNext()) {
            Effect ef = it.next();
            // The post-increment makes the first replay age 0. An effect plays exactly ticks
            // times, and one with ticks ≤ 0 is removed unplayed.
            int age = ef.age()[0]++;
            if (age >= ef.ticks()) { it.remove(); continue; }
            play(ef, age);
        }

        // Budget is spent in order: effects, then trails, then auras, then charges. Later passes
        // starve first.
        trails(gt);
        if (gt % 4 == 0) auras(mc, gt); // the expensive scan runs a quarter as often
        charges(mc, gt);
    }

    private static void play(Effect ef, int age) {
        switch (ef.shape()) {
            // arg.x carries each shape's power, radius or height. The beam uses the whole arg as
            // its end point.
            case MagicFx.BURST: burst(ef.at(), ef.theme(), (float) ef.arg().f_82479_); break;
            case MagicFx.RING:
                ring(ef.at(), ef.theme(), (float) ef.arg().f_82479_, age, ef.ticks()); break;
            case MagicFx.HELIX:
                helix(follow(ef), ef.theme(), (float) ef.arg().f_82479_,
                        (float) Math.max(0.4, ef.arg().f_82480_), age, ef.ticks()); break;
            case MagicFx.BEAM: beam(ef.at(), ef.arg(), ef.theme()); break;
            case MagicFx.CIRCLE:
                circle(follow(ef), ef.theme(), (float) ef.arg().f_82479_, age); break;
            default: break;
        }
    }

    /** Follow-shapes track their entity while it lives. */
    private static Vec3 follow(Effect ef) {
        // A negative entity id means the effect stays at its fixed point.
        Entity tracked = ef.entity() >= 0 ? world.m_6815_(ef.entity()) : null;
        return tracked != null && tracked.m_6084_() ? tracked.m_20182_() : ef.at();
    }

    /** Cast bloom: a full-sphere scatter plus sparkle and, unless reduced, a flash. */
    private static void burst(Vec3 at, MagicTheme t, float power) {
        // Example: power 1 gives 22 dust plus 7 sparkles. The dust count is clamped to 6–48.
        int count = Mth.m_14045_(Math.round(22 * power), 6, 48);
        RandomSource r = world.f_46441_;
        for (int i = 0; i < count; i++) {
            double u = r.m_188500_() * 2 - 1, th = r.m_188500_() * Math.PI * 2;
            // A uniform height u and a uniform angle give directions spread evenly over the
            // sphere.
            double s = Math.sqrt(1 - u * u), dx = s * Math.cos(th), dy = u, dz = s * Math.sin(th);
            double v = 0.12 + 0.10 * power;
            emit(dust(t, i), at.f_82479_, at.f_82480_, at.f_82481_, dx * v, dy * v, dz * v);
        }
        for (int i = 0; i < count / 3; i++) {
            emit(t.sparkle, at.f_82479_, at.f_82480_, at.f_82481_,
                    (r.m_188500_() - .5) * .3, r.m_188500_() * .25, (r.m_188500_() - .5) * .3);
        }
        // The flash needs both full power and reduced flashes off.
        if (!HeroVisualConfig.REDUCED_FLASHES.get() && power >= 1.0f)
            emit(ParticleTypes.f_123747_, at.f_82479_, at.f_82480_, at.f_82481_, 0, 0, 0);
    }

    /** Expanding horizontal ring on its way to radius {@code r}. */
    private static void ring(Vec3 c, MagicTheme t, float r, int age, int ticks) {
        // Progress reaches 1 on the last tick. Example: with ticks 10 at age 0, progress is 0.1,
        // the ease is 0.19, and the ring grows from 0.3 toward r.
        float prog = (age + 1f) / ticks;
        float rr = 0.3f + (r - 0.3f) * easeOut(prog);
        // The point count is about 10 per block of radius, clamped to 10–36.
        int pts = Mth.m_14045_(Math.round(rr * 10), 10, 36);
        double twist = age * 0.15; // slow spin
        for (int i = 0; i < pts; i++) {
            double a = twist + i * (Math.PI * 2 / pts);
            emit(dust(t, i + age), c.f_82479_ + Math.cos(a) * rr, c.f_82480_ + 0.12,
                    c.f_82481_ + Math.sin(a) * rr, Math.cos(a) * 0.03, 0.01, Math.sin(a) * 0.03);
        }
        if (age % 2 == 0) for (int i = 0; i < 3; i++) { // rising motes along the rim
            double a = world.f_46441_.m_188500_() * Math.PI * 2;
            emit(t.core, c.f_82479_ + Math.cos(a) * rr, c.f_82480_ + 0.2,
                    c.f_82481_ + Math.sin(a) * rr, 0, 0.04, 0);
        }
    }

    /** Two opposed rising strands around the subject; {@code width} scales the spread. */
    private static void helix(Vec3 c, MagicTheme t, float height, float width, int age, int ticks) {
        float prog = (age + 1f) / ticks;
        double r = 0.45 + width * 0.5;
        for (int strand = 0; strand < 2; strand++) {
            for (int k = 0; k < 3; k++) { // a short comet tail per strand
                // Each tail point lags 0.02 of progress. Points before the start are skipped.
                double z = prog - k * 0.02;
                if (z < 0) continue;
                // 6π over the full progress gives three turns, and the second strand is offset
                // half a turn.
                double a = z * Math.PI * 6 + strand * Math.PI;
                emit(dust(t, strand), c.f_82479_ + Math.cos(a) * r, c.f_82480_ + z * height,
                        c.f_82481_ + Math.sin(a) * r, 0, 0.01, 0);
            }
        }
        if (age % 3 == 0) emit(t.sparkle, c.f_82479_, c.f_82480_ + prog * height, c.f_82481_, 0, 0.05, 0);
    }

    /** Straight line of particles between two points. */
    private static void beam(Vec3 from, Vec3 to, MagicTheme t) {
        Vec3 d = to.m_82546_(from);
        // This gives pts segments and pts + 1 points. Example: a 7-block beam has 20 segments. The
        // minimum of 2 keeps the division defined for zero length.
        int pts = Mth.m_14045_((int) (d.m_82553_() / 0.35), 2, 72); // step ~0.35 blocks
        for (int i = 0; i <= pts; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / pts));
            emit(dust(t, i), p.f_82479_, p.f_82480_, p.f_82481_, 0, 0, 0);
            if (i % 5 == 0) emit(t.sparkle, p.f_82479_, p.f_82480_, p.f_82481_, 0, 0.02, 0);
        }
    }

    /** Spinning glyph circle at the feet, following its entity. */
    private static void circle(Vec3 feet, MagicTheme t, float r, int age) {
        double twist = age * 0.12;
        for (int i = 0; i < 12; i++) {
            double a = twist + i * (Math.PI * 2 / 12);
            emit(dust(t, i), feet.f_82479_ + Math.cos(a) * r, feet.f_82480_ + 0.06,
                    feet.f_82481_ + Math.sin(a) * r, 0, 0, 0);
        }
        for (int i = 0; i < 4; i++) { // four inner points spinning the other way
            double a = -twist * 1.6 + i * (Math.PI / 2);
            emit(t.core, feet.f_82479_ + Math.cos(a) * r * .55, feet.f_82480_ + 0.08,
                    feet.f_82481_ + Math.sin(a) * r * .55, 0, 0.015, 0);
        }
    }

    // ---- ambient: trails, hand auras, cast charge-up ----

    /** Themed wake behind every tagged projectile: a dense core plus two spiraling strands. */
    private static void trails(long gt) {
        var it = TRAILS.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            Entity proj = entry.getKey();
            if (proj.m_213877_()) { it.remove(); continue; }
            // Slow (speed² < 0.01) or distant projectiles stay tagged but emit nothing this tick.
            if (proj.m_20184_().m_82556_() < 0.01 || !inRange(proj.m_20182_())) continue;
            MagicTheme t = entry.getValue();
            Vec3 p = proj.m_20182_();
            emit(dust(t, (int) gt), p.f_82479_, p.f_82480_, p.f_82481_, 0, 0, 0);
            // Two colors spiraling around the flight axis.
            Vec3 v = proj.m_20184_().m_82541_();
            // The cross product with up vanishes for vertical flight, so the x axis stands in.
            // side and up then form a unit basis perpendicular to the flight.
            Vec3 side = v.m_82537_(new Vec3(0, 1, 0));
            if (side.m_82556_() < 1e-4) side = new Vec3(1, 0, 0);
            side = side.m_82541_();
            Vec3 up = side.m_82537_(v);
            // The phase advances 0.9 radians per game tick, and the two strands sit opposite each
            // other.
            double ph = gt * 0.9;
            for (int s = 0; s < 2; s++) {
                double a = ph + s * Math.PI;
                Vec3 off = side.m_82490_(Math.cos(a) * 0.18).m_82549_(up.m_82490_(Math.sin(a) * 0.18));
                emit(dust(t, s), p.f_82479_ + off.f_82479_, p.f_82480_ + off.f_82480_,
                        p.f_82481_ + off.f_82481_, 0, 0, 0);
            }
            if (gt % 2 == 0) emit(t.sparkle, p.f_82479_, p.f_82480_, p.f_82481_, 0, 0, 0);
        }
    }

    /** Faint wisp at the hand of every visible magic-holding entity nearby. */
    private static void auras(Minecraft mc, long gt) {
        Vec3 eye = mc.f_91063_.m_109153_().m_90583_();
        int shown = 0;
        for (LivingEntity who : world.m_45976_(LivingEntity.class,
                new AABB(eye, eye).m_82400_(24))) {
            // At most 24 holders within 24 blocks of the camera get an aura per pass.
            if (shown >= AURA_HOLDERS || budget <= 0) break;
            if (who.m_20145_() || !who.m_6084_()) continue;
            MagicTheme t = held(who);
            if (t == null) continue;
            shown++;
            Vec3 hand = hand(who, who.m_5737_());
            emit(dust(t, (int) gt), hand.f_82479_, hand.f_82480_, hand.f_82481_, 0, 0.01, 0);
            if (gt % 12 == 0) emit(t.sparkle, hand.f_82479_, hand.f_82480_, hand.f_82481_, 0, 0.02, 0);
        }
    }

    /** Cast charge-up in the using hand: orbit tightens as the charge completes. */
    private static void charges(Minecraft mc, long gt) {
        Vec3 eye = mc.f_91063_.m_109153_().m_90583_();
        for (LivingEntity who : world.m_45976_(LivingEntity.class,
                new AABB(eye, eye).m_82400_(32))) {
            if (budget <= 0) return;
            if (!who.m_6117_()) continue;
            ItemStack stack = who.m_21211_();
            MagicTheme t = stack.m_41720_() instanceof OlympianSpellBookItem b
                    ? MagicTheme.ofRole(b.role()) : MagicTheme.of(stack);
            if (t == null) continue;
            // Charge progress: a bow fills over 20 ticks, a crossbow over its charge duration,
            // anything else over 20 ticks.
            float prog = stack.m_41720_() instanceof BowItem
                    ? Math.min(1f, who.m_21252_() / 20f)
                    : stack.m_41720_() instanceof CrossbowItem
                    ? Math.min(1f, who.m_21252_() / (float) Math.max(1,
                            CrossbowItem.m_40939_(stack)))
                    : Math.min(1f, who.m_21252_() / 20f);
            // An off-hand use takes the arm opposite the main arm.
            Vec3 hand = hand(who, who.m_7655_() == InteractionHand.MAIN_HAND
                    ? who.m_5737_() : who.m_5737_().m_20828_());
            // The orbit radius shrinks from 1.02 at no charge to 0.12 at full charge.
            double r = 0.9 * (1 - prog) + 0.12;
            for (int i = 0; i < 3; i++) {
                double a = gt * 0.7 + i * (Math.PI * 2 / 3);
                emit(dust(t, i), hand.f_82479_ + Math.cos(a) * r, hand.f_82480_ + Math.sin(a * 0.5) * .15,
                        hand.f_82481_ + Math.sin(a) * r, -Math.cos(a) * 0.02, 0, -Math.sin(a) * 0.02);
            }
            if (prog >= 1f && gt % 3 == 0) emit(t.sparkle, hand.f_82479_, hand.f_82480_, hand.f_82481_, 0, 0.03, 0);
        }
    }

    // ---- helpers ----

    /** The entity's magic theme from either hand, main first. */
    private static MagicTheme held(LivingEntity who) {
        MagicTheme t = MagicTheme.of(who.m_21205_());
        return t != null ? t : MagicTheme.of(who.m_21206_());
    }

    /** Approximate hand position from body yaw. */
    private static Vec3 hand(LivingEntity who, HumanoidArm arm) {
        double yaw = Math.toRadians(who.f_20883_);
        // The hand sits 0.30 forward and 0.38 sideways from the body, at 55% of its height.
        double side = arm == HumanoidArm.RIGHT ? -0.38 : 0.38;
        double fx = -Math.sin(yaw) * 0.30 + Math.cos(yaw) * side;
        double fz = Math.cos(yaw) * 0.30 + Math.sin(yaw) * side;
        return who.m_20182_().m_82520_(fx, who.m_20206_() * 0.55, fz);
    }

    private static DustColorTransitionOptions dust(MagicTheme t, int variant) {
        // Each theme caches two transitions, the second reversed and smaller. floorMod keeps
        // negative variants, such as a wrapped game-time cast, in range.
        DustColorTransitionOptions[] pair = DUST.computeIfAbsent(t, k -> new DustColorTransitionOptions[] {
                new DustColorTransitionOptions(rgb(k.from), rgb(k.to), 1.1f),
                new DustColorTransitionOptions(rgb(k.to), rgb(k.from), 0.8f),
        });
        return pair[Math.floorMod(variant, pair.length)];
    }

    private static Vector3f rgb(int c) {
        // A packed 0xRRGGBB value maps to 0–1 channels. Example: 0xFF8000 becomes (1, 0.502, 0).
        return new Vector3f(((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f);
    }

    /** Budgeted emitter — the one place particles enter the world. */
    private static void emit(ParticleOptions opt, double x, double y, double z,
            double vx, double vy, double vz) {
        if (budget <= 0) return;
        budget--;
        world.m_7106_(opt, x, y, z, vx, vy, vz);
    }

    private static boolean inRange(Vec3 at) {
        Vec3 eye = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        double cap = HeroVisualConfig.DISTANCE.get();
        // Squared distances are compared, avoiding a square root. Example: a cap of 48 compares
        // against 2304.
        return eye.m_82557_(at) <= cap * cap;
    }

    private static int level() {
        return HeroVisualConfig.PARTICLES.get();
    }

    private static void world() {
        ClientLevel lvl = Minecraft.m_91087_().f_91073_;
        // A level change drops all effects and trails.
        if (lvl != world) { EFFECTS.clear(); TRAILS.clear(); world = lvl; } // no cross-world leaks
    }

    private static float easeOut(float t) {
        // Input is clamped to 0–1. Example: easeOut(0.5) = 0.75.
        t = Math.max(0f, Math.min(1f, t));
        return 1f - (1f - t) * (1f - t);
    }
}
