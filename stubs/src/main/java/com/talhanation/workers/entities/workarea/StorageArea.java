// Stand-in for the Workers mod, not the real class.
package com.talhanation.workers.entities.workarea;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
public class StorageArea extends Entity {
    private static final EntityType<StorageArea> TYPE = new EntityType<>(StorageArea::new, 1F, 1F);
    private AABB area;
    public StorageArea(EntityType<? extends StorageArea> type, Level level) { super(type, level); }
    public StorageArea(Level level) { this(TYPE, level); }
    public void setArea(AABB area) { this.area = area; }
    public AABB getArea() { return area; }
}
