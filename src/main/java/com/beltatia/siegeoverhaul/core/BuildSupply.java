/*
 * Converts per-block counts into per-item counts and a readable summary: item maps a block id to
 * the id supplied for it, counts sums the counts per item in a fixed order, and describe joins
 * them into text.
 */
package com.beltatia.siegeoverhaul.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/** Maps placed blocks to the inventory items supplied for them. */
public final class BuildSupply {
    private BuildSupply() {}

    public static String item(String blockId) {
        return switch (blockId) {
            case "minecraft:stone_bricks" -> "minecraft:stone";
            case "minecraft:oak_planks" -> "minecraft:oak_log";
            default -> blockId;
        };
    }

    public static Map<String, Long> counts(Map<String, Long> blockCounts) {
        // Stone, cobblestone and oak_log sort first, in that order; the alphabetical tie-break
        // keeps other ids from comparing equal and being merged.
        Map<String, Long> supplies = new TreeMap<>(Comparator
                .comparingInt(BuildSupply::order)
                .thenComparing(Comparator.naturalOrder()));
        // merge adds up counts of blocks that share an item, so 10 stone_bricks and 2 stone become
        // 12 minecraft:stone.
        blockCounts.forEach((block, count) -> supplies.merge(item(block), count, Long::sum));
        return supplies;
    }

    public static String describe(Map<String, Long> blockCounts) {
        ArrayList<String> parts = new ArrayList<>();
        counts(blockCounts).forEach((id, count) -> parts.add(count + " " + name(id, count)));
        return String.join(" + ", parts);
    }

    static String name(String id, long count) {
        String name = id.substring(id.indexOf(':') + 1).replace('_', ' ');
        // Only names ending in "log" take an "s", and only when count is not 1, giving "4 oak
        // logs" but "12 stone". An id without ':' is kept whole because indexOf returns -1.
        return count == 1 || !name.endsWith("log") ? name : name + "s";
    }

    private static int order(String id) {
        return switch (id) {
            case "minecraft:stone" -> 0;
            case "minecraft:cobblestone" -> 1;
            case "minecraft:oak_log" -> 2;
            default -> 3;
        };
    }
}
