/*
 * Maps raider faction ids to the particle each faction shows, and falls back to one shared default
 * for a null or unlisted id.
 */
package com.beltatia.siegeoverhaul.narrative;

import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;

/** How each raider faction shows itself. */
public record OlympianPresentation(SimpleParticleType particle) {
    private static final OlympianPresentation DEFAULT = new OlympianPresentation(ParticleTypes.f_123797_);
    /**
     * Ids must match exactly, so an id that differs only in case, such as "Hollowfang_Clan", gets
     * DEFAULT.
     */
    private static final Map<String, OlympianPresentation> FACTIONS = Map.of(
            "hollowfang_clan", new OlympianPresentation(ParticleTypes.f_123784_),
            "emberchant_zealots", new OlympianPresentation(ParticleTypes.f_123744_),
            "blackbay_reavers", new OlympianPresentation(ParticleTypes.f_123772_),
            "crownfall_exiles", new OlympianPresentation(ParticleTypes.f_123810_),
            "wilds_marauders", new OlympianPresentation(ParticleTypes.f_123748_));

    /**
     * Null is checked first because a Map.of table throws on a null lookup key rather than
     * returning the default.
     */
    public static OlympianPresentation forFaction(String factionId) {
        return factionId == null ? DEFAULT : FACTIONS.getOrDefault(factionId, DEFAULT);
    }
}
