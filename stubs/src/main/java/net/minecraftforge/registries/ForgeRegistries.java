// Stand-in for Forge 47, not the real class.
package net.minecraftforge.registries;
import com.talhanation.workers.entities.BuilderEntity;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
// Unknown block/item ids give air (defaulted registries), unknown entity types null. The first read loads
// Blocks, Items and the Workers builder; registering a key again replaces its value.
public final class ForgeRegistries {
    private ForgeRegistries() {}
    public static final IForgeRegistry<Block> BLOCKS = new Reg<>("air");
    public static final IForgeRegistry<Item> ITEMS = new Reg<>("air");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Reg<>(null);
    private static boolean booted;
    private static void boot() {
        if (booted) return;
        booted = true;
        Object[] load = {Blocks.f_50016_, Items.f_42329_, BuilderEntity.TYPE};
    }
    private static final class Reg<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
        private final ResourceLocation defaultKey;
        Reg(String defaultKey) { this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey); }
        public V getValue(ResourceLocation key) { boot(); V v = byKey.get(key); return v != null || defaultKey == null ? v : byKey.get(defaultKey); }
        /**
         * An unregistered value gives null here, while Forge's own registries return their default
         * key when they have one, such as air for blocks and items.
         */
        public ResourceLocation getKey(V value) { boot(); return byValue.get(value); }
        public boolean containsKey(ResourceLocation key) { boot(); return byKey.containsKey(key); }
        public void register(ResourceLocation key, V value) { V old = byKey.put(key, value); if (old != null) byValue.remove(old); byValue.put(value, key); }
        public Collection<V> getValues() { boot(); return Collections.unmodifiableCollection(byKey.values()); }
    }
}
