package com.beltatia.siegeoverhaul.spells;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A commander's spell bolt; its kind is the caster's role. */
public class OlympianBolt extends Entity {
    private final int kind;

    public OlympianBolt(EntityType<? extends OlympianBolt> type, Level level, int kind) {
        super(type, level);
        this.kind = kind;
    }

    public int kind() {
        return kind;
    }
}
