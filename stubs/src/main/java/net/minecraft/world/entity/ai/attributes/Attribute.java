// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity.ai.attributes;
public class Attribute {
    final double base, min, max;
    Attribute(double base, double min, double max) { this.base = base; this.min = min; this.max = max; }
}
