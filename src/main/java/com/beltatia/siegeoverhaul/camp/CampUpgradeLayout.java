package com.beltatia.siegeoverhaul.camp;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** The camp's building geometry: local (rx right, y up, rz towards the front) to world positions. */
public final class CampUpgradeLayout {
    private CampUpgradeLayout() {}

    private static final String[] WALLS = {"minecraft:spruce_planks", "minecraft:oak_planks", "minecraft:stone_bricks", "minecraft:cobblestone"};

    /** A 7x7 hall: floor y 0, walls y 1..3 on the ring with a 1x2 doorway at (0, 3), roof y 4, inner room left empty. */
    public static Map<Long, String> hall(BlockPos center, Direction front, int variant, String factionId) {
        Map<Long, String> p = new LinkedHashMap<>();
        // The variant picks the wall (and its corner posts), the faction the roof cloth.
        String wall = WALLS[Math.floorMod(variant, WALLS.length)];
        String post = Math.floorMod(variant, 2) == 0 ? "minecraft:spruce_log" : "minecraft:oak_log";
        String roof = CampWarWorks.clothFor(factionId);
        for (int y = 0; y <= 4; y++)
            for (int rx = -3; rx <= 3; rx++)
                for (int rz = -3; rz <= 3; rz++) {
                    boolean ring = Math.abs(rx) == 3 || Math.abs(rz) == 3;
                    String b = y == 0 ? "minecraft:cobblestone" : y == 4 ? roof
                        : !ring || (rx == 0 && rz == 3 && y <= 2) ? null
                        : Math.abs(rx) == 3 && Math.abs(rz) == 3 ? post : wall;
                    if (b != null) put(p, center, front, rx, y, rz, b);
                }
        return p;
    }

    /** Puts block at the local position; a later put at the same position replaces the earlier. */
    public static void put(Map<Long, String> map, BlockPos center, Direction front, int rx, int y, int rz, String block) {
        map.put(at(center, front, rx, y, rz).m_121878_(), block);
    }

    /** The one turning rule: center + right*rx + front*rz + (0, y, 0), right = front's clockwise. */
    static BlockPos at(BlockPos center, Direction front, int rx, int y, int rz) {
        Direction right = front.m_122427_();
        return center.m_7918_(right.m_122429_() * rx + front.m_122429_() * rz, y, right.m_122431_() * rx + front.m_122431_() * rz);
    }
}
