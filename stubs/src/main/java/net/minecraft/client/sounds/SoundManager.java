// Stand-in for Minecraft 1.20.1 (not the real class): only the members this mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

/** Plays nothing; keeps what was played. */
public class SoundManager {
    /** Host. */
    public final List<SimpleSoundInstance> played = new ArrayList<>();

    public void m_120367_(SoundInstance sound) { played.add((SimpleSoundInstance) sound); }
}
