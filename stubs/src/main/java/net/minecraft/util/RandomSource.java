// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.util;
import java.util.*;
public interface RandomSource {
    /**
     * Unlike the game's seeded source, no threading check here.
     */
    static RandomSource m_216335_(long seed) { return new Wrapped(new Random(seed)); }
    double m_188500_();
    float m_188501_();
    int m_188503_(int bound);
    final class Wrapped implements RandomSource {
        private final Random r;
        private Wrapped(Random r) { this.r = r; }
        public double m_188500_() { return r.nextDouble(); }
        public float m_188501_() { return r.nextFloat(); }
        public int m_188503_(int bound) { return r.nextInt(bound); }
    }
}
