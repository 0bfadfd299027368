/*
 * Forge constructs this class once at load. The constructor registers the SERVER raid config and
 * the CLIENT visual config, attaches the item deferred register to the mod event bus and registers
 * the network channel's two messages.
 */
package com.beltatia.siegeoverhaul;

import com.beltatia.siegeoverhaul.items.ModItems;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The class Forge constructs: registers the configs, the item register and the network channel. */
@Mod("siegeoverhaul")
public final class SiegeOverhaul {
    public SiegeOverhaul() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, RaidConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, HeroVisualConfig.SPEC);
        ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        RaidNetwork.register();
    }
}
