package com.beltatia.siegeoverhaul.client;

/**
 * Frame-rate independent approach for the HUD — one time constant, one implementation, used
 * by animated readouts. Smoothing uses the elapsed time, so it converges the same at any
 * frame rate.
 */
public final class HudAnim {
    /** Smoothing time constant in seconds. */
    static final double TIME_CONSTANT = 0.15;

    private HudAnim() {}

    /**
     * One smoothing step. Arrives instantly (NaN shown value or any target jump above 0.5),
     * reads a NaN target as zero, otherwise approaches with the elapsed frame time. Values
     * within 0.001 snap closed.
     */
    public static float approach(float shown, float target, long dtMillis) {
        // The NaN target is tested first, so it yields zero even when shown is also NaN.
        if (Float.isNaN(target)) return 0f; // unknown reads as zero
        if (Float.isNaN(shown) || Math.abs(target - shown) > 0.5f) return target;
        // A zero or negative elapsed time leaves the value unchanged.
        if (dtMillis <= 0) return shown;
        double dt = dtMillis / 1000.0;
        // Example: 50 ms gives 1 - e^(-0.05/0.15) ≈ 0.28, so about 28% of the remaining gap
        // closes.
        float next = (float) (shown + (target - shown) * (1 - Math.exp(-dt / TIME_CONSTANT)));
        return Math.abs(target - next) < 0.001f ? target : next;
    }
}
