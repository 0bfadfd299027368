// Stand-in for the Workers mod, not the real class.
package com.talhanation.workers.entities;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
public class BuilderEntity extends Mob {
    public static final EntityType<BuilderEntity> TYPE = new EntityType<>(BuilderEntity::new, 0.6F, 1.95F);
    static { ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("workers", "builder"), TYPE); }
    private final SimpleContainer inventory = new SimpleContainer(27);
    private UUID owner; private boolean working;
    public BuilderEntity(EntityType<? extends BuilderEntity> type, Level level) { super(type, level); }
    public BuilderEntity(Level level) { this(TYPE, level); }
    public SimpleContainer getInventory() { return inventory; }
    public void setOwnerUUID(UUID owner) { this.owner = owner; }
    public UUID getOwnerUUID() { return owner; }
    public void setWorking(boolean working) { this.working = working; }
    public boolean isWorking() { return working; }
}
