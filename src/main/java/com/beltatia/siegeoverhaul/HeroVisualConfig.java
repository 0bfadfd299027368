/*
 * Declares the client config spec for magic effects: a particle level, a visible distance and
 * whether bright flashes are left out.
 */
package com.beltatia.siegeoverhaul;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client settings of the elder-weapon magic effects. */
public final class HeroVisualConfig {
    private HeroVisualConfig() {}

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue PARTICLES = BUILDER
            .comment("Magic particles: 0 off, 1 reduced, 2 full.")
            .defineInRange("particles", 2, 0, 2);
    public static final ForgeConfigSpec.DoubleValue DISTANCE = BUILDER
            .comment("Blocks from the camera within which magic effects show.")
            .defineInRange("distance", 48.0, 8.0, 256.0);
    public static final ForgeConfigSpec.BooleanValue REDUCED_FLASHES = BUILDER
            .comment("Leave out the bright flash of full-power bursts.")
            .define("reducedFlashes", false);

    /**
     * Built after the three values are defined, so SPEC holds all of them; SiegeOverhaul registers
     * it as the CLIENT config.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
