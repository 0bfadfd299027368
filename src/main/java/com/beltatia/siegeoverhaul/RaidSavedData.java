/*
 * Persists all raids and team anchors in one SavedData kept in the overworld's data storage under
 * NAME. get fetches or creates it, and load and the save override turn the two maps into nested
 * compound tags keyed by team key; RaidState does the same for one raid. Callers change the public
 * maps and fields directly and must mark the data dirty, as the camp code does, for changes to be
 * written.
 */
package com.beltatia.siegeoverhaul;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Every running raid and every team's anchor, kept with the overworld. */
public final class RaidSavedData extends SavedData {
    /**
     * The storage file name; data saved under another name is not read back.
     */
    static final String NAME = "siegeoverhaul_raids";

    /** By the defending team's key. */
    public final Map<String, RaidState> raids = new HashMap<>();
    /** Each team's base, by team key. */
    public final Map<String, Anchor> anchors = new HashMap<>();

    public static RaidSavedData get(MinecraftServer server) {
        // Always the overworld's storage, whatever level a caller works in, so every dimension
        // shares one record; load parses a stored file and the constructor makes an empty one.
        return server.m_129783_().m_8895_().m_164861_(RaidSavedData::load, RaidSavedData::new, NAME);
    }

    static RaidSavedData load(CompoundTag tag) {
        RaidSavedData data = new RaidSavedData();
        CompoundTag raids = tag.m_128469_("Raids");
        // Each key of the Raids compound is a team key whose value is one RaidState's tag.
        for (String key : raids.m_128431_()) data.raids.put(key, RaidState.load(raids.m_128469_(key)));
        CompoundTag anchors = tag.m_128469_("Anchors");
        for (String key : anchors.m_128431_()) {
            CompoundTag a = anchors.m_128469_(key);
            // Positions are stored as packed longs and unpacked here; the claim radius is a plain
            // int.
            data.anchors.put(key, new Anchor(BlockPos.m_122022_(a.m_128454_("Pos")), a.m_128451_("ClaimRadius")));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag raids = new CompoundTag();
        this.raids.forEach((key, raid) -> raids.m_128365_(key, raid.save()));
        CompoundTag anchors = new CompoundTag();
        this.anchors.forEach((key, anchor) -> {
            CompoundTag a = new CompoundTag();
            a.m_128356_("Pos", anchor.pos.m_121878_());
            a.m_128405_("ClaimRadius", anchor.claimRadius);
            anchors.m_128365_(key, a);
        });
        tag.m_128365_("Raids", raids);
        tag.m_128365_("Anchors", anchors);
        return tag;
    }

    /** One raid on a defending team: its camp, its units and its campaign record. */
    public static final class RaidState {
        /**
         * UUIDs of the raid's units, saved through ids as tag keys.
         */
        public final Set<UUID> campWorkers = new LinkedHashSet<>();
        public final Set<UUID> raiders = new LinkedHashSet<>();
        public final Set<UUID> campGuards = new LinkedHashSet<>();
        /** Planned camp blocks by packed position. */
        public final Map<Long, String> pendingCampBlocks = new LinkedHashMap<>();
        /**
         * Free-form tag; the camp loop stores its CampLastDevelop game time here.
         */
        public CompoundTag campaign = new CompoundTag();
        /**
         * Holds the gate's Center as a packed long when a gate exists; CampPerimeter treats a
         * missing Center as no gate.
         */
        public CompoundTag warGate = new CompoundTag();
        /**
         * Empty while no building job runs; NativeCampConstruction sets Owner and SupplyPos for an
         * active job.
         */
        public CompoundTag nativeCamp = new CompoundTag();
        /**
         * Null until a camp exists; the camp loop skips raids where it is null.
         */
        public BlockPos campPos;
        /** The defending team. */
        public String teamKey = "";
        /** The raiders' faction. */
        public String factionId = "";
        /**
         * campUsesWorkers and coreCaptured both decide whether a builderless job waits for
         * replacement builders.
         */
        public boolean campUsesWorkers;
        public boolean coreCaptured;
        public boolean rewardEligible;
        public int campBuilderReplaceTicks;
        /**
         * Compared against CAMP_BUILDER_REPLACEMENTS; a job waits for new builders only while it
         * is below that.
         */
        public int campBuilderReplacements;
        public int campUpgradeStage;

        CompoundTag save() {
            CompoundTag t = new CompoundTag();
            t.m_128365_("CampWorkers", ids(campWorkers));
            t.m_128365_("Raiders", ids(raiders));
            t.m_128365_("CampGuards", ids(campGuards));
            CompoundTag pending = new CompoundTag();
            // Long keys become decimal strings because tag keys are strings; load parses them back
            // with Long.parseLong.
            pendingCampBlocks.forEach((pos, block) -> pending.m_128359_(Long.toString(pos), block));
            t.m_128365_("PendingCampBlocks", pending);
            t.m_128365_("Campaign", campaign);
            t.m_128365_("WarGate", warGate);
            t.m_128365_("NativeCamp", nativeCamp);
            if (campPos != null) t.m_128356_("CampPos", campPos.m_121878_());
            t.m_128359_("TeamKey", teamKey);
            t.m_128359_("FactionId", factionId);
            t.m_128379_("CampUsesWorkers", campUsesWorkers);
            t.m_128379_("CoreCaptured", coreCaptured);
            t.m_128379_("RewardEligible", rewardEligible);
            t.m_128405_("CampBuilderReplaceTicks", campBuilderReplaceTicks);
            t.m_128405_("CampBuilderReplacements", campBuilderReplacements);
            t.m_128405_("CampUpgradeStage", campUpgradeStage);
            return t;
        }

        static RaidState load(CompoundTag t) {
            RaidState raid = new RaidState();
            readIds(t.m_128469_("CampWorkers"), raid.campWorkers);
            readIds(t.m_128469_("Raiders"), raid.raiders);
            readIds(t.m_128469_("CampGuards"), raid.campGuards);
            CompoundTag pending = t.m_128469_("PendingCampBlocks");
            for (String pos : pending.m_128431_()) raid.pendingCampBlocks.put(Long.parseLong(pos), pending.m_128461_(pos));
            raid.campaign = t.m_128469_("Campaign");
            raid.warGate = t.m_128469_("WarGate");
            raid.nativeCamp = t.m_128469_("NativeCamp");
            // Tag type 4 is a long; without a CampPos long the position comes back as null rather
            // than as a packed 0.
            raid.campPos = t.m_128425_("CampPos", 4) ? BlockPos.m_122022_(t.m_128454_("CampPos")) : null;
            raid.teamKey = t.m_128461_("TeamKey");
            raid.factionId = t.m_128461_("FactionId");
            raid.campUsesWorkers = t.m_128471_("CampUsesWorkers");
            raid.coreCaptured = t.m_128471_("CoreCaptured");
            raid.rewardEligible = t.m_128471_("RewardEligible");
            raid.campBuilderReplaceTicks = t.m_128451_("CampBuilderReplaceTicks");
            raid.campBuilderReplacements = t.m_128451_("CampBuilderReplacements");
            raid.campUpgradeStage = t.m_128451_("CampUpgradeStage");
            return raid;
        }

        private static CompoundTag ids(Set<UUID> ids) {
            CompoundTag t = new CompoundTag();
            // Each UUID becomes a key with a true marker, so the compound acts as a set.
            for (UUID id : ids) t.m_128379_(id.toString(), true);
            return t;
        }

        private static void readIds(CompoundTag t, Set<UUID> into) {
            // A key that is not a UUID string makes UUID.fromString throw
            // IllegalArgumentException, which stops the whole load.
            for (String id : t.m_128431_()) into.add(UUID.fromString(id));
        }
    }

    /** A team's base: its position and the chunk radius it claims around it. */
    public static final class Anchor {
        /**
         * Both fields are mutable, so a base can be moved or its claim resized in place; such
         * changes still need the data marked dirty.
         */
        public BlockPos pos;
        public int claimRadius;

        public Anchor(BlockPos pos, int claimRadius) {
            this.pos = pos;
            this.claimRadius = claimRadius;
        }
    }
}
