// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity.projectile;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
public abstract class Projectile extends Entity implements TraceableEntity {
    /**
     * Keeps the owner entity itself, while Minecraft's Projectile stores the owner's UUID and
     * resolves it.
     */
    private Entity owner;
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity m_19749_() { return owner; }
}
