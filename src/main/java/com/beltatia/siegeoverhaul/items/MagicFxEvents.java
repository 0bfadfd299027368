/*
 * Tags freshly spawned arrows with the theme of the shooter's bow or crossbow, then replays that
 * theme as a burst, ring and impact sound when the arrow lands; separately, draws a burst on
 * targets hurt by a themed non-ranged weapon. The arrow tag lives in the arrow's persistent data
 * as ordinal plus one, is read back through MagicTheme.byId and is removed after the first handled
 * impact. Both impact paths run at lowest priority and pass through MagicFx.allow, which throttles
 * per arrow or per attacker.
 */
package com.beltatia.siegeoverhaul.items;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Game-loop hooks for the elder-weapon magic layer. Three patterns:
 *
 *   - projectile spawn         : tag arrows / bolts with the active
 *                                 magic theme so the impact can replay
 *                                 the right colour.
 *   - projectile landed        : burst + sound cue at the impact point,
 *                                 plus a ring when an entity was struck.
 *   - melee landed             : burst on the struck entity.
 *
 * Weapons without a theme never tag or fire.
 */
@Mod.EventBusSubscriber(modid = "siegeoverhaul")
public final class MagicFxEvents {

    static final String THEME = "SiegeMagicTheme";

    private MagicFxEvents() {
    }

    @SubscribeEvent
    public static void arrowSpawned(EntityJoinLevelEvent event) {
        // Arrows loaded from disk are skipped, so a reload never re-reads the owner's current
        // weapons.
        if (!(event.getLevel() instanceof ServerLevel) || event.loadedFromDisk()) {
            return;
        }

        if (!(event.getEntity() instanceof AbstractArrow arrow)
                || !(arrow.m_19749_() instanceof LivingEntity owner)) {
            return;
        }

        // The main hand is checked before the off hand; a null result leaves the arrow untagged.
        MagicTheme theme = ranged(owner);
        if (theme == null) {
            return;
        }

        // stored as ordinal + 1 so that a missing tag (0) means no theme
        arrow.getPersistentData().m_128405_(THEME, theme.ordinal() + 1);
    }

    /**
     * Lowest priority lets every other handler run first, so a cancel made by any of them is seen
     * by isCanceled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void arrowLanded(ProjectileImpactEvent event) {
        if (event.isCanceled() || !(event.getProjectile() instanceof AbstractArrow arrow)
                || !(arrow.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // An untagged arrow reads 0, giving id -1, which byId maps to null; ZEUS, ordinal 0, is
        // stored as 1 and read back as 0.
        MagicTheme theme = MagicTheme.byId(arrow.getPersistentData().m_128451_(THEME) - 1);
        // The throttle is keyed on the arrow itself, so a second impact of the same arrow within
        // four ticks draws nothing.
        if (theme == null || !MagicFx.allow(arrow)) {
            return;
        }

        Vec3 at = event.getRayTraceResult().m_82450_();
        // An entity hit gets a larger burst (0.9 against 0.6) and adds a ring of radius 1.4
        // lasting 8 ticks.
        boolean entity = event.getRayTraceResult() instanceof EntityHitResult;
        MagicFx.burst(level, at, theme, entity ? 0.9f : 0.6f);
        if (entity) {
            MagicFx.ring(level, at, theme, 1.4f, 8);
        }
        MagicFx.cue(level, at, theme, true);
        // With the tag gone, any later impact of this arrow reads 0 and fires nothing.
        arrow.getPersistentData().m_128473_(THEME);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void meleeHit(LivingHurtEvent event) {
        if (event.isCanceled() || event.getAmount() <= 0
                || !(event.getEntity().m_9236_() instanceof ServerLevel level)
                || !(event.getSource().m_7640_() instanceof LivingEntity attacker)) {
            return;
        }

        ItemStack weapon = attacker.m_21205_();
        // A bow or crossbow in the main hand gives no melee burst; ranged themes are drawn only
        // through the arrow hooks.
        if (weapon.m_41720_() instanceof BowItem || weapon.m_41720_() instanceof CrossbowItem) {
            return;
        }

        MagicTheme theme = MagicTheme.of(weapon);
        // Throttling per attacker means several targets hurt in the same tick, as in a sweep, get
        // only one burst.
        if (theme == null || !MagicFx.allow(attacker)) {
            return;
        }

        LivingEntity target = event.getEntity();
        Vec3 center = target.m_20182_();
        if (center == null) {
            return;
        }

        // The burst is lifted by 0.6 times m_20206_ of the target; a value of 1.8 puts it 1.08
        // blocks above the target position.
        MagicFx.burst(
                level,
                center.m_82520_(0.0D, target.m_20206_() * 0.6D, 0.0D),
                theme,
                0.55f);
    }

    /**
     * Returns the theme of the first bow or crossbow that has one, main hand before off hand; a
     * themed melee weapon is ignored here.
     */
    private static MagicTheme ranged(LivingEntity owner) {
        for (ItemStack stack : new ItemStack[] { owner.m_21205_(), owner.m_21206_() }) {
            if (stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem) {
                MagicTheme theme = MagicTheme.of(stack);
                if (theme != null) {
                    return theme;
                }
            }
        }

        return null;
    }
}
