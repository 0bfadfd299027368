/*
 * Checks HudAnim.approach, which eases a value toward a target over elapsed milliseconds, for
 * frame-rate independence and for its NaN, snap and negative-time rules.
 */
package com.beltatia.siegeoverhaul.client;

import static com.beltatia.siegeoverhaul.client.HudAnim.approach;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HudAnimTest {
    @Test
    void approachIsFrameRateIndependent() {
        float one = approach(0f, 0.4f, 50);
        // 50 ms is a third of a 150 ms time constant, so one step gives 0.4 × (1 − e^(−1/3)), and
        // two 25 ms steps land on the same value.
        assertEquals(0.4 * (1 - Math.exp(-1 / 3.0)), one, 1e-5);
        assertEquals(one, approach(approach(0f, 0.4f, 25), 0.4f, 25), 1e-5);
    }

    @Test
    void snapAndNaNRules() {
        assertEquals(0f, approach(Float.NaN, Float.NaN, 50));
        assertEquals(0f, approach(0.3f, Float.NaN, 50));
        assertEquals(0.3f, approach(Float.NaN, 0.3f, 50));
        assertEquals(0.9f, approach(0.3f, 0.9f, 50)); // jump over 0.5 arrives at once
        // A negative elapsed time leaves the current value unchanged.
        assertEquals(0.3f, approach(0.3f, 0.5f, -50));
        assertEquals(0.5f, approach(0.4988f, 0.5f, 50)); // gap 0.0012, under 0.001 after the step
        assertNotEquals(0.5f, approach(0.49f, 0.5f, 50));
    }
}
