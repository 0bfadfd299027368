// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
// In memory: blocks by packed pos (missing = air), y -64..319; every chunk loaded unless unloadChunk'ed.
public abstract class Level implements BlockGetter {
    public record Particle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz, int count) {}
    public record Sound(SoundEvent event, double x, double y, double z, float volume, float pitch) {}
    private static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("overworld"));
    /**
     * Seeded with 0, so every run draws the same numbers, unlike Minecraft's Level, whose random
     * source is unseeded.
     */
    public final RandomSource f_46441_ = RandomSource.m_216335_(0);
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<Long> unloaded = new HashSet<>();
    private final WorldBorder border = new WorldBorder();
    private long time;
    public List<Entity> entities() { return entities; }
    public long m_46467_() { return time; }
    public void setGameTime(long t) { time = t; }
    public RandomSource m_213780_() { return f_46441_; }
    /**
     * Always the overworld key, and there is no server, whatever the level is used for.
     */
    public ResourceKey<Level> m_46472_() { return OVERWORLD; }
    public MinecraftServer m_7654_() { return null; }
    public WorldBorder m_6857_() { return border; }
    public void unloadChunk(int x, int z) { unloaded.add(new ChunkPos(x, z).m_45588_()); }
    public boolean m_46805_(BlockPos p) { return !unloaded.contains(new ChunkPos(p).m_45588_()); }
    public BlockState m_8055_(BlockPos p) { return blocks.getOrDefault(p.m_121878_(), Blocks.f_50016_.m_49966_()); }
    public BlockEntity m_7702_(BlockPos p) { return blockEntities.get(p.m_121878_()); }
    // An EntityBlock gets its block entity; replacing the block drops it.
    public boolean m_7731_(BlockPos p, BlockState s, int flags) {
        BlockState old = m_8055_(p); long k = p.m_121878_();
        if (p.m_123342_() < -64 || p.m_123342_() > 319 || old == s) return false;
        if (s.m_60795_()) blocks.remove(k); else blocks.put(k, s);
        if (old.m_60734_() != s.m_60734_()) {
            blockEntities.remove(k);
            if (s.m_60734_() instanceof EntityBlock b) blockEntities.put(k, b.m_142194_(p, s));
        }
        return true;
    }
    public boolean m_46597_(BlockPos p, BlockState s) { return m_7731_(p, s, 3); }
    public boolean m_7471_(BlockPos p, boolean moving) { return m_7731_(p, liquid(p), 3); }
    // drop: an ItemEntity of the block's own item (no loot tables here).
    public boolean m_46961_(BlockPos p, boolean drop) {
        ItemStack item = new ItemStack(m_8055_(p).m_60734_());
        if (m_8055_(p).m_60795_()) return false;
        if (drop && !item.m_41619_()) m_7967_(new ItemEntity(this, p.m_123341_() + .5, p.m_123342_() + .5, p.m_123343_() + .5, item, 0, 0, 0));
        return m_7731_(p, liquid(p), 3);
    }
    private BlockState liquid(BlockPos p) { FluidState f = m_6425_(p); return (f == FluidState.WATER ? Blocks.f_49990_ : f == FluidState.LAVA ? Blocks.f_49991_ : Blocks.f_50016_).m_49966_(); }
    // One above the top block that blocks motion or holds a fluid (NO_LEAVES skips leaves); -64 if none.
    public int m_6924_(Heightmap.Types t, int x, int z) {
        for (int y = 319; y >= -64; y--) {
            BlockState s = m_8055_(new BlockPos(x, y, z));
            if ((s.m_280555_() || !s.m_60819_().m_76178_()) && !(t == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES && s.m_60734_() instanceof LeavesBlock)) return y + 1;
        }
        return -64;
    }
    // Posts EntityJoinLevelEvent, then adds the entity unless that was cancelled.
    public boolean m_7967_(Entity e) {
        if (e.m_213877_() || entities.contains(e)) return false;
        e.setLevel(this);
        return !MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this, false)) && !e.m_213877_() && entities.add(e);
    }
    public Entity m_6815_(int id) { for (Entity e : entities) if (e.m_19879_() == id) return e; return null; }
    // Entities whose box (width x height at their position) meets b.
    public <T extends Entity> List<T> m_45976_(Class<T> c, AABB b) {
        List<T> l = new ArrayList<>();
        for (Entity e : entities) {
            double w = e.m_20205_() / 2, x = e.m_20185_(), y = e.m_20186_(), z = e.m_20189_();
            if (c.isInstance(e) && x - w < b.f_82291_ && x + w > b.f_82288_ && y < b.f_82292_ && y + e.m_20206_() > b.f_82289_ && z - w < b.f_82293_ && z + w > b.f_82290_) l.add(c.cast(e));
        }
        return l;
    }
    /**
     * Particles and sounds are only appended to these lists for inspection; nothing is sent to
     * players as in Minecraft.
     */
    public void m_7106_(ParticleOptions t, double x, double y, double z, double dx, double dy, double dz) { particles.add(new Particle(t, x, y, z, dx, dy, dz, 1)); }
    public void m_6263_(Player p, double x, double y, double z, SoundEvent e, SoundSource s, float volume, float pitch) { sounds.add(new Sound(e, x, y, z, volume, pitch)); }
}
