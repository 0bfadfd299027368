// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.block.state;
import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
// One BlockState per combination of property values, so states compare by identity. Host: any() (default state).
public class StateDefinition<O, S> {
    private final O owner; private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>(); private final S any;
    public StateDefinition(O owner, Property<?>... properties) {
        this.owner = owner;
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> p : properties) values.put(p, p.initial);
        any = state(values);
    }
    public S any() { return any; }
    @SuppressWarnings("unchecked")
    S state(Map<Property<?>, Comparable<?>> values) { return states.computeIfAbsent(Map.copyOf(values), v -> (S) new BlockState((Block) owner, v)); }
}
