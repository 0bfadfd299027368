/*
 * Decides which blocks a building site may shed and breaks them. The vanilla check gates every
 * test, so only minecraft-namespace blocks without block entities or fluid qualify. Vegetation and
 * terrain are the two categories; clearsCell, clearedNeighbours and reviewed combine them. clear
 * gathers a planned set in three passes (the given sources, vegetation around retained targets,
 * trunks above planned logs), then breaks it top-down. A retain map, keyed by packed position and
 * holding a block id string, protects any cell whose live block id still equals its entry, and
 * each pass re-checks it against the current state.
 */
package com.beltatia.siegeoverhaul.core;

import com.beltatia.siegeoverhaul.camp.CampVegetation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AzaleaBlock;
import net.minecraft.world.level.block.BambooSaplingBlock;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.GlowLichenBlock;
import net.minecraft.world.level.block.HangingRootsBlock;
import net.minecraft.world.level.block.HugeMushroomBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.MushroomBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.WaterlilyBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What site preparation may remove: vanilla vegetation, natural tree trunks and
 * plain vanilla terrain. Modded blocks, blocks with block entities and fluids are
 * never touched.
 */
public final class SiteClearance {
    private SiteClearance() {}

    // Only vanilla vegetation counts; modded or datapack vegetation is left for its owner.
    public static boolean vegetation(BlockGetter level, BlockPos pos, BlockState state) {
        // The vanilla gate runs first, so anything modded, fluid-bearing or holding a block entity
        // returns false before any type test; the one vanilla block named here is refused as well.
        if (!vanilla(state) || state.m_60713_(Blocks.f_50070_)) return false;
        Block block = state.m_60734_();
        if (CampVegetation.plant(state)
                || block instanceof SnowLayerBlock
                || block instanceof VineBlock
                || block instanceof GlowLichenBlock
                || block instanceof SweetBerryBushBlock
                || block instanceof MushroomBlock
                || block instanceof SaplingBlock
                || block instanceof SugarCaneBlock
                || block instanceof CactusBlock
                || block instanceof BambooStalkBlock
                || block instanceof BambooSaplingBlock
                || block instanceof CocoaBlock
                || block instanceof AzaleaBlock
                || block instanceof PinkPetalsBlock
                || block instanceof HangingRootsBlock
                || state.m_60713_(Blocks.f_152543_)
                || block instanceof HugeMushroomBlock
                || block instanceof WaterlilyBlock) return true;
        // Leaves count only when the persistence property exists and is false, so leaves marked
        // persistent are kept.
        if (block instanceof LeavesBlock) {
            return state.m_61138_(LeavesBlock.f_54419_) && !state.m_61143_(LeavesBlock.f_54419_);
        }
        // Tracing a trunk needs both a level and a position; when either is null, a log is never
        // vegetation and only the state-based checks above apply.
        if (!naturalLog(state) || level == null || pos == null) return false;
        return treeTrunk(level, pos);
    }

    // Plain vanilla ground blocks a planned footprint may cut through.
    public static boolean terrain(BlockState state) {
        // The list matches exact block identity, so blocks not named here are not terrain even if
        // they look similar.
        if (!vanilla(state)) return false;
        return state.m_60713_(Blocks.f_50440_)
                || state.m_60713_(Blocks.f_50493_)
                || state.m_60713_(Blocks.f_50546_)
                || state.m_60713_(Blocks.f_152549_)
                || state.m_60713_(Blocks.f_50599_)
                || state.m_60713_(Blocks.f_50195_)
                || state.m_60713_(Blocks.f_220864_)
                || state.m_60713_(Blocks.f_50129_)
                || state.m_60713_(Blocks.f_152544_)
                || state.m_60713_(Blocks.f_50127_)
                || state.m_60713_(Blocks.f_50069_)
                || state.m_60713_(Blocks.f_50122_)
                || state.m_60713_(Blocks.f_50228_)
                || state.m_60713_(Blocks.f_50334_)
                || state.m_60713_(Blocks.f_152550_)
                || state.m_60713_(Blocks.f_152496_)
                || state.m_60713_(Blocks.f_152497_)
                || state.m_60713_(Blocks.f_50062_)
                || state.m_60713_(Blocks.f_50394_)
                || state.m_60713_(Blocks.f_49997_)
                || state.m_60713_(Blocks.f_49996_)
                || state.m_60713_(Blocks.f_152505_);
    }

