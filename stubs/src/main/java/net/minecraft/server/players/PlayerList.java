// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.server.players;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    public List<ServerPlayer> m_11314_() { return players; }
    // Host: add joins the list and the player's level; remove posts PlayerLoggedOutEvent and discards the player.
    public void add(ServerPlayer p) { players.add(p); p.m_9236_().m_7967_(p); }
    public void remove(ServerPlayer p) { MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p)); players.remove(p); p.m_146870_(); }
    public void m_240416_(Component message, boolean overlay) { for (ServerPlayer p : players) p.m_213846_(message); }
}
