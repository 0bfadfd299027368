/*
 * Runs at most one camp building job per raid with Workers builder mobs. start places or reuses a
 * supply barrel three blocks off the camp on both axes, enrols each live builder under a fresh
 * owner UUID, stocks the barrel for every unplaced block, and records Owner and SupplyPos in
 * raid.nativeCamp. step, called once a second by the camp loop, has each builder take what it
 * lacks from the barrel and place the lowest missing blocks. It then ends the job as completed or
 * abandoned, releasing the builders and clearing the plan. While Owner is set, CampDevelopment
 * holds back new war work development.
 */
package com.beltatia.siegeoverhaul.camp;

import com.beltatia.siegeoverhaul.FactionLogger;
import com.beltatia.siegeoverhaul.RaidConfig;
import com.beltatia.siegeoverhaul.RaidSavedData;
import com.beltatia.siegeoverhaul.compat.CampClaims;
import com.beltatia.siegeoverhaul.compat.WorkersBridge;
import com.beltatia.siegeoverhaul.core.BuildSupply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A camp building job done by the Workers builders: a supply barrel near the camp holds the job's
 * materials, builders carry them and place raid.pendingCampBlocks bottom-up, PER_STEP each a step.
 */
public final class NativeCampConstruction {
    private NativeCampConstruction() {}

    /**
     * The cap is per builder: place starts each builder's count at 0, so two builders can set up
     * to 8 blocks each second.
     */
    static final int PER_STEP = 4;

    public static boolean active(RaidSavedData.RaidState raid) {
        // An Owner entry alone marks the job, so replacing nativeCamp with an empty tag is what
        // ends it.
        return raid.nativeCamp.m_128403_("Owner");
    }

