// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>(Set.of("minecraft", "forge", "workers"));

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return loaded.contains(modId); }
    /** Host: FMLModContainer.load lists the mod it loads. */
    public void add(String modId) { loaded.add(modId); }
}
