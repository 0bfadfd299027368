package com.beltatia.siegeoverhaul.core;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;

/** A perimeter plan: its columns, its blocks by packed position and the cells it keeps clear. */
public final class PerimeterBlueprint {
    private PerimeterBlueprint() {}

    public record Plan(boolean valid, List<Column> columns, Map<Long, String> blocks, Set<Long> clearance) {}

    /** A plan column: its base on the ground and the base of its foundation. */
    public record Column(BlockPos base, BlockPos foundationBase) {}
}
