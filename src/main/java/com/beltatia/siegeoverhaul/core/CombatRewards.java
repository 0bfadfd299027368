package com.beltatia.siegeoverhaul.core;

import com.beltatia.siegeoverhaul.ModConstants;
import com.beltatia.siegeoverhaul.RaidConfig;
import com.beltatia.siegeoverhaul.RaidNetwork;
import com.beltatia.siegeoverhaul.RaidSavedData;
import com.beltatia.siegeoverhaul.items.LootBoxItem;
import com.beltatia.siegeoverhaul.items.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rewards the fight during a raid.
 *
 * <ul>
 *   <li>A per-kill KILL STREAK: kills within a short rolling window stack
 *       a multiplier (2x / 3x / 4x) on the kill reward, which is paid into
 *       the defender's faction bank.</li>
 *   <li>A RANDOM EMERALD JACKPOT, rolled per kill and dropped at the kill
 *       site. Commander kills always roll the jackpot.</li>
 * </ul>
 *
 * Each campaign has an emerald cap on the total paid out; once it is used
 * up, further rewards pay nothing.
 */
@Mod.EventBusSubscriber(modid = "siegeoverhaul")
public final class CombatRewards {
    private CombatRewards() {}

    /** Campaign tag holding the emeralds already paid out. */
    static final String PAID = "CombatRewardPaid";

    /**
     * Kill count of the current streak and the game tick of its last kill.
     */
    private record Streak(int kills, long lastTick) {}

    /**
     * One entry per player UUID, in memory only. Entries go on logout and all are cleared when the
     * server stops, so a streak never survives either.
     */
    private static final Map<UUID, Streak> STREAKS = new HashMap<>();

    /** Feeding-frenzy step: the multiplier a streak has earned. */
    static int multiplier(int streak) {
        // 1-2 kills pay 1x, 3-5 pay 2x, 6-9 pay 3x and 10 or more pay 4x. For example, the 6th
        // kill in a row earns 3x.
        return streak >= 10 ? 4 : streak >= 6 ? 3 : streak >= 3 ? 2 : 1;
    }

    /** Streak continuation: extend within the window, else restart. */
    static int nextStreak(int previous, long lastKillTick, long now, int windowTicks) {
        // A first kill, or a tick earlier than the last kill, restarts at 1. With a window of 100,
        // a kill at tick 600 after one at 500 extends the streak, and one at 601 restarts it.
        return previous > 0 && now >= lastKillTick && now - lastKillTick <= windowTicks ? previous + 1 : 1;
    }

    /** The safety cap: at most the unspent remainder, if a cap is set. */
    static int payable(CompoundTag campaign, int requested, int cap) {
        if (requested <= 0) return 0;
        if (cap <= 0) return requested;
        // This clamps to the unspent remainder and never goes below zero. With cap 64, 60 already
        // paid and 10 requested, it pays 4. A cap of zero or less means uncapped.
        return Math.max(0, Math.min(requested, cap - campaign.m_128451_(PAID)));
    }

    static void spend(CompoundTag campaign, int emeralds) {
        if (emeralds > 0) {
            // The sum is taken in long and saturates at Integer.MAX_VALUE, so the paid total
            // cannot wrap negative and reopen the cap.
            campaign.m_128405_(PAID, (int) Math.min(Integer.MAX_VALUE,
                    (long) campaign.m_128451_(PAID) + emeralds));
        }
    }

    /** Uniform roll over the upper half of 1..max. */
    static int roll(RandomSource random, int max) {
        if (max <= 0) return 0;
        // min is half of max, rounded up, so the result lies in min..max. Max 5 gives 3..5; max 1
        // always gives 1.
        int min = (max + 1) / 2;
        return min + random.m_188503_(max - min + 1);
    }

    private static int cap() {
        return RaidConfig.MAX_COMBAT_REWARD_EMERALDS_PER_RAID.get();
    }

    public static void raiderKilled(ServerPlayer killer, RaidSavedData.RaidState state,
                                    CompoundTag core, Vec3 at, boolean commander) {
        if (!RaidConfig.COMBAT_REWARDS.get() || killer == null || state == null
                || !state.rewardEligible) return;
        ServerLevel level = killer.m_284548_();
        long now = level.m_46467_();
        Streak previous = STREAKS.get(killer.m_20148_());
        // The streak is stored before paying, so this kill counts toward its own multiplier.
        int streak = nextStreak(previous == null ? 0 : previous.kills(),
                previous == null ? 0 : previous.lastTick(),
                now, ModConstants.secondsToTicks(RaidConfig.KILL_STREAK_SECONDS.get()));
        STREAKS.put(killer.m_20148_(), new Streak(streak, now));

        int mult = multiplier(streak);
        int killPay = 0, jackpotPay = 0;

        int killBase = payable(state.campaign, RaidConfig.KILL_REWARD_EMERALDS.get() * mult, cap());
        if (core != null && killBase > 0) {
            // The cap is charged with what the deposit returned, not what was asked. Without a
            // core nothing is deposited and the cap is untouched.
            killPay = (int) FactionBank.depositQuietly(core, killBase);
            spend(state.campaign, killPay);
        }

        // A commander kill skips the chance roll.
        boolean jackpot = commander || killer.m_217043_().m_188500_() < RaidConfig.JACKPOT_CHANCE.get();
        if (jackpot) {
            jackpotPay = payable(state.campaign,
                    roll(killer.m_217043_(), RaidConfig.JACKPOT_EMERALDS.get()), cap());
            // With the cap spent there is no drop and no celebration.
            if (jackpotPay > 0) {
                burst(level, at, new ItemStack(Items.f_42616_, jackpotPay));
                spend(state.campaign, jackpotPay);
                celebrate(level, at, true);
            }
        }

        // A running streak still shows a popup after the cap has run out.
        if (killPay > 0 || jackpotPay > 0 || streak >= 2) {
            RaidNetwork.sendRewardPopup(killer, new RaidNetwork.RewardPopup(
                    jackpotPay > 0 ? 1 : 0, killPay + jackpotPay, Math.min(streak, 10_000), mult));
        }
    }

