// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.effect;
public final class MobEffects {
    private MobEffects() {}
    public static final MobEffect f_19600_ = new MobEffect("strength"), f_19619_ = new MobEffect("glowing");
}
