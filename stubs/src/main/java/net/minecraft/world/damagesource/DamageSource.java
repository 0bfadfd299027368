// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.damagesource;
import net.minecraft.world.entity.Entity;
public class DamageSource {
    private final Entity direct;
    public DamageSource(Entity direct) { this.direct = direct; }
    public Entity m_7640_() { return direct; }
}
