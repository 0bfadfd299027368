// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity.ai.attributes;
import java.util.*;
public class AttributeModifier {
    final UUID id; final String name; final double amount; final Operation operation;
    public AttributeModifier(UUID id, String name, double amount, Operation operation) { this.id = id; this.name = name; this.amount = amount; this.operation = operation; }
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
