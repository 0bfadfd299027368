// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.sounds;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
public final class SoundEvents {
    private SoundEvents() {}
    /**
     * Created unregistered; Minecraft registers each of these in the sound event registry.
     */
    private static SoundEvent s(String id) { return new SoundEvent(new ResourceLocation(id)); }
    public static final SoundEvent f_11668_ = s("block.anvil.land"), f_11704_ = s("entity.blaze.hurt"), f_11705_ = s("entity.blaze.shoot"),
        f_11736_ = s("block.beacon.activate"), f_11739_ = s("block.beacon.power_select"), f_11767_ = s("block.conduit.activate"),
        f_11871_ = s("entity.experience_orb.pickup"), f_11874_ = s("item.firecharge.use"), f_11983_ = s("block.glass.break"),
        f_12275_ = s("entity.player.levelup"), f_12316_ = s("entity.player.attack.strong"), f_12517_ = s("item.trident.riptide_1"),
        f_12521_ = s("item.trident.thunder"), f_144050_ = s("block.amethyst_cluster.break"), f_144057_ = s("block.azalea_leaves.place"),
        f_144074_ = s("item.bone_meal.use"), f_144204_ = s("block.powder_snow.step"), f_144243_ = s("block.amethyst_block.chime"),
        f_276532_ = s("block.amethyst_block.resonate");
    public static final Holder.Reference<SoundEvent> f_12216_ = new Holder.Reference<>(s("block.note_block.pling"));
}
