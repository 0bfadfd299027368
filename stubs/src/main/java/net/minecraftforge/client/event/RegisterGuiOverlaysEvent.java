// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.client.event;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

/** Mod bus. Each one starts GuiOverlayManager afresh from the vanilla layers. */
public class RegisterGuiOverlaysEvent extends Event {
    private final List<NamedGuiOverlay> order = new ArrayList<>();

    public RegisterGuiOverlaysEvent() {
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) order.add(v.type());
        GuiOverlayManager.set(Collections.unmodifiableList(order));
    }

    public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
        List<ResourceLocation> ids = order.stream().map(NamedGuiOverlay::id).toList();
        if (ids.contains(key) || !ids.contains(other)) throw new IllegalStateException("Overlay " + key + " already there, or no " + other);
        order.add(ids.indexOf(other), new NamedGuiOverlay(key, overlay));
    }
}