    /**
     * The defenders' spoils from a seized camp: emeralds on the ground, two
     * random supply stacks and a chance at a loot box, with a popup for the
     * team's members nearby.
     */
    public static void campSpoils(ServerLevel level, RaidSavedData.RaidState state, BlockPos at, boolean site) {
        if (!RaidConfig.COMBAT_REWARDS.get() || state == null || !state.rewardEligible || at == null) return;
        RandomSource random = level.m_213780_();
        Vec3 center = Vec3.m_82512_(at);
        // Camp spoils draw on the same per-campaign cap as kill rewards.
        int emeralds = payable(state.campaign, roll(random, RaidConfig.CAMP_SPOILS_EMERALDS.get()), cap());
        if (emeralds > 0) {
            burst(level, center, new ItemStack(Items.f_42616_, emeralds));
            spend(state.campaign, emeralds);
        }
        // Two supply stacks are drawn from this pool.
        ItemStack[] pool = {
                new ItemStack(Items.f_42412_, 8 + random.m_188503_(9)),
                new ItemStack(Items.f_42406_, 3 + random.m_188503_(4)),
                new ItemStack(Items.f_42416_, 2 + random.m_188503_(4)),
                new ItemStack(Items.f_42677_, 2 + random.m_188503_(3)),
                new ItemStack(Items.f_42403_, 3 + random.m_188503_(4)),
                new ItemStack(Items.f_42417_, 1 + random.m_188503_(3))
        };
        for (int i = 0; i < 2; i++) {
            // The two draws may pick the same entry. Each spawn copies it, so the two drops never
            // share one stack.
            burst(level, center, pool[random.m_188503_(pool.length)].m_41777_());
        }
        // Site camps get a 35% loot box chance, upgraded to rare 30% of the time. Other camps get
        // 25% and 15%.
        if (random.m_188501_() < (site ? 0.35F : 0.25F)) {
            LootBoxItem.Tier best = random.m_188501_() < (site ? 0.3F : 0.15F)
                    ? LootBoxItem.Tier.RARE : LootBoxItem.Tier.UNCOMMON;
            burst(level, center, new ItemStack(ModItems.lootBox(best).get()));
        }
        celebrate(level, center, false);
        MinecraftServer server = level.m_7654_();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Squared distance is compared, so 96 * 96 means within 96 blocks. The popup reports
            // the emerald count even when it is 0.
            if (player.m_284548_() == level && player.m_20238_(center) <= 96 * 96
                    && state.teamKey.equals(SiegeCore.key(player))) {
                RaidNetwork.sendRewardPopup(player,
                        new RaidNetwork.RewardPopup(2, emeralds, 0, 1));
            }
        }
    }

    /** Showers the drop as up to six smaller piles instead of one. */
    private static void burst(ServerLevel level, Vec3 at, ItemStack stack) {
        RandomSource random = level.m_213780_();
        // Every caller passes at least one item, so piles is at least 1. A count of 14 makes six
        // piles of 3, 3, 2, 2, 2, 2.
        int piles = Math.min(stack.m_41613_(), 6);
        int each = stack.m_41613_() / piles, leftover = stack.m_41613_() % piles;
        for (int i = 0; i < piles; i++) {
            // Each pile is its own copy, so the spawned entities never share a stack.
            ItemStack pile = stack.m_41777_();
            pile.m_41764_(each + (i < leftover ? 1 : 0));
            ItemEntity item = new ItemEntity(level, at.f_82479_, at.f_82480_ + 0.6, at.f_82481_, pile,
                    (random.m_188500_() - 0.5) * 0.3, 0.3 + random.m_188500_() * 0.2,
                    (random.m_188500_() - 0.5) * 0.3);
            item.m_32010_(10); // short pickup delay
            level.m_7967_(item);
        }
    }

    private static void celebrate(ServerLevel level, Vec3 at, boolean jackpot) {
        level.m_8767_(ParticleTypes.f_123748_, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_,
                jackpot ? 30 : 16, 0.6, 0.6, 0.6, 0.1);
        level.m_8767_(ParticleTypes.f_123815_, at.f_82479_, at.f_82480_ + 1.2, at.f_82481_,
                jackpot ? 24 : 10, 0.3, 0.4, 0.3, 0.12);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12275_,
                SoundSource.PLAYERS, 0.9f, jackpot ? 1.5f : 1.1f);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_144243_,
                SoundSource.PLAYERS, 1.2f, 1.2f);
    }

    @SubscribeEvent
    public static void loggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        STREAKS.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        STREAKS.clear();
    }
}