    /** Starts the job for raid.pendingCampBlocks with the live builders; false, with nothing set, if it cannot. */
    public static boolean start(ServerLevel level, RaidSavedData.RaidState raid) {
        // A running job makes this refuse, which keeps one job per raid.
        if (raid.pendingCampBlocks.isEmpty() || raid.campPos == null || active(raid)) return false;
        List<Mob> crew = CampCrew.live(level, raid);
        // The supply column is offset +3 on x and +3 on z from the camp position.
        BlockPos col = raid.campPos.m_7918_(3, 0, 3);
        Block barrel = block("minecraft:barrel");
        if (crew.isEmpty() || barrel == null || !level.m_46805_(col)) return false;
        // top is the first cell above the surface, so the block just under it is the column's
        // current top block.
        BlockPos top = col.m_175288_(level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, col.m_123341_(), col.m_123343_()));
        // An earlier job's supply barrel (the column's top block) is reused, with what it still holds.
        boolean reuse = level.m_7702_(top.m_7918_(0, -1, 0)) instanceof Container old
            && ((BlockEntity) old).getPersistentData().m_128403_("SiegeSupplyOwner");
        // A reused barrel keeps its place; otherwise the new barrel goes on the surface cell.
        BlockPos supply = reuse ? top.m_7918_(0, -1, 0) : top;
        // Kept so a newly placed barrel can be undone if no builder joins.
        BlockState before = level.m_8055_(supply);
        // A new barrel may not go outside the world border or replace a block that already has a
        // block entity.
        if (!level.m_6857_().m_61937_(supply) || !reuse && level.m_7702_(supply) != null) return false;
        if (!reuse) level.m_7731_(supply, barrel.m_49966_(), 3);
        // A fresh owner per job ties the barrel, the builders and nativeCamp together; supply
        // accepts the barrel only when its tag matches.
        UUID owner = UUID.randomUUID();
        BlockEntity be = level.m_7702_(supply);
        int joined = 0;
        // Builders are enrolled only when the supply is a container; a failure for one builder is
        // logged and the rest still try.
        if (be instanceof Container) {
            for (Mob builder : crew) {
                try {
                    WorkersBridge.enableNative(builder, owner, true);
                    joined++;
                } catch (ReflectiveOperationException | RuntimeException ex) {
                    FactionLogger.LOG.warn("Camp builder {} could not join the job", builder.m_20148_(), ex);
                }
            }
        }
        // With no builder enrolled, or no container, nothing is recorded; a newly placed barrel is
        // replaced by the earlier block state, while a reused barrel is left untouched.
        if (joined == 0 || !(be instanceof Container box)) {
            // A new barrel is still empty here, so removing it drops nothing.
            if (!reuse) level.m_7731_(supply, before, 3);
            return false;
        }
        // On reuse this overwrites the earlier job's owner, so the barrel serves this job from now
        // on.
        be.getPersistentData().m_128362_("SiegeSupplyOwner", owner);
        // Materials are counted from blocks missing in the world now, so a reused barrel gets a
        // full new batch on top of what it holds.
        for (ItemStack stack : materials(level, raid.pendingCampBlocks)) CampCrew.insert(box, stack);
        box.m_6596_();
        raid.nativeCamp.m_128356_("SupplyPos", supply.m_121878_());
        raid.nativeCamp.m_128362_("Owner", owner);
        // Marks the raid data dirty so the new nativeCamp entries are saved.
        RaidSavedData.get(level.m_7654_()).m_77762_();
        FactionLogger.LOG.info("Camp job for {} started: {} blocks, {} builders, supplies at {}",
            raid.teamKey, raid.pendingCampBlocks.size(), joined, supply);
        return true;
    }

    /** Item stacks (split to max stack size) for the blocks not yet in place, through BuildSupply.counts. */
    public static List<ItemStack> materials(ServerLevel level, Map<Long, String> blocks) {
        Map<String, Long> missing = new LinkedHashMap<>();
        // Counts each block id once per missing position: three missing cobblestone cells give
        // minecraft:cobblestone → 3.
        for (long key : missing(level, blocks)) missing.merge(blocks.get(key), 1L, Long::sum);
        List<ItemStack> stacks = new ArrayList<>();
        // BuildSupply.counts turns block counts into item counts by id; an id with no usable item
        // is dropped.
        BuildSupply.counts(missing).forEach((id, count) -> {
            Item item = item(id);
            if (item == null) return;
            int max = new ItemStack(item).m_41741_();
            // Splits by the item's max stack size: 150 with a max of 64 gives stacks of 64, 64 and
            // 22.
            for (long left = count; left > 0; left -= max) stacks.add(new ItemStack(item, (int) Math.min(left, max)));
        });
        return stacks;
    }

    /** The job's step, once a second from the camp loop. */
    static void step(ServerLevel level, RaidSavedData.RaidState raid) {
        if (!active(raid)) return;
        // The queue is rebuilt from the world each step, so blocks set or broken by anyone else
        // are counted.
        List<Long> queue = missing(level, raid.pendingCampBlocks);
        List<Mob> crew = CampCrew.live(level, raid);
        boolean abandon = false;
        // With work left but no builder alive, the job waits while a replacement can still come,
        // and is otherwise abandoned.
        if (!queue.isEmpty() && crew.isEmpty()) {
            if (replacementPossible(level, raid)) return;
            abandon = true;
        } else if (!queue.isEmpty()) {
            Container supply = supply(level, raid);
            List<SimpleContainer> carried = new ArrayList<>();
            int placed = 0;
            for (Mob builder : crew) {
                SimpleContainer inventory = inventory(builder);
                // A builder whose inventory cannot be read is skipped, and its items count for
                // neither placing nor stock.
                if (inventory == null) continue;
                carried.add(inventory);
                placed += place(level, raid.pendingCampBlocks, queue, supply, inventory);
            }
            if (placed > 0) RaidSavedData.get(level.m_7654_()).m_77762_();
            // Stalled: nothing placed, and neither the (loaded) supply spot nor any builder holds an item still needed.
            if (placed == 0 && level.m_46805_(BlockPos.m_122022_(raid.nativeCamp.m_128454_("SupplyPos")))) {
                Set<Item> needed = new HashSet<>();
                // item() yields null for an id with no usable item; null never matches a stack, so
                // such blocks never count as stocked.
                for (long key : queue) needed.add(item(BuildSupply.item(raid.pendingCampBlocks.get(key))));
                boolean stocked = supply != null && holds(supply, needed);
                for (SimpleContainer c : carried) stocked |= holds(c, needed);
                // With nothing placed and no needed item in the barrel or any readable builder
                // inventory, the job is abandoned; otherwise it keeps waiting.
                abandon = !stocked;
            }
            // Past this point the queue is empty or the job is abandoned; an empty queue with no
            // builders also ends here as completed.
            if (!queue.isEmpty() && !abandon) return;
        }
        if (queue.isEmpty()) CampWarWorks.constructionCompleted(raid);
        else CampWarWorks.constructionAbandoned(level, raid);
        FactionLogger.LOG.info("Camp job for {} {}", raid.teamKey, queue.isEmpty() ? "completed" : "abandoned");
        // Only builders alive this step are released; each failure is logged at debug and the rest
        // continue.
        for (Mob builder : crew) {
            try {
                WorkersBridge.enableNative(builder, null, false);
            } catch (ReflectiveOperationException | RuntimeException ex) {
                FactionLogger.LOG.debug("Camp builder could not be released", ex);
            }
        }
        // Clearing the plan and the job tag makes active read false, so the camp loop may develop
        // again.
        raid.pendingCampBlocks.clear();
        raid.nativeCamp = new CompoundTag();
        RaidSavedData.get(level.m_7654_()).m_77762_();
    }

    /** The builder fetches what it lacks from the supply and places up to PER_STEP queued blocks. */
    private static int place(ServerLevel level, Map<Long, String> plan, List<Long> queue, Container supply, SimpleContainer inventory) {
        int placed = 0;
        // Stops at PER_STEP placements; skipped entries stay in the queue for later builders or
        // steps.
        for (Iterator<Long> it = queue.iterator(); it.hasNext() && placed < PER_STEP; ) {
            long key = it.next();
            BlockPos pos = BlockPos.m_122022_(key);
            Block block = block(plan.get(key));
            Item item = item(BuildSupply.item(plan.get(key)));
            // Unknown ids and unloaded positions are skipped but stay in the plan.
            if (block == null || item == null || !level.m_46805_(pos)) continue;
            int slot = slot(inventory, item);
            if (slot < 0 && supply != null) {
                // Fetches at most the rest of this step's quota, so a builder draws no more of one
                // item than it could still place now.
                take(supply, inventory, item, PER_STEP - placed);
                slot = slot(inventory, item);
            }
            if (slot < 0) continue;
            // One item is used per placed block, and the block goes down in its default state.
            inventory.m_7407_(slot, 1);
            inventory.m_6596_();
            level.m_7731_(pos, block.m_49966_(), 3);
            // Removing the key from the shared queue keeps later builders from placing the same
            // block this step.
            it.remove();
            placed++;
        }
        return placed;
    }

    /**
     * Moves up to want items of one kind from the supply into the builder, slot by slot.
     */
    private static void take(Container supply, SimpleContainer inventory, Item item, int want) {
        for (int i = 0; i < supply.m_6643_() && want > 0; i++) {
            ItemStack there = supply.m_8020_(i);
            if (there.m_41619_() || !there.m_150930_(item)) continue;
            ItemStack moved = supply.m_7407_(i, Math.min(want, there.m_41613_()));
            // want drops by everything taken from the slot, before knowing how much the builder
            // could hold.
            want -= moved.m_41613_();
            CampCrew.insert(inventory, moved);
            // A full inventory sends the rest back.
            if (!moved.m_41619_()) {
                CampCrew.insert(supply, moved);
                break;
            }
        }
        // Marks the supply changed even when nothing moved.
        supply.m_6596_();
    }

    /** The pending positions whose block is not (yet) that block id, lowest y first; unloaded ones count as missing. */
    private static List<Long> missing(ServerLevel level, Map<Long, String> blocks) {
        List<Long> missing = new ArrayList<>();
        blocks.forEach((key, id) -> {
            BlockPos pos = BlockPos.m_122022_(key);
            // Compares registry ids as text, so a plan id must match the registry form with its
            // namespace: cobblestone alone never equals minecraft:cobblestone.
            if (!level.m_46805_(pos) || !id.equals(String.valueOf(ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_()))))
                missing.add(key);
        });
        // List.sort is stable, so sorting by y alone keeps insertion order within each layer.
        missing.sort(Comparator.comparingInt(key -> BlockPos.m_122022_(key).m_123342_()));
        return missing;
    }

    /** The container at SupplyPos if it is tagged with this job's Owner, else null. */
    private static Container supply(ServerLevel level, RaidSavedData.RaidState raid) {
        BlockPos pos = BlockPos.m_122022_(raid.nativeCamp.m_128454_("SupplyPos"));
        if (!level.m_46805_(pos) || !(level.m_7702_(pos) instanceof Container box)) return null;
        CompoundTag tag = ((BlockEntity) box).getPersistentData();
        // A barrel tagged by a later job, or another container put in its place, fails the owner
        // match, and builders stop drawing from it.
        return tag.m_128403_("SiegeSupplyOwner") && tag.m_128342_("SiegeSupplyOwner").equals(raid.nativeCamp.m_128342_("Owner")) ? box : null;
    }

    private static boolean replacementPossible(ServerLevel level, RaidSavedData.RaidState raid) {
        // The replacement cooldown only delays a builder, so it does not end the job.
        return raid.campUsesWorkers && !raid.coreCaptured && RaidConfig.ENABLE_CAMP_CONSTRUCTION.get()
            && WorkersBridge.available() && raid.campBuilderReplacements < RaidConfig.CAMP_BUILDER_REPLACEMENTS.get()
            && CampClaims.owns(level, raid);
    }

    private static SimpleContainer inventory(Mob builder) {
        try {
            // Looks up getInventory by reflection on the builder's runtime class; a result other
            // than a SimpleContainer, or a failed call, gives null.
            return builder.getClass().getMethod("getInventory").invoke(builder) instanceof SimpleContainer c ? c : null;
        } catch (ReflectiveOperationException | RuntimeException ex) {
            FactionLogger.LOG.debug("Camp builder inventory unreachable", ex);
            return null;
        }
    }

    private static int slot(Container c, Item item) {
        // The first non-empty slot holding the item, or -1 when none does.
        for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_() && c.m_8020_(i).m_150930_(item)) return i;
        return -1;
    }

    private static boolean holds(Container c, Set<Item> items) {
        for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_() && items.contains(c.m_8020_(i).m_41720_())) return true;
        return false;
    }

    private static Block block(String id) {
        // A malformed id makes the ResourceLocation constructor throw.
        ResourceLocation rl = new ResourceLocation(id);
        // Ids not in the registry give null.
        return ForgeRegistries.BLOCKS.containsKey(rl) ? ForgeRegistries.BLOCKS.getValue(rl) : null;
    }

    private static Item item(String id) {
        ResourceLocation rl = new ResourceLocation(id);
        Item item = ForgeRegistries.ITEMS.containsKey(rl) ? ForgeRegistries.ITEMS.getValue(rl) : null;
        // An item whose stack is empty, such as air, counts as no item.
        return item == null || new ItemStack(item).m_41619_() ? null : item;
    }
}
