// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity.player;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
public abstract class Player extends LivingEntity {
    private static final EntityType<Player> TYPE = new EntityType<>((t, l) -> null, 0.6F, 1.8F);
    /**
     * Game's constructor also needs position, rotation, profile.
     */
    protected Player(Level level) { super(TYPE, level); }
    public abstract boolean m_7500_();
    public abstract boolean m_5833_();
}