    public static boolean clearsCell(BlockGetter level, BlockPos pos, BlockState state) {
        return vegetation(level, pos, state) || terrain(state);
    }

    /**
     * Cells that count as cleared: vegetation anywhere, terrain only inside the
     * given set.
     */
    public static Predicate<BlockPos> clearedNeighbours(
            BlockGetter level, Set<BlockPos> endpoints) {
        // The predicate reads the block state each time it is tested, so it reflects the world at
        // evaluation rather than when it was built. Terrain counts only for positions equal to an
        // entry in endpoints, while vegetation counts anywhere.
        return pos -> {
            BlockState state = level.m_8055_(pos);
            return vegetation(level, pos, state)
                    || (endpoints.contains(pos) && terrain(state));
        };
    }

    /**
     * The state a cell ends up as: a state matching the kept block id or a
     * single-cell plant stays, anything else that clears becomes air.
     */
    public static BlockState reviewed(BlockGetter level, BlockPos pos, BlockState state, String plantId) {
        // plantId is compared with the registry id's string form (namespace:path), so a cell whose
        // block still matches is returned unchanged, properties included; a null state passes
        // straight through.
        if (state == null || (plantId != null
                && plantId.equals(String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()))))) {
            return state;
        }
        // Single-cell plants are kept even without a matching id, so only other vegetation and
        // terrain become air.
        if (CampVegetation.singleCellPlant(state)) {
            return state;
        }
        // The default state of air replaces a clearable cell; anything that fails clearsCell is
        // returned as is.
        return clearsCell(level, pos, state) ? Blocks.f_50016_.m_49966_() : state;
    }

    /**
     * Bounds both upward walks: treeTrunk climbs at most 32 logs above its start, and clear
     * extends each planned log by at most 32 cells.
     */
    static final int TRUNK_LIMIT = 32;

    // A vanilla, unstripped log.
    static boolean naturalLog(BlockState state) {
        // Example: oak_log passes, stripped_oak_log fails on the prefix, and a path ending in
        // _wood fails the suffix.
        if (!vanilla(state) || !(state.m_60734_() instanceof RotatedPillarBlock)) return false;
        String path = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_();
        return path.endsWith("_log") && !path.startsWith("stripped_");
    }

    static boolean treeTrunk(BlockGetter level, BlockPos pos) {
        BlockPos top = pos;
        // Climbs while the block above is a natural log, stopping after TRUNK_LIMIT steps; top is
        // the highest log found, or pos itself when nothing above is a log.
        for (int i = 0; i < TRUNK_LIMIT && naturalLog(level.m_8055_(top.m_7494_())); i++) top = top.m_7494_();
        // A trunk is a log column with non-persistent leaves near its top.
        for (int x = -2; x <= 2; x++) for (int y = -1; y <= 2; y++) for (int z = -2; z <= 2; z++) {
            // The scan covers a 5 by 4 by 5 box of 100 cells, from one below top to two above and
            // two out on each horizontal side; the first non-persistent leaf found ends it.
            BlockState neighbour = level.m_8055_(top.m_7918_(x, y, z));
            if (neighbour.m_60734_() instanceof LeavesBlock && neighbour.m_61138_(LeavesBlock.f_54419_)
                    && !neighbour.m_61143_(LeavesBlock.f_54419_)) return true;
        }
        return false;
    }

    private static boolean vanilla(BlockState state) {
        // Fluid-bearing states, waterlogged ones included, fail on the fluid check, as do states
        // with block entities.
        if (state == null || state.m_60795_() || state.m_155947_() || !state.m_60819_().m_76178_()) return false;
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        // A missing id also fails, so only blocks registered under the minecraft namespace pass.
        return id != null && "minecraft".equals(id.m_135827_());
    }

    /**
     * Breaks the clearable cells, with drops, from the top down and returns how
     * many were broken. Vegetation around each target and trunks above planned
     * logs are included.
     */
    public static int clear(ServerLevel level, Collection<BlockPos> sources,
                            Collection<BlockPos> retained, Map<Long, String> retain,
                            boolean reserve) {
        Set<BlockPos> planned = new HashSet<>();
        for (BlockPos pos : sources) {
            if (!usable(level, pos)) continue;
            BlockState state = level.m_8055_(pos);
            // A retain entry protects a cell only while its id still matches; a changed block is
            // cleared as usual.
            String keep = retain == null ? null : retain.get(pos.m_121878_());
            if (keep != null && keep.equals(String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()))))
                continue;
            // With reserve set, single-cell plants among the sources are kept; the neighbour pass
            // below keeps them whatever reserve is.
            if (reserve && CampVegetation.singleCellPlant(state)) continue;
            if (clearsCell(level, pos, state)) planned.add(pos.m_7949_());
        }
        // Vegetation within two blocks of each target is cleared as well.
        for (BlockPos base : retained) {
            for (int x = -2; x <= 2; x++) for (int y = -2; y <= 2; y++)
            for (int z = -2; z <= 2; z++) {
                // Manhattan distance 1 or 2 excludes the base itself and gives 24 cells: 6 at
                // distance one and 18 at distance two. Only vegetation is added here, never
                // terrain.
                int distance = Math.abs(x) + Math.abs(y) + Math.abs(z);
                if (distance == 0 || distance > 2) continue;
                BlockPos pos = base.m_7918_(x, y, z);
                BlockState state = usable(level, pos) ? level.m_8055_(pos) : null;
                if (state == null || planned.contains(pos) || CampVegetation.singleCellPlant(state)) continue;
                // A cell whose block id still matches its retain entry is left alone here too.
                String keep = retain == null ? null : retain.get(pos.m_121878_());
                if (keep != null && keep.equals(String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_())))) continue;
                if (vegetation(level, pos, state)) planned.add(pos.m_7949_());
            }
        }
        // A planned log extends up its trunk, bounded by TRUNK_LIMIT; a log kept by its retain entry stays.
        for (BlockPos seed : List.copyOf(planned)) {
            // The loop runs over a copy because it adds to planned; only seeds that are still
            // natural logs extend upward.
            if (!naturalLog(level.m_8055_(seed))) continue;
            BlockPos above = seed.m_7494_();
            for (int i = 0; i < TRUNK_LIMIT && usable(level, above) && naturalLog(level.m_8055_(above)); i++) {
                String keep = retain == null ? null : retain.get(above.m_121878_());
                // A retained log is left in place, but the walk keeps climbing past it, so logs
                // above a kept one can still be planned; it ends at the first unusable or non-log
                // cell.
                if (keep == null || !keep.equals(String.valueOf(BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(above).m_60734_()))))
                    planned.add(above.m_7949_());
                above = above.m_7494_();
            }
        }

        List<BlockPos> ordered = new ArrayList<>(planned);
        // Sorting by height descending, then by packed position, breaks upper blocks before lower
        // ones and fixes the order within a height; for example, y 70 breaks before y 64.
        ordered.sort(Comparator.<BlockPos>comparingInt(Vec3i::m_123342_).reversed()
                .thenComparingLong(BlockPos::m_121878_));
        int broken = 0;
        for (BlockPos pos : ordered) {
            BlockState state = level.m_8055_(pos);
            // A cell already emptied as a side effect of an earlier break is skipped without
            // counting.
            if (state.m_60795_()) continue;
            // Usability is checked again because earlier breaks can change the world. Only breaks
            // the level reports as successful count, so the result can be below the planned size.
            if (usable(level, pos) && level.m_46961_(pos, true)) broken++;
        }
        return broken;
    }

    /**
     * The shared gate for every pass: the position is loaded, lies inside the world border and
     * holds no block entity.
     */
    private static boolean usable(ServerLevel level, BlockPos pos) {
        return level.m_46805_(pos)
                && level.m_6857_().m_61937_(pos)
                && level.m_7702_(pos) == null;
    }
}
