package com.beltatia.siegeoverhaul;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

import com.beltatia.siegeoverhaul.items.OlympianWeaponSkins;

/** The host's part for tests: load the mod as Forge would, and make small worlds and a fresh client. */
public final class TestHost {
    private TestHost() {}

    /** Constructs the mod, registers its subscribers and posts the overlay registration; configs start at defaults. */
    public static FMLModContainer load() {
        FMLModContainer mod = FMLModContainer.load(SiegeOverhaul.class, Dist.CLIENT);
        mod.getEventBus().post(new RegisterGuiOverlaysEvent());
        return mod;
    }

    /** A server whose overworld is stone at y 62 and grass at y 63 within radius blocks of 0,0. */
    public static MinecraftServer flatServer(int radius) {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        for (int x = -radius; x <= radius; x++)
            for (int z = -radius; z <= radius; z++) {
                level.m_7731_(new BlockPos(x, 62, z), Blocks.f_50069_.m_49966_(), 3);
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50440_.m_49966_(), 3);
            }
        return server;
    }

    public static ServerPlayer player(MinecraftServer server, String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server.m_129783_(), name);
        player.m_6034_(x, y, z);
        server.m_6846_().add(player);
        return player;
    }

    /** A fresh client with a level and a player at the origin. */
    public static Minecraft client() {
        Minecraft.reset();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_);
        return mc;
    }

    public static void ticks(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    /** A themed item: a stack dedicated to a patron god, e.g. "zeus". */
    public static ItemStack themed(Item item, String patron) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128359_(OlympianWeaponSkins.PATRON, patron);
        return stack;
    }
}
