// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.server.level;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();
    private boolean creative, spectator;
    // Offline UUID from the name; join with server.m_6846_().add(player). Host: messages, setCreative, setSpectator.
    public ServerPlayer(ServerLevel level, String name) {
        super(level); uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public void setCreative(boolean creative) { this.creative = creative; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }
    public boolean m_7500_() { return creative; }
    public boolean m_5833_() { return spectator; }
    /**
     * Only records the message; Minecraft sends it to the player's client.
     */
    public void m_213846_(Component message) { messages.add(message); }
}
