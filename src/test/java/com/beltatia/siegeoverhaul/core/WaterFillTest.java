/*
 * Checks WaterFill.cells, fill and identity on a stub server level. Each test first lays out
 * blocks with set. It then compares what cells returns for a Plan and for a map from packed
 * positions (y 0) to a height, and what fill places and counts. cells returns a list of positions
 * that the tests compare in order, or null when the plan is rejected; fill returns how many cells
 * it placed.
 */
package com.beltatia.siegeoverhaul.core;

import static com.beltatia.siegeoverhaul.core.WaterFill.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import com.beltatia.siegeoverhaul.core.PerimeterBlueprint.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.*;

class WaterFillTest {
    /**
     * JUnit makes a new test instance for each test method, so each test builds its own server and
     * level and no blocks carry over between tests.
     */
    ServerLevel level = new MinecraftServer().m_129783_();

    static BlockPos p(int x, int y, int z) { return new BlockPos(x, y, z); }
    /**
     * Places the block's default state with flag 3, Minecraft's update-and-send-to-clients flag;
     * every layout in these tests goes through here.
     */
    void set(int x, int y, int z, Block b) { level.m_7731_(p(x, y, z), b.m_49966_(), 3); }

    @Test void fillsUnderFoundationsAndAroundBlocksBottomUp() {
        for (int y = 58; y < 64; y++) set(0, y, 0, f_49990_);
        set(4, 62, 0, f_50037_); set(4, 63, 0, f_49990_); set(4, 64, 0, f_49990_); set(6, 63, 0, f_50575_); set(5, 62, 1, f_49990_); set(-2, 62, 0, f_49990_);
        // The height map below has an entry only for the x 0 column (key p(0,0,0) packed, height
        // 60). The expected list holds that column's cells from y 60 up to 62, below its 63 end,
        // and none from the x -2 column.
        var plan = new Plan(true, List.of(new Column(p(0, 64, 0), p(0, 63, 0)), new Column(p(-2, 64, 0), p(-2, 63, 0))),
                Map.of(p(4, 63, 0).m_121878_(), "minecraft:stone"), Set.of(p(4, 64, 0).m_121878_()));
        var cells = cells(level, plan, Map.of(p(0, 0, 0).m_121878_(), 60));
        // Order runs by rising y: 60, 61, 62 in the column, then 62 at x 4 and 63 at x 6. The
        // block at (5, 62, 1) is not expected, although it is the same kind as the column's
        // blocks.
        assertEquals(List.of(p(0, 60, 0), p(0, 61, 0), p(0, 62, 0), p(4, 62, 0), p(6, 63, 0)), cells);
        assertEquals(5, fill(level, cells));
        assertSame(f_50493_, level.m_8055_(p(6, 63, 0)).m_60734_());
    }

    @Test void cellsCapAndInvalidPlan() {
        List<Column> all = new ArrayList<>();
        Map<Long, Integer> lines = new HashMap<>();
        for (int x = 0; x <= 64; x++) {
            all.add(new Column(p(x, 0, 0), p(x, x < 64 ? 192 : -63, 0)));
            lines.put(p(x, 0, 0).m_121878_(), -64);
            for (int y = -64; y < 192; y++) set(x, y, 0, f_49990_);
        }
        var cap = all.subList(0, 64);
        // 64 columns, each set from y -64 to 191, give 64 × 256 = 16384 cells. Adding the 65th
        // column, or a block entry at x 64 outside the capped columns, makes cells return null. A
        // plan whose flag is false gives an empty list even with all 65 columns.
        assertEquals(16384, cells(level, new Plan(true, cap, Map.of(), Set.of()), lines).size());
        assertNull(cells(level, new Plan(true, all, Map.of(), Set.of()), lines));
        assertNull(cells(level, new Plan(true, cap, Map.of(p(64, 9, 0).m_121878_(), "minecraft:stone"), Set.of()), lines));
        assertEquals(List.of(), cells(level, new Plan(false, all, Map.of(), Set.of()), lines));
    }

    @Test void identityOrderFreeAndDistinct() {
        // The pair 1 and 234 is set against 12 and 34 so that y values whose digits run together
        // the same way must still give different strings; reversed input must give the same
        // string.
        String id = identity(List.of(p(0, 1, 0), p(0, 234, 0)));
        assertEquals(id, identity(List.of(p(0, 234, 0), p(0, 1, 0))));
        assertEquals("", identity(List.of()));
        assertNotEquals(id, identity(List.of(p(0, 12, 0), p(0, 34, 0))));
    }

    @Test void fillOnlyLoadedStillFillableCells() {
        Block[] kinds = {f_49990_, f_49991_, f_50628_, f_50038_, f_50576_, f_50069_, f_50087_, f_49990_};
        List<BlockPos> cells = new ArrayList<>();
        // Cells sit 5 apart at y 64. Chunk x 2 spans block x 32 to 47, so unloading it leaves only
        // the last cell, at x 35, in an unloaded chunk; fill is expected to place 5 of the 8.
        for (int x = 0; x < 8; x++) { set(x * 5, 64, 0, kinds[x]); cells.add(p(x * 5, 64, 0)); }
        level.unloadChunk(2, 0);
        assertEquals(5, fill(level, cells));
    }
}
