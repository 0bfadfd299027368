// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
public abstract class Entity {
    private static int ids;
    /**
     * The random source is seeded with the id, so it repeats from run to run; Minecraft's entity
     * uses an unseeded one.
     */
    private final EntityType<?> type; private final int id = ++ids; private final RandomSource random = RandomSource.m_216335_(id);
    /**
     * Fixed by the id here; Minecraft's entity starts with a random UUID.
     */
    protected UUID uuid = UUID.nameUUIDFromBytes(("entity:" + id).getBytes());
    private final CompoundTag data = new CompoundTag();
    private Level level; private Vec3 pos = new Vec3(0, 0, 0), motion = pos; private boolean removed; private Team team;
    protected Entity(EntityType<?> t, Level l) { type = t; level = l; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level l) { level = l; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public RandomSource m_217043_() { return random; }
    public CompoundTag getPersistentData() { return data; }
    public Team m_5647_() { return team; }
    public void setTeam(Team t) { team = t; }
    public void m_6034_(double x, double y, double z) { pos = new Vec3(x, y, z); }
    /**
     * Drops yRot and xRot; Minecraft sets them as the entity's rotation.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); }
    public Vec3 m_20182_() { return pos; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public double m_20185_() { return pos.f_82479_; }
    public double m_20186_() { return pos.f_82480_; }
    public double m_20189_() { return pos.f_82481_; }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 v) { motion = v; }
    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }
    public double m_20238_(Vec3 p) { return pos.m_82557_(p); }
    public double m_20275_(double x, double y, double z) { return m_20238_(new Vec3(x, y, z)); }
    public boolean m_20145_() { return false; } // nothing here makes an entity invisible
    public boolean m_5833_() { return false; }
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public void m_146870_() { removed = true; if (level != null) level.entities().remove(this); }
    public void m_6074_() { m_146870_(); }
    public boolean m_6469_(DamageSource s, float amount) { return false; }
    public void m_213846_(Component c) {}
}
