// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.storage;
import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> stored.containsKey(n) ? load.apply(stored.get(n).m_6426_()) : create.get());
    }
    // Host: saves every cached SavedData and empties the cache, so the next computeIfAbsent loads it back.
    public void saveAll() { cache.forEach((n, d) -> stored.put(n, d.m_7176_(new CompoundTag()))); cache.clear(); }
}
