/*
 * Declares the server config spec for raids: filling water under perimeter plans, camp builders
 * and their replacements, war works with rebuilds, tents and timing, and emerald combat rewards.
 * Every value is defined on one shared builder, and SPEC is built last so it contains them all.
 * SiegeOverhaul registers it as the SERVER config, and defineInRange keeps each number within its
 * stated bounds.
 */
package com.beltatia.siegeoverhaul;

import net.minecraftforge.common.ForgeConfigSpec;

/** Server settings of raids, camps and combat rewards. */
public final class RaidConfig {
    private RaidConfig() {}

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue PERIMETER_WATER_FILL_DEPTH = BUILDER
            .comment("Deepest water or lava column filled with dirt under a perimeter plan.")
            .defineInRange("perimeterWaterFillDepth", 8, 0, 64);

    /**
     * Also read by NativeCampConstruction: when false, a building job whose builders are all gone
     * is abandoned instead of waiting for a replacement.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CAMP_CONSTRUCTION = BUILDER
            .comment("Enemy camps bring builders that raise their works.")
            .define("enableCampConstruction", true);
    public static final ForgeConfigSpec.IntValue CAMP_BUILDER_MAX = BUILDER
            .comment("Builders a camp keeps at once.")
            .defineInRange("campBuilderMax", 2, 0, 16);
    /**
     * NativeCampConstruction keeps a builderless job waiting only while the raid's
     * campBuilderReplacements is below this value; at 0 such a job is abandoned at once.
     */
    public static final ForgeConfigSpec.IntValue CAMP_BUILDER_REPLACEMENTS = BUILDER
            .comment("Builders a camp may bring over a whole raid.")
            .defineInRange("campBuilderReplacements", 6, 0, 256);
    public static final ForgeConfigSpec.IntValue CAMP_BUILDER_REPLACE_SECONDS = BUILDER
            .comment("Seconds between builder replacements.")
            .defineInRange("campBuilderReplaceSeconds", 30, 0, 3600);

    public static final ForgeConfigSpec.BooleanValue CAMP_WAR_WORKS = BUILDER
            .comment("Enemy camps build war works outside their walls.")
            .define("campWarWorks", true);
    public static final ForgeConfigSpec.BooleanValue ANNOUNCE_GLOBALLY = BUILDER
            .comment("War work news goes to every player instead of the defending team.")
            .define("announceGlobally", false);
    public static final ForgeConfigSpec.IntValue CAMP_WORKS_REBUILDS = BUILDER
            .comment("Times each lost war work may be rebuilt.")
            .defineInRange("campWorksRebuilds", 2, 0, 64);
    public static final ForgeConfigSpec.IntValue CAMP_WORKS_TENTS = BUILDER
            .comment("Tents a camp raises once its works stand.")
            .defineInRange("campWorksTents", 4, 0, 64);
    /**
     * The lower bound of 1, unlike CAMP_BUILDER_REPLACE_SECONDS which allows 0, keeps the war work
     * interval from being zero seconds.
     */
    public static final ForgeConfigSpec.IntValue CAMP_WORKS_SECONDS = BUILDER
            .comment("Seconds between war work jobs (halved while the Supply Depot stands).")
            .defineInRange("campWorksSeconds", 30, 1, 3600);
    public static final ForgeConfigSpec.IntValue BARRACKS_EXTRA_RAIDERS = BUILDER
            .comment("Extra raiders per wave while the Barracks stands.")
            .defineInRange("barracksExtraRaiders", 2, 0, 64);

    public static final ForgeConfigSpec.BooleanValue COMBAT_REWARDS = BUILDER
            .comment("Kill streaks, jackpots and camp spoils pay emeralds.")
            .define("combatRewards", true);
    /**
     * Bounded at one million; 0 is read as no cap rather than as no payout.
     */
    public static final ForgeConfigSpec.IntValue MAX_COMBAT_REWARD_EMERALDS_PER_RAID = BUILDER
            .comment("Emeralds a campaign may pay out in all; 0 = uncapped.")
            .defineInRange("maxCombatRewardEmeraldsPerRaid", 64, 0, 1_000_000);
    /**
     * The default 5 seconds is 100 ticks through ModConstants.secondsToTicks.
     */
    public static final ForgeConfigSpec.IntValue KILL_STREAK_SECONDS = BUILDER
            .comment("Seconds within which a kill extends the streak.")
            .defineInRange("killStreakSeconds", 5, 1, 600);
    public static final ForgeConfigSpec.IntValue KILL_REWARD_EMERALDS = BUILDER
            .comment("Emeralds per kill before the streak multiplier.")
            .defineInRange("killRewardEmeralds", 1, 0, 64);
    public static final ForgeConfigSpec.IntValue JACKPOT_EMERALDS = BUILDER
            .comment("Largest jackpot; a jackpot pays the upper half of 1..this.")
            .defineInRange("jackpotEmeralds", 5, 0, 64);
    public static final ForgeConfigSpec.IntValue CAMP_SPOILS_EMERALDS = BUILDER
            .comment("Largest emerald spoils from a destroyed war work.")
            .defineInRange("campSpoilsEmeralds", 12, 0, 256);
    /**
     * A probability from 0 (never) to 1 (every kill); the default 0.05 averages one jackpot roll
     * in twenty kills.
     */
    public static final ForgeConfigSpec.DoubleValue JACKPOT_CHANCE = BUILDER
            .comment("Chance that a kill rolls the jackpot.")
            .defineInRange("jackpotChance", 0.05, 0.0, 1.0);

    /**
     * Must stay after every define above, since build only takes the values already added to
     * BUILDER.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
