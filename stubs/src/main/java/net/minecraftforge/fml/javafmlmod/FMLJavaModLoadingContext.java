// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private final FMLModContainer container;
    FMLJavaModLoadingContext(FMLModContainer container) { this.container = container; }

    public static FMLJavaModLoadingContext get() {
        FMLModContainer c = ModLoadingContext.get().getActiveContainer();
        if (c == null) throw new IllegalStateException("No mod is being loaded");
        return c.context;
    }
    public IEventBus getModEventBus() { return container.getEventBus(); }
}
