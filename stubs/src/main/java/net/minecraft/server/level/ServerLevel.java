// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.server.level;
import java.util.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
public class ServerLevel extends Level {
    private final MinecraftServer server; private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    public ServerLevel(MinecraftServer server) { this.server = server; }
    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    /**
     * A fresh copy here, unlike the game's live list.
     */
    public List<ServerPlayer> m_6907_() { List<ServerPlayer> l = new ArrayList<>(); for (Entity e : entities()) if (e instanceof ServerPlayer p) l.add(p); return l; }
    public Entity m_8791_(UUID id) { for (Entity e : entities()) if (!e.m_213877_() && e.m_20148_().equals(id)) return e; return null; }
    // Records one Particle with its count; returns the players within 32 blocks.
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz, count));
        // Measured from exact position, not, as in the game, the block center.
        int n = 0; for (ServerPlayer p : m_6907_()) if (p.m_20275_(x, y, z) < 1024) n++;
        return n;
    }
}
