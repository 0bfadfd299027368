/*
 * Parses a fixed set of structure designs once, during class initialization, into a keyed table of
 * three-dimensional character grids. Each design is one string per layer, each layer is split on
 * '|' into rows, and each row is read character by character, giving height layers by depth rows
 * by width columns. get looks up a design by key, and keys lists the designs in the order they are
 * added below. What each character means is left to the callers that read cells through Design.at.
 */
package com.beltatia.siegeoverhaul.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Hand-authored blueprint designs, stored as layers of '|'-separated character rows. */
final class BlueprintDesigns {
    /**
     * height is the layer count, depth the rows per layer and width the characters per row. at
     * takes coordinates in x, y, z order but indexes layer, then row, then column, so at(4, 0, 1)
     * reads the fifth character of the second row of the first layer string.
     */
    record Design(int width, int depth, int height, char[][][] cells) {
        char at(int x, int y, int z) {
            return cells[y][z][x];
        }
    }

    /**
     * LinkedHashMap keeps insertion order, which is the order keys() reports; a repeated key would
     * replace the earlier design's grid.
     */
    private static final Map<String, Design> DESIGNS = new LinkedHashMap<>();

    static {
        // The first six designs share one size: six layers of five rows of five characters, giving
        // 5 by 5 by 6.
        add("battlement_wall", "#####|#...#|#...#|#...#|#####", "#####|#...#|#...#|#...#|#####",
                "#####|#...#|#...#|#...#|#####", "PPPPP|PPPPP|PPPPP|PPPPP|PPPPP",
                "#...#|#...#|#...#|#...#|#...#", "#...#|.....|#...#|.....|#...#");
        add("arrow_slit_wall", "#####|#...#|#...#|#...#|#####", "#####|#...#|#...#|#...#|#####",
                "#####|#...#|#...#|#...#|#####", "PPPPP|PPPPP|PPPPP|PPPPP|PPPPP",
                "#...#|.....|#...#|.....|#...#", "#...#|#...#|#...#|#...#|#...#");
        add("wall_junction", "#####|#...#|#...#|#...#|#####", "#####|#...#|#...#|#...#|#####",
                "#####|#...#|#...#|#...#|#####", "PPPPP|PPPPP|PPPPP|PPPPP|PPPPP",
                "#...#|#....|#....|#....|#...#", ".....|.....|.....|.....|.....");
        add("wall_end_cap", "#####|#...#|#...#|#...#|#####", "#####|#...#|#...#|#...#|#####",
                "#####|#...#|#...#|#...#|#####", "PPPPP|PPPPP|PPPPP|PPPPP|PPPPP",
                "#...#|#...#|#...#|#...#|#####", ".....|.....|.....|.....|.....");
        add("wall_gate", "#####|.....|.....|.....|#####", "#####|.....|.....|.....|#####",
                "#####|#...#|#...#|#...#|#####", "PPPPP|PPPPP|PPPPP|PPPPP|PPPPP",
                "#...#|#...#|#...#|#...#|#...#", ".....|.....|.....|.....|.....");
        add("palisade", "..P..|..P..|..P..|..P..|..P..", "..P..|..P..|..P..|..P..|..P..",
                "..P..|..P..|..P..|..P..|..P..", "..P..|..P..|..P..|..P..|..P..",
                "..P..|.....|..P..|.....|..P..", ".....|.....|.....|.....|.....");
        // Eight layers of 5 by 5, with 'S' cells only in the last two rows of layers five to
        // seven.
        add("corner_tower", "#####|#...#|#...#|#...#|#####", "#####|#...#|#...#|#...#|#####",
                "#####|#...#|#...#|#...#|#####", "PPPPP|PPPPP|PPPPP|PPPPP|PPPPP",
                "#...#|#....|#....|SS...|SS###", ".....|.....|.....|SS...|SS...",
                ".....|.....|.....|SS...|SS...", ".....|.....|.....|.....|.....");
        // Five wide, seven deep and seven high. In the first four layers, rows zero to three hold
        // a single centre '#' column whose first filled row moves down by one per layer.
        add("guard_post",
                "..#..|..#..|..#..|..#..|#####|#...#|#####",
                ".....|..#..|..#..|..#..|#####|#...#|#####",
                ".....|.....|..#..|..#..|#####|#...#|#####",
                ".....|.....|.....|..#..|PPPPP|PPPPP|PPPPP",
                ".....|.....|.....|.....|##.##|#...#|#####",
                ".....|.....|.....|.....|S...S|.....|S...S",
                ".....|.....|.....|.....|.....|.....|.....");
        // The same pattern stretched to five wide, nine deep and ten layers: the centre column
        // runs through rows zero to six and starts one row later in each of the first seven
        // layers.
        add("lookout_spire",
                "..#..|..#..|..#..|..#..|..#..|..#..|..#..|#...#|#...#",
                ".....|..#..|..#..|..#..|..#..|..#..|..#..|#...#|#...#",
                ".....|.....|..#..|..#..|..#..|..#..|..#..|#...#|#...#",
                ".....|.....|.....|..#..|..#..|..#..|..#..|#...#|#...#",
                ".....|.....|.....|.....|..#..|..#..|..#..|#...#|#...#",
                ".....|.....|.....|.....|.....|..#..|..#..|#...#|#...#",
                ".....|.....|.....|.....|.....|.....|..#..|PPPPP|PPPPP",
                ".....|.....|.....|.....|.....|.....|.....|#...#|#####",
                ".....|.....|.....|.....|.....|.....|.....|S...S|S...S",
                ".....|.....|.....|.....|.....|.....|.....|PPPPP|PPPPP");
        // Nine layers of nine rows of nine characters, giving 9 by 9 by 9.
        add("keep_tower",
                "#........|#........|####.####|##.....#.|##.....#.|##.....#.|.#.....#.|.#.....#.|.########",
                ".........|#........|####.####|##.....#.|##.....#.|##.....#.|.#.....#.|.#.....#.|.########",
                ".........|.........|#########|##.....#.|##.....#.|##.....#.|.#.....#.|.#.....#.|.########",
                ".........|.........|.########|##.....#.|##.....#.|##.....#.|.#.....#.|.#.....#.|.########",
                ".........|.........|.########|.#.....#.|##.....#.|##.....#.|.#.....#.|.#.....#.|.########",
                ".........|.........|.PPPPPPPP|.PPPPPPPP|.PPPPPPPP|#PPPPPPPP|.PPPPPPPP|.PPPPPPPP|.PPPPPPPP",
                ".........|.........|.########|.#.....#.|.#.....#.|.......#.|.#.....#.|.#.....#.|.########",
                ".........|.........|..S.S.S.S|.S.....S.|.........|.......S.|.........|.S.....S.|..S.S.S.S",
                ".........|.........|.........|.........|.........|.........|.........|.........|.........");
        // Nine by nine with eight layers.
        add("twin_gatehouse",
                "##.......|##.......|##.......|##.......|###...###|#.#...#.#|#.#...#.#|#.#...#.#|###...###",
                ".........|##.......|##.......|##.......|###...###|#.#...#.#|#.#...#.#|#.#...#.#|###...###",
                ".........|.........|##.......|##.......|###...###|#.#...#.#|#.#...#.#|#.#...#.#|###...###",
                ".........|.........|.........|##.......|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP",
                ".........|.........|.........|.........|..#######|#.......#|#.......#|#.......#|#########",
                ".........|.........|.........|.........|........S|.........|.........|.........|S.S...S.S",
                ".........|.........|.........|.........|........S|.........|.........|.........|S.S...S.S",
                ".........|.........|.........|.........|.........|.........|.........|.........|.........");
        add("armoury_shed", "##.##|#...#|#...#|#...#|#####", "##.##|#...#|#...#|#...#|#####",
                "#####|#...#|#...#|#...#|#####", "PPPPP|PPPPP|PPPPP|PPPPP|PPPPP", ".....|.....|.PPP.|.....|.....");
        // Nine wide but only seven rows deep, so width and depth differ here.
        add("barracks_hall", "####.####|#.......#|#.......#|#.......#|#.......#|#.......#|#########",
                "####.####|#.......#|#.......#|#.......#|#.......#|#.......#|#########",
                "#########|#.......#|.........|#.......#|.........|#.......#|##.###.##",
                "#########|#.......#|#.......#|#.......#|#.......#|#.......#|#########",
                "PPPPPPPPP|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP",
                ".........|.PPPPPPP.|.PPPPPPP.|.PPPPPPP.|.PPPPPPP.|.PPPPPPP.|.........",
                ".........|.........|.........|.PPPPPPP.|.........|.........|.........");
        add("archery_range",
                ".........|##.#.#.##|#.......#|#.......#|#.......#|#.......#|#.......#|#.......#|#P..P..P#",
                ".........|.........|.........|.........|.........|.........|.........|.........|.P..P..P.",
                ".........|.........|.........|.........|.........|.........|.........|.........|.S..S..S.");
        add("training_yard", "###...###|#.......#|#.......#|#.......#|#.P...P.#|#.......#|#...P...#|#.......#|#########",
                ".........|.........|.........|.........|..P...P..|.........|....P....|.........|.........",
                ".........|.........|.........|.........|..S...S..|.........|....S....|.........|.........");
        add("siege_workshop", "#.......#|#.......#|#.......#|#.......#|#.......#|#.......#|#.......#|#.......#|#########",
                ".........|.........|.........|.........|#.......#|#.......#|#.......#|#.......#|#########",
                ".........|.........|.........|.........|#.......#|#.......#|#.......#|#.......#|#########",
                ".........|.........|.........|.........|#.......#|#.......#|#.......#|#.......#|#########",
                ".........|.........|.........|.........|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP");
        // Nine wide, seven deep, four layers.
        add("stable", ".........|.........|#.......#|#.P.P.P.#|#.P.P.P.#|#.P.P.P.#|#########",
                ".........|.........|#.......#|#.P.P.P.#|#.P.P.P.#|#.P.P.P.#|#########",
                ".........|.........|#.......#|#.......#|#.......#|#.......#|#########",
                ".........|.........|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP|PPPPPPPPP");
        add("small_house", "###.###|#.....#|#.....#|#.....#|#.....#|#.....#|#######",
                "###.###|#.....#|#.....#|.......|#.....#|#.....#|###.###",
                "#######|#.....#|#.....#|#.....#|#.....#|#.....#|#######",
                "PPPPPPP|PPPPPPP|PPPPPPP|PPPPPPP|PPPPPPP|PPPPPPP|PPPPPPP",
                ".......|.PPPPP.|.PPPPP.|.PPPPP.|.PPPPP.|.PPPPP.|.......",
                ".......|.......|.......|.PPPPP.|.......|.......|.......");
        // The reverse of barracks_hall's shape: seven wide and nine deep.
        add("longhouse", "###.###|#.....#|#.....#|#.....#|#.....#|#.....#|#.....#|#.....#|#######",
                "###.###|#.....#|.......|#.....#|#.....#|#.....#|.......|#.....#|###.###",
                "#######|#.....#|#.....#|#.....#|#.....#|#.....#|#.....#|#.....#|#######",
                "PPPPPPP|PPPPPPP|PPPPPPP|PPPPPPP|PPPPPPP|PPPPPPP|PPPPPPP|PPPPPPP|PPPPPPP",
                ".......|.PPPPP.|.PPPPP.|.PPPPP.|.PPPPP.|.PPPPP.|.PPPPP.|.PPPPP.|.......",
                ".......|...P...|...P...|...P...|...P...|...P...|...P...|...P...|.......");
        // Four rows of nine characters per layer, in four layers.
        add("market_stalls",
                "P.PP.PP.P|PPPPPPPPP|.........|P.PP.PP.P",
                "P.PP.PP.P|.........|.........|P.PP.PP.P",
                "P.PP.PP.P|.........|.........|P.PP.PP.P",
                "#########|#########|#########|#########");
        // The only design that uses 'C'; two layers of 9 by 9.
        add("town_square",
                "#########|#SSSCSSS#|#SSSCSSS#|#SSSCSSS#|#CCCCCCC#|#SSSCSSS#|#SSSCSSS#|#SSSCSSS#|#########",
                ".........|.........|.........|.........|....S....|.........|.........|.........|.........");
    }

