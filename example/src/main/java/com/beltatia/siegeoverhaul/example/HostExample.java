/*
 * Drives the mod end to end without a game launcher. It builds a server with one player, plus a
 * client with a level and a local player, then loads SiegeOverhaul as client code through
 * FMLModContainer and posts the overlay registration event. It runs 100 rounds of server tick,
 * client tick and HUD render, then stops the server. Finally it prints the mod's items, the
 * overlays, both game times, the count of HUD strings drawn and the chat messages the player
 * received.
 */
package com.beltatia.siegeoverhaul.example;

import com.beltatia.siegeoverhaul.SiegeOverhaul;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;

/** The stand-in host's part: load the mod as Forge would, then run a few seconds of ticks. */
public final class HostExample {
    private HostExample() {}

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        Minecraft client = Minecraft.m_91087_();
        client.f_91073_ = new ClientLevel();
        client.f_91074_ = new LocalPlayer(client.f_91073_);
        ServerPlayer player = new ServerPlayer(server.m_129783_(), "Player");
        // The player is added to the server's player list so that per-player sends and chat have
        // someone to reach.
        server.m_6846_().add(player);

        FMLModContainer mod = FMLModContainer.load(SiegeOverhaul.class, Dist.CLIENT);
        // Overlay registration is posted explicitly after loading, so the mod's overlays exist
        // before the first render in the loop.
        mod.getEventBus().post(new RegisterGuiOverlaysEvent());

        ForgeGui gui = new ForgeGui(client);
        GuiGraphics graphics = new GuiGraphics();
        // At the 20 ticks a second that ModConstants.secondsToTicks uses, 100 rounds are five
        // seconds of game time.
        for (int tick = 0; tick < 100; tick++) {
            server.tickServer();
            client.tick();
            gui.render(graphics, 0.0F);
        }
        server.stop();

        System.out.println("Loaded mod: siegeoverhaul");
        for (var item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            // Only registry ids whose namespace is siegeoverhaul are printed; every other mod's
            // and vanilla's items are skipped.
            if ("siegeoverhaul".equals(id.m_135827_())) System.out.println("Item: " + id);
        }
        GuiOverlayManager.getOverlays().forEach(overlay -> System.out.println("HUD overlay: " + overlay.id()));
        System.out.println("Server game time: " + server.m_129783_().m_46467_()
                + ", client game time: " + client.f_91073_.m_46467_()
                + ", HUD texts drawn: " + graphics.strings.size()
                + ", chat to the player: " + player.messages.size());
    }
}
