package com.beltatia.siegeoverhaul.core;

import com.beltatia.siegeoverhaul.RaidConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fills liquid and water plants under a perimeter plan's foundations, and
 * around its blocks, with dirt.
 */
public final class WaterFill {
    /** The block the fill places. */
    public static final String DIRT = "minecraft:dirt";

    /** Hard cap on filled cells per plan. */
    static final int MAX_CELLS = 16_384;

    private WaterFill() {}

    /** Liquids and water plants the fill may replace; nothing with a block entity. */
    public static boolean fillable(BlockState state) {
        return state != null && !state.m_155947_() && (state.m_60734_() instanceof LiquidBlock
                || state.m_60713_(Blocks.f_50628_)
                || state.m_60713_(Blocks.f_50037_) || state.m_60713_(Blocks.f_50038_)
                || state.m_60713_(Blocks.f_50575_) || state.m_60713_(Blocks.f_50576_));
    }

    /** Lava for a lava cell, otherwise water. */
    static String liquidName(BlockState band) {
        // A null band is treated as water.
        return band != null && band.m_60713_(Blocks.f_49991_) ? "lava" : "water";
    }

    public static int maxDepth() {
        return RaidConfig.PERIMETER_WATER_FILL_DEPTH.get();
    }

    /**
     * The cells to fill: each column's fillable cells from its recorded fill
     * height up to its foundation base, plus fillable cells within two blocks of
     * the plan's blocks, sorted bottom-up. Null when more than MAX_CELLS.
     */
    static List<BlockPos> cells(BlockGetter level, PerimeterBlueprint.Plan plan,
                                Map<Long, Integer> waterLines) {
        // An invalid plan gives an empty list. Null is reserved for exceeding MAX_CELLS.
        if (plan == null || !plan.valid()) return List.of();
        Set<BlockPos> set = new HashSet<>();
        // Columns without a recorded fill height are skipped.
        for (PerimeterBlueprint.Column column : plan.columns()) {
            // The key is the column base with its height set to 0, so the base's own y does not
            // matter.
            Integer surface = waterLines.get(column.base().m_175288_(0).m_121878_());
            if (surface == null) continue;
            BlockPos floor = column.foundationBase();
            // This runs from the surface inclusive up to the foundation base exclusive. A surface
            // of 60 and a floor of 63 fill y 60, 61 and 62. A surface at or above the floor fills
            // nothing.
            for (int y = surface; y < floor.m_123342_(); y++) {
                BlockPos pos = floor.m_175288_(y);
                if (fillable(level.m_8055_(pos))) set.add(pos);
            }
        }
        if (set.size() > MAX_CELLS) return null;
        // Around the plan's blocks, skipping the plan's own blocks and clearance.
        Set<Long> claimed = new HashSet<>(plan.blocks().keySet());
        claimed.addAll(plan.clearance());
        for (long packed : plan.blocks().keySet()) {
            BlockPos center = BlockPos.m_122022_(packed);
            for (int x = -2; x <= 2; x++) for (int y = -2; y <= 2; y++)
            for (int z = -2; z <= 2; z++) {
                // Cells within Manhattan distance 2. The plan's own blocks, including the center,
                // are skipped as claimed.
                if (Math.abs(x) + Math.abs(y) + Math.abs(z) > 2) continue;
                BlockPos pos = center.m_7918_(x, y, z);
                if (claimed.contains(pos.m_121878_()) || set.contains(pos)) continue;
                if (fillable(level.m_8055_(pos))) {
                    set.add(pos.m_7949_());
                    // The cap is checked per added cell, so the scan stops as soon as it is
                    // exceeded.
                    if (set.size() > MAX_CELLS) return null;
                }
            }
        }
        List<BlockPos> cells = new ArrayList<>(set);
        // Bottom-up, so lower cells are filled before those above them.
        cells.sort(Comparator.<BlockPos>comparingInt(Vec3i::m_123342_).thenComparingLong(BlockPos::m_121878_));
        return List.copyOf(cells);
    }

    /** Fingerprint of a fill set: its size and a SHA-256 over its sorted positions. */
    static String identity(Collection<BlockPos> cells) {
        if (cells == null || cells.isEmpty()) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Positions are sorted first, so the input order never changes the fingerprint. The
            // size is added to the key as well.
            cells.stream().map(BlockPos::m_121878_).sorted()
                    .forEach(value -> digest.update((value + ",").getBytes(StandardCharsets.US_ASCII)));
            return "|fill:" + cells.size() + ":" + HexFormat.of().formatHex(digest.digest());
        } catch (NoSuchAlgorithmException impossible) {
            // Every Java platform must provide SHA-256, so this is not reached.
            throw new IllegalStateException(impossible);
        }
    }

    /** Places dirt in every loaded, still fillable cell; returns how many were placed. */
    static int fill(ServerLevel level, List<BlockPos> cells) {
        int placed = 0;
        BlockState earth = Blocks.f_50493_.m_49966_();
        for (BlockPos pos : cells) {
            // The world may have changed since the cells were computed, so each cell is checked
            // again before placing.
            if (!level.m_46805_(pos) || level.m_7702_(pos) != null || !fillable(level.m_8055_(pos))) continue;
            if (level.m_7731_(pos, earth, 3)) placed++;
        }
        return placed;
    }
}
