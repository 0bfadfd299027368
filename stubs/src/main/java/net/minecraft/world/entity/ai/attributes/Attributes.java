// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity.ai.attributes;
public final class Attributes {
    private Attributes() {}
    public static final Attribute f_22284_ = new Attribute(0, 0, 30);
}
