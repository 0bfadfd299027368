// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.scores;
public class PlayerTeam extends Team {
    private final String name;
    public PlayerTeam(String name) { this.name = name; }
    public String m_5758_() { return name; }
}
