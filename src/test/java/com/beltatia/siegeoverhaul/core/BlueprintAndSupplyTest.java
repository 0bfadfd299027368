/*
 * Checks the built-in blueprint designs, their cell lookup, and the supply descriptions built from
 * counts per block id.
 */
package com.beltatia.siegeoverhaul.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.junit.jupiter.api.*;

class BlueprintAndSupplyTest {
    @Test void everyDesignLoadsWithItsSizes() {
        String sizes = "";
        for (String key : BlueprintDesigns.keys()) {
            var d = BlueprintDesigns.get(key);
            sizes += key + " " + d.width() + "x" + d.depth() + "x" + d.height() + ",";
        }
        // The expected string fixes both the key order and width x depth x height of each design,
        // so adding, reordering or resizing one fails here.
        assertEquals("battlement_wall 5x5x6,arrow_slit_wall 5x5x6,wall_junction 5x5x6,wall_end_cap 5x5x6,wall_gate 5x5x6,palisade 5x5x6,"
                + "corner_tower 5x5x8,guard_post 5x7x7,lookout_spire 5x9x10,keep_tower 9x9x9,twin_gatehouse 9x9x8,armoury_shed 5x5x5,"
                + "barracks_hall 9x7x7,archery_range 9x9x3,training_yard 9x9x3,siege_workshop 9x9x5,stable 9x7x4,small_house 7x7x6,"
                + "longhouse 7x9x6,market_stalls 9x4x4,town_square 9x9x2,", sizes);
    }

    @Test void cellsReadXYZUnknownKeyThrows() {
        var post = BlueprintDesigns.get("guard_post");
        // at takes x, y, z in that order, and an unknown key throws with the key in its message.
        assertEquals("#.#.", "" + post.at(2, 0, 0) + post.at(2, 1, 0) + post.at(0, 0, 4) + post.at(4, 0, 0));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> BlueprintDesigns.get("moat")).getMessage().contains("moat"));
    }

    @Test void describeSupplies() {
        // stone_bricks and stone sum to 12 stone, and planks are listed as oak logs; other ids
        // appear by their path. The order comes from describe, not from how Map.of iterates.
        assertEquals("12 stone + 1 cobblestone + 4 oak logs + 3 anvil + 1 dirt + 1 spruce log", BuildSupply.describe(Map.of("minecraft:dirt", 1L,
                "minecraft:stone_bricks", 10L, "minecraft:stone", 2L, "minecraft:oak_planks", 4L, "minecraft:cobblestone", 1L,
                "minecraft:spruce_log", 1L, "minecraft:anvil", 3L)));
        // A zero count is still listed, an empty map gives an empty string, and item returns an id
        // from another namespace unchanged.
        assertEquals("0 oak logs", BuildSupply.describe(Map.of("minecraft:oak_log", 0L)));
        assertEquals("", BuildSupply.describe(Map.of()));
        assertEquals("mod:stone_bricks", BuildSupply.item("mod:stone_bricks"));
    }
}
