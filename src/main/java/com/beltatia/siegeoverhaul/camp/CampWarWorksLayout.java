/*
 * Builds block plans for camp works as maps from a packed block position to a block id, so a later
 * put on the same position replaces the earlier block. The structure method starts from the shared
 * hall plan, picked by the work's ordinal, then adds that work's furnishings at offsets turned to
 * face front. It places the keystone last. The tent method builds a freestanding 5×5 tent on its
 * own, filling dirt under each column down to the ground.
 */
package com.beltatia.siegeoverhaul.camp;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** The built works' block plans, sharing the upgrades' geometry helpers. */
final class CampWarWorksLayout {

    private CampWarWorksLayout() {}

    /** The full structure plan for a finished work. */
    static Map<Long, String> structure(BlockPos center, Direction front, CampWarWorks.Work work,
            String factionId) {
        // Every furnishing below is written over this hall plan, so any hall block at the same
        // spot is replaced.
        Map<Long, String> p = CampUpgradeLayout.hall(center, front, work.ordinal(), factionId);
        switch (work) {
            case SUPPLY_DEPOT -> {
                for (int side : new int[] {-2, 2})
                    for (int z = -2; z <= 0; z++)
                        put(p, center, front, side, 1, z, z == 0
                                ? "minecraft:hay_block" : "minecraft:spruce_log");
                put(p, center, front, -2, 2, -2, "minecraft:hay_block");
                put(p, center, front, 2, 2, -2, "minecraft:spruce_log");
            }
            case LOOKOUT -> {
                // A log post from y 5 to 7 is topped by a lantern at y 8. The fences at y 7 go one
                // block toward each of the four horizontal directions from center, not turned by
                // front; a ring of four looks the same for any facing.
                for (int y = 5; y <= 7; y++) put(p, center, front, 0, y, 0, "minecraft:spruce_log");
                put(p, center, front, 0, 8, 0, "minecraft:lantern");
                for (Direction d : Direction.Plane.HORIZONTAL)
                    p.put(center.m_121945_(d).m_6630_(7).m_121878_(), "minecraft:spruce_fence");
                put(p, center, front, -2, 1, -2, "minecraft:hay_block");
                put(p, center, front, 2, 1, -2, "minecraft:crafting_table");
            }
            case INFIRMARY -> {
                for (int side : new int[] {-2, 2})
                    for (int z = -2; z <= 1; z++)
                        put(p, center, front, side, 1, z, z == -2
                                ? "minecraft:hay_block" : "minecraft:white_wool");
            }
            case WEAPONSMITH -> {
                put(p, center, front, -2, 1, -2, "minecraft:anvil");
                put(p, center, front, 2, 1, -2, "minecraft:stonecutter");
                put(p, center, front, -2, 1, -1, "minecraft:smithing_table");
                put(p, center, front, 2, 1, -1, "minecraft:crafting_table");
            }
            case BARRACKS -> {
                for (int side : new int[] {-2, 2})
                    for (int z = -2; z <= 1; z++)
                        put(p, center, front, side, 1, z, "minecraft:red_wool");
            }
            case WAR_SHRINE -> {
                for (int side : new int[] {-1, 1})
                    put(p, center, front, side, 1, -2, "minecraft:amethyst_block");
                put(p, center, front, -2, 1, -2, "minecraft:crying_obsidian");
                put(p, center, front, 2, 1, -2, "minecraft:crying_obsidian");
            }
            default -> {}
        }
        // The keystone is placed after every case, so it takes the (0, 1, -2) spot over anything
        // the hall or a case put there.
        put(p, center, front, 0, 1, -2, work.keystoneBlock);
        return p;
    }

    /** A small cloth tent on a dirt base filled down to the ground. */
    static Map<Long, String> tent(BlockPos floor, Map<Long, Integer> ground, String wool) {
        Map<Long, String> plan = new LinkedHashMap<>();
        for (int dx = -2; dx <= 2; dx++)
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos col = floor.m_7918_(dx, 0, dz);
                // Ground heights are looked up by the column packed at y 0. A column with no entry
                // defaults to floor height, so it gets no dirt; for example, ground 61 under floor
                // 64 fills 61, 62 and 63.
                int g = ground.getOrDefault(col.m_175288_(0).m_121878_(), floor.m_123342_());
                // Dirt fills from ground level up to just below the floor, the layer the tent stands
                // in. If the ground is at or above the floor, the column gets none.
                for (int y = g; y < floor.m_123342_(); y++)
                    plan.put(col.m_175288_(y).m_121878_(), "minecraft:dirt");
            }
        for (int dz = -2; dz <= 2; dz++) {
            for (int dx = -2; dx <= 2; dx++) {
                // Roof height falls off across x: dx 0 gives 2, ±1 gives 1 and ±2 gives 0, the
                // floor layer. The ridge therefore runs along z.
                int h = 2 - Math.abs(dx);
                plan.put(floor.m_7918_(dx, h, dz).m_121878_(), wool);
            }
            // Fences at dz ±2 on the centre line stand at floor level under the ridge ends.
            if (Math.abs(dz) == 2) plan.put(floor.m_7918_(0, 0, dz).m_121878_(), "minecraft:spruce_fence");
        }
        // Written last, so this floor-centre hay replaces the wool set at dx 0, dz 0 only if the
        // heights match, which they do not (that wool is at h 2).
        plan.put(floor.m_7918_(0, 0, 0).m_121878_(), "minecraft:hay_block");
        return plan;
    }

    /**
     * Offsets rx and rz are relative to c and turned by f in the upgrades' shared helper; y is a
     * plain height above c.
     */
    private static void put(Map<Long, String> p, BlockPos c, Direction f, int rx, int y,
            int rz, String b) {
        CampUpgradeLayout.put(p, c, f, rx, y, rz, b);
    }
}
