// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity.projectile;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
public class Arrow extends AbstractArrow {
    private static final EntityType<Arrow> TYPE = new EntityType<>(Arrow::new, 0.5F, 0.5F);
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
    /**
     * This one-argument constructor exists only in this stub; Minecraft's Arrow has no constructor
     * taking just a Level.
     */
    public Arrow(Level level) { this(TYPE, level); }
}
