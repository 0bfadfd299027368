package com.beltatia.siegeoverhaul.items;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;

/**
 * Per-element spectacle palette. The {@code from}/{@code to} colours
 * are plain RGB ints.
 *
 * Four further slots per theme:
 *   - core   : the central particle
 *   - sparkle: secondary particle
 *   - cast   : cast onset sound
 *   - impact : impact sound
 *
 * Resolved by matching the patron id (see
 * {@link OlympianWeaponSkins#patron}); returns null for everything
 * else so unrelated weapons stay silent.
 */
public enum MagicTheme {
    /**
     * Declaration order is the id. Arrows persist ordinal + 1 and packets carry the ordinal, so
     * reordering or inserting changes stored and sent themes. Append only at the end.
     */
    ZEUS(0xFFF6A0, 0x7FD7FF,
            ParticleTypes.f_175830_, ParticleTypes.f_123810_,
            SoundEvents.f_276532_, SoundEvents.f_12521_),
    POSEIDON(0x2EC4FF, 0x0A4F8F,
            ParticleTypes.f_123772_, ParticleTypes.f_123775_,
            SoundEvents.f_11767_, SoundEvents.f_12517_),
    ARES(0xC0182B, 0x3A0A0A,
            ParticleTypes.f_123784_, ParticleTypes.f_123797_,
            SoundEvents.f_12316_, SoundEvents.f_11704_),
    ATHENA(0xE8E8F0, 0x8FA3C8,
            ParticleTypes.f_123809_, ParticleTypes.f_175827_,
            SoundEvents.f_11739_, SoundEvents.f_144243_),
    ARTEMIS(0xD9E4FF, 0x9B7BFF,
            ParticleTypes.f_123810_, ParticleTypes.f_175827_,
            SoundEvents.f_144050_, SoundEvents.f_144243_),
    APOLLO(0xFFD54A, 0xFF7A1A,
            ParticleTypes.f_175834_, ParticleTypes.f_123810_,
            SoundEvents.f_11705_, SoundEvents.f_11736_),
    HEPHAESTUS(0xFF8A00, 0x5A1E00,
            ParticleTypes.f_123744_, ParticleTypes.f_123756_,
            SoundEvents.f_11874_, SoundEvents.f_11668_),
    DEMETER(0x8BD450, 0x3F7A1E,
            ParticleTypes.f_123748_, ParticleTypes.f_175833_,
            SoundEvents.f_144074_, SoundEvents.f_144057_),
    /**
     * FROST has no patron case in of, so it is reached only through ofRole or byId.
     */
    FROST(0xE0F7FF, 0x6FB7FF,
            ParticleTypes.f_175821_, ParticleTypes.f_123810_,
            SoundEvents.f_144204_, SoundEvents.f_11983_);

    public final int from;
    public final int to;
    public final ParticleOptions core;
    public final ParticleOptions sparkle;
    public final SoundEvent cast;
    public final SoundEvent impact;

    MagicTheme(
            int from,
            int to,
            ParticleOptions core,
            ParticleOptions sparkle,
            SoundEvent cast,
            SoundEvent impact) {
        this.from = from;
        this.to = to;
        this.core = core;
        this.sparkle = sparkle;
        this.cast = cast;
        this.impact = impact;
    }

    /** Resolve the active theme for a stack, or null if it is not an elder weapon. */
    public static MagicTheme of(ItemStack stack) {
        // Matching is exact on the patron string; anything unlisted gives null so the weapon stays
        // silent.
        return switch (OlympianWeaponSkins.patron(stack)) {
            case "zeus" -> ZEUS;
            case "poseidon" -> POSEIDON;
            case "ares" -> ARES;
            case "athena" -> ATHENA;
            case "artemis" -> ARTEMIS;
            case "apollo" -> APOLLO;
            case "hephaestus" -> HEPHAESTUS;
            case "demeter" -> DEMETER;
            default -> null;
        };
    }

    /** Resolve the theme by a commander role id. */
    public static MagicTheme ofRole(int role) {
        // Unlisted roles fall back to HEPHAESTUS, so unlike of and byId this never returns null.
        return switch (role) {
            case 22 -> ZEUS;
            case 29 -> POSEIDON;
            case 30 -> FROST;
            default -> HEPHAESTUS;
        };
    }

    /** Resolve a theme from its persisted ordinal id. */
    public static MagicTheme byId(int id) {
        MagicTheme[] values = values();
        // Out-of-range ids, including -1 from an untagged arrow, give null rather than throwing.
        return id >= 0 && id < values.length ? values[id] : null;
    }
}
