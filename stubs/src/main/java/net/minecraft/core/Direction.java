// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.core;
import java.util.*;
public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    final int x, y, z; private final int data2d;
    Direction(int x, int y, int z, int d) { this.x = x; this.y = y; this.z = z; data2d = d; }
    public static Direction m_122407_(int v) { return BY_2D[Math.abs(v % 4)]; }
    public static Direction m_122364_(double yRot) { return m_122407_((int) Math.floor(yRot / 90.0 + 0.5) & 3); }
    public static Direction m_122366_(double x, double y, double z) { return m_122372_((float) x, (float) y, (float) z); }
    public static Direction m_122372_(float x, float y, float z) {
        Direction best = NORTH; float max = Float.MIN_VALUE;
        for (Direction d : values()) { float dot = x * d.x + y * d.y + z * d.z; if (dot > max) { max = dot; best = d; } }
        return best;
    }
    public int m_122416_() { return data2d; }
    public int m_122429_() { return x; }
    public int m_122431_() { return z; }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public Direction m_122427_() { if (data2d < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this); return m_122407_(data2d + 1); }
    public Direction m_122428_() { if (data2d < 0) throw new IllegalStateException("Unable to get CCW facing of " + this); return m_122407_(data2d + 3); }
    public enum Plane implements Iterable<Direction> {
        /**
         * Only HORIZONTAL here; the game's Direction.Plane also has VERTICAL.
         */
        HORIZONTAL;
        public Iterator<Direction> iterator() { return List.of(NORTH, EAST, SOUTH, WEST).iterator(); }
    }
}
