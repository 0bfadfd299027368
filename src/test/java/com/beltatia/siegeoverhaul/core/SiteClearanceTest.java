/*
 * Tests SiteClearance on a small flat world. clear breaks planned blocks and returns how many
 * broke; the cell helpers decide what counts as vegetation, terrain, a reviewed replacement or a
 * cleared neighbour. Tests place blocks by id through b and set, then call clear with source
 * positions, retained positions, a map from packed positions to kept ids, and a flag. at reads the
 * results back as block paths.
 */
package com.beltatia.siegeoverhaul.core;

import static com.beltatia.siegeoverhaul.core.SiteClearance.*;
import static org.junit.jupiter.api.Assertions.*;

import com.beltatia.siegeoverhaul.TestHost;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;

class SiteClearanceTest {
    ServerLevel level;

    @BeforeEach void setUp() { TestHost.load(); level = TestHost.flatServer(8).m_129783_(); }

    static BlockState b(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)).m_49966_(); }
    static BlockPos p(int x, int y, int z) { return new BlockPos(x, y, z); }
    void set(String id, int x, int y, int z) { level.m_7731_(p(x, y, z), b(id), 3); }
    /**
     * Returns only the id's path, so results read as air or oak_leaves without a namespace.
     */
    String at(int x, int y, int z) { return ForgeRegistries.BLOCKS.getKey(level.m_8055_(p(x, y, z)).m_60734_()).m_135815_(); }

    @Test void clearBreaksPlanTopDownAroundRetainedAndUpTrunks() {
        for (int y = 64; y < 68; y++) set("oak_log", 3, y, 0);
        set("oak_leaves", 3, 68, 0); set("tall_grass", 0, 64, 0); set("vine", 5, 66, 5); set("tall_grass", 6, 64, 5); set("snow", 5, 64, 8);
        // Eight blocks break: the cell at (0,63,0), the grass above it, the four logs of the trunk
        // rising from (3,64,0), the vine at (5,66,5) and the grass at (6,64,5). The leaves on top,
        // the snow, and the ground under the retained cell stay.
        assertEquals(8, clear(level, List.of(p(0, 63, 0), p(0, 64, 0), p(3, 64, 0)), List.of(p(5, 64, 5)), null, false));
        assertEquals("air air air air oak_leaves snow grass_block", String.join(" ", at(0, 63, 0), at(3, 67, 0),
                at(5, 66, 5), at(6, 64, 5), at(3, 68, 0), at(5, 64, 8), at(5, 63, 5)));
        List<Double> drops = level.entities().stream().map(e -> e.m_20186_()).toList();
        // The drops fall in descending height, so clearing runs from the top down.
        assertEquals(drops.stream().sorted(Comparator.reverseOrder()).toList(), drops);
    }

    @Test void clearSparesKeptReservedEntityFluidAndUnusableCells() {
        set("chest", 0, 64, 0); set("water", 1, 64, 0); set("dandelion", 2, 64, 0); set("tall_grass", 3, 64, 0);
        set("poppy", 5, 64, 0); set("tall_grass", 40, 64, 0); set("tall_grass", -3, 64, 0);
        set("tall_grass", 5, 64, 3); set("oak_log", 7, 64, 1); set("oak_log", 7, 65, 1); set("oak_leaves", 7, 66, 1);
        // Chunk (2, 0) holds x 40, and the border of size 200 centred on x 100 leaves out x −3, so
        // both of those sources are unusable.
        level.unloadChunk(2, 0);
        level.m_6857_().setCenter(100, 0);
        level.m_6857_().setSize(200);
        // The sources are a chest, water, a dandelion, grass kept by the map, and the two unusable
        // cells. With the flag true none of them breaks, and the only break is the unkept log at
        // (7,64,1).
        var sources = List.of(p(0, 64, 0), p(1, 64, 0), p(2, 64, 0), p(3, 64, 0), p(40, 64, 0), p(-3, 64, 0));
        // Retained ids hold around the retained position and up a planned trunk too: only the unkept log breaks.
        assertEquals(1, clear(level, sources, List.of(p(5, 64, 1)), Map.of(p(3, 64, 0).m_121878_(), "minecraft:tall_grass",
                p(5, 64, 3).m_121878_(), "minecraft:tall_grass", p(7, 65, 1).m_121878_(), "minecraft:oak_log"), true));
        assertEquals("tall_grass oak_log air", String.join(" ", at(5, 64, 3), at(7, 65, 1), at(7, 64, 1)));
        // With the kept id at (3,64,0) changed to poppy, no retained cells and the flag false, the
        // count rises to 2.
        assertEquals(2, clear(level, sources, List.of(), Map.of(p(3, 64, 0).m_121878_(), "minecraft:poppy"), false));
    }

    @Test void cellRules() {
        // Leaves with f_54419_ set to true stop the log beneath them from counting as vegetation,
        // while a log under ordinary leaves does count. Stripped logs, a log checked with no
        // level, and those leaves themselves do not count.
        BlockState kept = b("oak_leaves").m_61124_(LeavesBlock.f_54419_, true);
        set("oak_log", 0, 64, 0); set("oak_leaves", 0, 65, 0);
        set("oak_log", 5, 64, 0); level.m_7731_(p(5, 65, 0), kept, 3);
        assertTrue(vegetation(level, p(0, 64, 0), b("oak_log")));
        assertFalse(vegetation(level, p(5, 64, 0), b("oak_log")) || vegetation(level, p(0, 64, 0), b("stripped_oak_log"))
                || vegetation(null, null, b("oak_log")) || vegetation(null, null, kept));
        // A TallGrassBlock registered under another namespace is neither vegetation nor terrain,
        // so the block class alone does not decide it.
        ForgeRegistries.BLOCKS.register(new ResourceLocation("othermod", "fern"), new TallGrassBlock(Block.REPLACEABLE));
        String kinds = "";
        for (String id : "grass dandelion oak_leaves snow oak_sapling moss_carpet grass_block dirt mud deepslate wither_rose tall_seagrass chest water cobblestone othermod:fern".split(" "))
            kinds += vegetation(null, null, b(id)) ? "v" : terrain(b(id)) ? "t" : "-";
        // grass through moss_carpet are vegetation, and grass_block through deepslate are terrain.
        // wither_rose, tall_seagrass, chest, water, cobblestone and the other-namespace fern are
        // neither.
        assertEquals("vvvvvvtttt------", kinds);
        // reviewed returns null for a null state and returns the state unchanged whenever a kept
        // id is given, even one naming another block. With no kept id, both grass and dirt become
        // air.
        assertNull(reviewed(null, null, null, null));
        for (String id : "tall_grass dandelion cobblestone".split(" ")) assertSame(b(id), reviewed(null, null, b(id), "minecraft:tall_grass"));
        assertTrue(reviewed(null, null, b("tall_grass"), null).m_60795_() && reviewed(null, null, b("dirt"), null).m_60795_());
        // The predicate accepts the cleared cell itself and the grass at (1,64,0), but neither
        // (1,63,0) nor (2,64,0).
        var cleared = clearedNeighbours(level, Set.of(p(0, 63, 0)));
        set("tall_grass", 1, 64, 0);
        assertTrue(cleared.test(p(1, 64, 0)) && cleared.test(p(0, 63, 0)));
        assertFalse(cleared.test(p(1, 63, 0)) || cleared.test(p(2, 64, 0)));
    }
}
