// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity.ai.attributes;
import java.util.*;
public class AttributeInstance {
    private final Attribute attribute; private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    public AttributeInstance(Attribute attribute) { this.attribute = attribute; }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22125_(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.id, m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public double m_22135_() {
        double v = attribute.base, b;
        for (AttributeModifier m : modifiers.values()) if (m.operation == AttributeModifier.Operation.ADDITION) v += m.amount;
        b = v;
        for (AttributeModifier m : modifiers.values()) if (m.operation == AttributeModifier.Operation.MULTIPLY_BASE) v += b * m.amount;
        for (AttributeModifier m : modifiers.values()) if (m.operation == AttributeModifier.Operation.MULTIPLY_TOTAL) v *= 1 + m.amount;
        // A NaN total stays NaN here; the game's ranged attribute turns NaN into its minimum.
        return Math.max(attribute.min, Math.min(attribute.max, v));
    }
}