    private BlueprintDesigns() {}

    /**
     * Throws IllegalArgumentException for any key not added above, including null, rather than
     * returning null; callers can check keys() first.
     */
    static Design get(String key) {
        Design design = DESIGNS.get(key);
        if (design == null) {
            throw new IllegalArgumentException("Unknown blueprint design " + key);
        }
        return design;
    }

    /**
     * Returns the map's live key set view rather than a copy; it iterates in declaration order,
     * and removing through it would remove designs.
     */
    static Set<String> keys() {
        return DESIGNS.keySet();
    }

    /**
     * Width and depth come from the first row of the first layer, and every other row must match
     * them. Otherwise class initialization fails with an IllegalStateException naming the key and
     * the layer or row.
     */
    private static void add(String key, String... layers) {
        // split drops trailing empty strings, so a trailing '|' adds no row and such a layer fails
        // the depth check.
        String[] firstRows = layers[0].split("\\|");
        int depth = firstRows.length;
        int width = firstRows[0].length();
        // Each preallocated row is replaced whole below by its toCharArray copy, so only the outer
        // two dimensions of this allocation carry over.
        char[][][] cells = new char[layers.length][depth][width];
        for (int y = 0; y < layers.length; y++) {
            String[] rows = layers[y].split("\\|");
            if (rows.length != depth) {
                throw new IllegalStateException(key + " layer " + y + " depth");
            }
            for (int z = 0; z < depth; z++) {
                if (rows[z].length() != width) {
                    throw new IllegalStateException(key + " layer " + y + " row " + z);
                }
                cells[y][z] = rows[z].toCharArray();
            }
        }
        // height is the number of layer strings, e.g. 6 for battlement_wall.
        DESIGNS.put(key, new Design(width, depth, layers.length, cells));
    }
}
