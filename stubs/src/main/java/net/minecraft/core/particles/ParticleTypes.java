// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.core.particles;
public final class ParticleTypes {
    private ParticleTypes() {}
    private static SimpleParticleType t(String id) { return new SimpleParticleType(id); }
    /**
     * Unregistered here; the game registers each of these as a particle type.
     */
    public static final SimpleParticleType f_123744_ = t("flame"), f_123745_ = t("soul_fire_flame"), f_123747_ = t("flash"),
        f_123748_ = t("happy_villager"), f_123756_ = t("lava"), f_123762_ = t("smoke"), f_123772_ = t("bubble_pop"),
        f_123775_ = t("nautilus"), f_123777_ = t("campfire_cosy_smoke"), f_123784_ = t("crimson_spore"), f_123797_ = t("crit"),
        f_123809_ = t("enchant"), f_123810_ = t("end_rod"), f_123815_ = t("firework"), f_175821_ = t("snowflake"),
        f_175827_ = t("glow"), f_175828_ = t("wax_on"), f_175830_ = t("electric_spark"), f_175833_ = t("spore_blossom_air"),
        f_175834_ = t("small_flame");
}
