/*
 * Tracks the hired builders of a raid's camp, keeps their number topped up and returns materials a
 * dead builder carried. tick prunes dead or invalid worker ids, counts down the replacement
 * cooldown and spawns builders through WorkersBridge while the camp still has work and the
 * replacement budget allows. onDeath removes a dead builder from its raid and hands its carried
 * job items to returnMaterials, which merges them into the camp's supply container with insert.
 * Each path ends by marking RaidSavedData dirty when raid state changed, so the changes persist.
 */
package com.beltatia.siegeoverhaul.camp;

import com.beltatia.siegeoverhaul.FactionLogger;
import com.beltatia.siegeoverhaul.ModConstants;
import com.beltatia.siegeoverhaul.RaidConfig;
import com.beltatia.siegeoverhaul.RaidSavedData;
import com.beltatia.siegeoverhaul.compat.CampClaims;
import com.beltatia.siegeoverhaul.compat.WorkersBridge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class CampCrew {
    private CampCrew() {}

    /**
     * Ids that resolve to no loaded entity, a non-mob or a dead mob are skipped but stay in
     * raid.campWorkers.
     */
    public static List<Mob> live(ServerLevel level, RaidSavedData.RaidState raid) {
        List<Mob> crew = new ArrayList<>();
        for (UUID id : raid.campWorkers) {
            if (level.m_8791_(id) instanceof Mob worker && worker.m_6084_()) crew.add(worker);
        }
        return crew;
    }

    public static void onDeath(ServerLevel level, Mob worker) {
        String team = worker.getPersistentData().m_128461_("SiegeOverhaulCampWorkerTeam");
        // A blank team tag means the mob was never registered as a camp builder, so nothing is
        // touched.
        if (team.isBlank()) return;
        RaidSavedData data = RaidSavedData.get(level.m_7654_());
        RaidSavedData.RaidState raid = data.raids.get(team);
        // The remove result gates the rest, so a mob not listed for that raid, or a second death
        // report for the same id, returns materials only once.
        if (raid == null || !raid.campWorkers.remove(worker.m_20148_())) return;
        int materials = returnMaterials(level, raid, worker);
        FactionLogger.LOG.info("Camp builder for {} died; {} builders remain, {} job materials returned to camp supplies",
            team, raid.campWorkers.size(), materials);
        data.m_77762_();
    }

    /**
     * Returns the number of items moved, and 0 when native construction is inactive, no blocks are
     * pending, the supply position is unloaded, or the block there is not a container tagged with
     * the camp owner's id.
     */
    static int returnMaterials(ServerLevel level, RaidSavedData.RaidState raid, Mob worker) {
        if (!NativeCampConstruction.active(raid) || raid.pendingCampBlocks.isEmpty()) return 0;
        BlockPos supply = BlockPos.m_122022_(raid.nativeCamp.m_128454_("SupplyPos"));
        if (!level.m_46805_(supply)) return 0;
        BlockEntity be = level.m_7702_(supply);
        if (!(be instanceof Container barrel) || !(be.getPersistentData().m_128403_("SiegeSupplyOwner")
            && be.getPersistentData().m_128342_("SiegeSupplyOwner").equals(raid.nativeCamp.m_128342_("Owner"))))
            return 0;
        // Only item types still required by pending camp blocks are moved; everything else stays
        // with the builder.
        Set<Item> needed = new HashSet<>();
        SimpleContainer inventory;
        try {
            // The builder's inventory is only reachable reflectively through the workers mod
            Object reflected = worker.getClass().getMethod("getInventory").invoke(worker);
            if (!(reflected instanceof SimpleContainer found)) return 0;
            inventory = found;
            for (ItemStack stack : NativeCampConstruction.materials(level, raid.pendingCampBlocks))
                needed.add(stack.m_41720_());
        } catch (ReflectiveOperationException | RuntimeException ex) {
            FactionLogger.LOG.debug("Cannot recover camp builder materials", ex);
            return 0;
        }
        int moved = 0;
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack carried = inventory.m_8020_(slot);
            if (carried.m_41619_() || !needed.contains(carried.m_41720_())) continue;
            int before = carried.m_41613_();
            insert(barrel, carried);
            moved += before - carried.m_41613_();
            // A fully drained stack is replaced with the empty stack so the builder's slot reads
            // as empty.
            if (carried.m_41619_()) inventory.m_6836_(slot, ItemStack.f_41583_);
        }
        if (moved > 0) {
            inventory.m_6596_();
            barrel.m_6596_();
        }
        return moved;
    }

    /**
     * Shrinks the given stack in place by what fits, first topping up matching stacks, then
     * filling empty slots; whatever does not fit stays in the caller's stack.
     */
    static void insert(Container target, ItemStack stack) {
        for (int i = 0; i < target.m_6643_() && !stack.m_41619_(); i++) {
            ItemStack current = target.m_8020_(i);
            if (!current.m_41619_() && ItemStack.m_150942_(current, stack)) {
                // Room is the smaller of the item's and the container's stack limit minus what is
                // already there: a matching stack of 60 with limits 64 and 10 incoming takes 4,
                // leaving 6.
                int n = Math.min(stack.m_41613_(), Math.min(current.m_41741_(), target.m_6893_()) - current.m_41613_());
                if (n > 0) {
                    current.m_41769_(n);
                    stack.m_41774_(n);
                }
            }
        }
        for (int i = 0; i < target.m_6643_() && !stack.m_41619_(); i++) {
            if (!target.m_8020_(i).m_41619_()) continue;
            // An empty slot takes at most one full stack, so 70 items with a limit of 64 place 64
            // here and 6 in the next empty slot.
            int n = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), target.m_6893_()));
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(n);
            target.m_6836_(i, placed);
            stack.m_41774_(n);
        }
    }

    public static void tick(ServerLevel level, RaidSavedData.RaidState raid) {
        if (raid.campPos == null || !raid.campUsesWorkers) return;
        boolean changed = false;
        // Iterates a copy because ids are removed from raid.campWorkers inside the loop.
        for (UUID id : new ArrayList<>(raid.campWorkers)) {
            Entity entity = level.m_8791_(id);
            // Unloaded workers (null) are kept; only loaded non-mobs or dead mobs are dropped
            if (entity != null && (!(entity instanceof Mob) || !entity.m_6084_())) {
                raid.campWorkers.remove(id);
                changed = true;
            }
        }
        if (raid.campBuilderReplaceTicks > 0) {
            // The cooldown drops 20 per call and clamps at zero, so 600 clears after 30 calls.
            raid.campBuilderReplaceTicks = Math.max(0, raid.campBuilderReplaceTicks - 20);
            changed = true;
        }
        // A negative or zero gap, e.g. from more tracked ids than the configured maximum, skips
        // replenishing.
        int missing = RaidConfig.CAMP_BUILDER_MAX.get() - raid.campWorkers.size();
        if (missing > 0 && needsCrew(raid) && replacementAllowed(raid))
            changed |= replenish(level, raid, missing);
        if (changed) RaidSavedData.get(level.m_7654_()).m_77762_();
    }

    static boolean needsCrew(RaidSavedData.RaidState raid) {
        // A captured core ends all crew needs; otherwise any pending block, an active native job,
        // an upgrade stage below 11 or outstanding war works keeps builders wanted.
        return !raid.coreCaptured && (!raid.pendingCampBlocks.isEmpty() || NativeCampConstruction.active(raid)
            || raid.campUpgradeStage < 11 || CampWarWorks.hasWork(raid));
    }

    static boolean replacementAllowed(RaidSavedData.RaidState raid) {
        return RaidConfig.ENABLE_CAMP_CONSTRUCTION.get() && raid.campBuilderReplaceTicks <= 0
            && raid.campBuilderReplacements < RaidConfig.CAMP_BUILDER_REPLACEMENTS.get();
    }

    private static boolean replenish(ServerLevel level, RaidSavedData.RaidState raid, int missing) {
        // Nothing spawns unless the workers mod is present, the camp position is loaded and the
        // camp claim still belongs to the raid.
        if (!WorkersBridge.available() || !level.m_46805_(raid.campPos) || !CampClaims.owns(level, raid)) return false;
        boolean spawned = false;
        // Each spawn counts against the raid's lifetime replacement budget, checked again on every
        // pass so one call cannot overshoot it.
        for (int i = 0; i < missing && raid.campBuilderReplacements < RaidConfig.CAMP_BUILDER_REPLACEMENTS.get(); i++) {
            // Candidates start 7 blocks along x from the camp and shift one block per builder; a
            // missing spawn spot or a failed spawn stops the whole batch.
            BlockPos spawn = CampBuilderAccess.spawnPosition(level, raid, raid.campPos.m_7918_(7 + i, 0, 0));
            if (spawn == null) break;
            Optional<Mob> worker = WorkersBridge.spawnBuilder(level, spawn, raid.teamKey);
            if (worker.isEmpty()) break;
            Mob builder = worker.get();
            raid.campWorkers.add(builder.m_20148_());
            raid.campBuilderReplacements++;
            spawned = true;
            if (NativeCampConstruction.active(raid)) {
                try {
                    WorkersBridge.enableNative(builder, raid.nativeCamp.m_128342_("Owner"), true);
                } catch (ReflectiveOperationException | RuntimeException ex) {
                    FactionLogger.LOG.warn("Replacement camp builder could not join the active job", ex);
                    // A builder that cannot join the running job is untracked and discarded, but
                    // the replacement it used stays counted.
                    raid.campWorkers.remove(builder.m_20148_());
                    builder.m_146870_();
                    continue;
                }
            }
            FactionLogger.LOG.info("Replacement camp builder {}/{} joined {} at {}",
                raid.campBuilderReplacements, RaidConfig.CAMP_BUILDER_REPLACEMENTS.get(), raid.teamKey, spawn);
        }
        // The cooldown restarts only when at least one builder was spawned in this call.
        if (spawned) raid.campBuilderReplaceTicks = ModConstants.secondsToTicks(RaidConfig.CAMP_BUILDER_REPLACE_SECONDS.get());
        return spawned;
    }
}
