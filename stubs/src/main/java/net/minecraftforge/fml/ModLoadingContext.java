// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private FMLModContainer active;

    public static ModLoadingContext get() { return INSTANCE; }
    public FMLModContainer getActiveContainer() { return active; }
    public void setActiveContainer(FMLModContainer container) { active = container; }
    public String getActiveNamespace() { return active == null ? "minecraft" : active.getModId(); }
    /** Loads the spec now: values read their defaults. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { spec.load(); }
}
