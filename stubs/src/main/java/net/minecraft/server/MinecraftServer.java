// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.server;
import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
public class MinecraftServer {
    /**
     * Holds one level only, so the overworld is every level; a default Minecraft server also loads
     * the Nether and the End.
     */
    private final List<ServerLevel> levels = List.of(new ServerLevel(this));
    private final PlayerList playerList = new PlayerList();
    public ServerLevel m_129783_() { return levels.get(0); }
    public Iterable<ServerLevel> m_129785_() { return levels; }
    public PlayerList m_6846_() { return playerList; }
    // Host: ServerTickEvent START, every level's game time + 1, END.
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel l : levels) l.setGameTime(l.m_46467_() + 1);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
    public void stop() { MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this)); }
}
