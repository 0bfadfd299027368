// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.client.player;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
public class LocalPlayer extends Player {
    public LocalPlayer(Level level) { super(level); }
    public boolean m_7500_() { return false; }
    public boolean m_5833_() { return false; }
}
