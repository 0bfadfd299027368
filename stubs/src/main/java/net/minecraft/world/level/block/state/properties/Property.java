// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.block.state.properties;
// Host fields: name, and initial (the default state's value).
public abstract class Property<T extends Comparable<T>> {
    public final String name; public final T initial;
    protected Property(String name, T initial) { this.name = name; this.initial = initial; }
}
