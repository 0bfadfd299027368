// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.client.multiplayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
public class ClientLevel extends Level {
    public void addEntity(Entity entity) { m_7967_(entity); }
}
