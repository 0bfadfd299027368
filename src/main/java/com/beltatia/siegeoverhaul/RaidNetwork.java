/*
 * Sets up one Forge SimpleChannel carrying two server-to-client messages: magic effect shapes and
 * reward popups. Each record writes and reads its fields in one fixed order. register binds the
 * two records to ids 0 and 1, and queues received messages onto the main thread before they reach
 * MagicFxClient or RewardPopups. Effects go only to players in the effect's level who are near its
 * point; popups go to one player.
 */
package com.beltatia.siegeoverhaul;

import com.beltatia.siegeoverhaul.client.MagicFxClient;
import com.beltatia.siegeoverhaul.client.RewardPopups;
import com.beltatia.siegeoverhaul.items.MagicFx;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's channel: magic effect shapes and reward popups, server to client. */
public final class RaidNetwork {
    private RaidNetwork() {}

    private static final String VERSION = "1";
    /**
     * Both accept predicates take only the exact VERSION string, so a peer reporting any other
     * channel version is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("siegeoverhaul", "main"), () -> VERSION, VERSION::equals, VERSION::equals);

    public record MagicFxPacket(int shape, int theme, float x, float y, float z, float a, float b, float c,
                                int ticks, int entity) {
        void encode(FriendlyByteBuf buf) {
            buf.writeInt(shape);
            buf.writeInt(theme);
            // The six floats go out as x, y, z, a, b, c, the order decode reads them back in;
            // changing one side alone shifts every later field.
            for (float f : new float[] {x, y, z, a, b, c}) buf.writeFloat(f);
            buf.writeInt(ticks);
            buf.writeInt(entity);
        }

        static MagicFxPacket decode(FriendlyByteBuf buf) {
            // Arguments are read left to right, matching encode: shape, theme, six floats, ticks,
            // entity.
            return new MagicFxPacket(buf.readInt(), buf.readInt(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readInt(), buf.readInt());
        }
    }

    public record RewardPopup(int kind, int emeralds, int streak, int multiplier) {
        void encode(FriendlyByteBuf buf) {
            buf.writeInt(kind);
            buf.writeInt(emeralds);
            buf.writeInt(streak);
            buf.writeInt(multiplier);
        }

        static RewardPopup decode(FriendlyByteBuf buf) {
            return new RewardPopup(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt());
        }
    }

    static void register() {
        // Ids 0 and 1 must stay paired with these types on both sides, or a message is decoded as
        // the wrong record.
        CHANNEL.registerMessage(0, MagicFxPacket.class, MagicFxPacket::encode, MagicFxPacket::decode,
                (packet, context) -> handle(context, () -> MagicFxClient.accept(packet)));
        CHANNEL.registerMessage(1, RewardPopup.class, RewardPopup::encode, RewardPopup::decode,
                (packet, context) -> handle(context, () -> RewardPopups.accept(packet)));
    }

    private static void handle(Supplier<NetworkEvent.Context> context, Runnable work) {
        // Defers the handler to the main game thread instead of the network thread that decoded
        // the message.
        context.get().enqueueWork(work);
        context.get().setPacketHandled(true);
    }

    /** To every player of the level within MagicFx.RANGE of the effect's point. */
    public static void sendMagicFx(ServerLevel level, MagicFxPacket packet) {
        for (ServerPlayer player : level.m_6907_()) {
            // Compares squared distances to avoid a square root; a player exactly RANGE blocks
            // from the point is still sent the packet.
            if (player.m_20275_(packet.x(), packet.y(), packet.z()) <= MagicFx.RANGE * MagicFx.RANGE)
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
        }
    }

    public static void sendRewardPopup(ServerPlayer player, RewardPopup popup) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), popup);
    }
}
