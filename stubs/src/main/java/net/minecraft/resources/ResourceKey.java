// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.resources;
public class ResourceKey<T> {
    private final ResourceLocation location;
    public ResourceKey(ResourceLocation location) { this.location = location; }
    public String toString() { return "ResourceKey[" + location + "]"; }
}
