// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraftforge.registries;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
/**
 * Declares only a few of Forge's registry methods.
 */
public interface IForgeRegistry<V> {
    V getValue(ResourceLocation key);
    ResourceLocation getKey(V value);
    boolean containsKey(ResourceLocation key);
    void register(ResourceLocation key, V value);
    Collection<V> getValues();
}
