// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity;
import net.minecraft.world.level.Level;
/**
 * Concrete here, while the game's Mob class is abstract.
 */
public class Mob extends LivingEntity {
    private static final EntityType<Mob> TYPE = new EntityType<>(Mob::new, 0.6F, 1.95F);
    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public Mob(Level level) { this(TYPE, level); }
}
