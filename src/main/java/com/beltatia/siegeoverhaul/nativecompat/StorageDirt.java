/*
 * Counts and withdraws dirt held in chests, barrels and shulker boxes that sit inside the boxes of
 * StorageArea entities in one level. containers turns each area's box into block positions, skips
 * oversized boxes and positions already seen, and collects the matching block entities in scan
 * order. count sums dirt stack sizes over those containers; take first sums the same way and
 * removes dirt only when the whole amount is present. Every call rescans the areas from scratch.
 */
package com.beltatia.siegeoverhaul.nativecompat;

import com.talhanation.workers.entities.workarea.StorageArea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.phys.AABB;

/**
 * Dirt stock held in the containers inside workers' Storage Areas. A Storage Area records only a box.
 */
public final class StorageDirt {

    /**
     * A box of 16 by 16 by 32 blocks (8192) is scanned; 17 by 16 by 32 is skipped entirely rather
     * than partly scanned.
     */
    private static final long MAX_SCAN_BLOCKS = 8192L;

    private StorageDirt() {
    }

    static List<Container> containers(ServerLevel level, Collection<? extends Entity> camps) {
        // An insertion-ordered set keeps scan order and stops a container inside overlapping areas
        // from being listed twice.
        Set<BlockPos> seen = new LinkedHashSet<>();
        List<Container> found = new ArrayList<>();

        for (Entity entity : camps) {
            // Areas failing the m_6084_ check, or standing in another level, contribute nothing.
            if (!(entity instanceof StorageArea area) || !area.m_6084_() || area.m_9236_() != level) {
                continue;
            }

            AABB box = area.getArea();
            if (box == null || !Double.isFinite(box.f_82288_) || !Double.isFinite(box.f_82291_)) {
                continue;
            }

            // Both bounds are floored and treated as inclusive: minX 2.0 and maxX 5.0 give columns
            // 2 to 5, four in all.
            int x0 = (int) Math.floor(box.f_82288_);
            int x1 = (int) Math.floor(box.f_82291_);
            int y0 = (int) Math.floor(box.f_82289_);
            int y1 = (int) Math.floor(box.f_82292_);
            int z0 = (int) Math.floor(box.f_82290_);
            int z1 = (int) Math.floor(box.f_82293_);
            // The product is taken in long to avoid int overflow; a bound pair with max below min
            // gives a span under 1 and is skipped.
            long span = ((long) x1 - x0 + 1) * ((long) y1 - y0 + 1) * ((long) z1 - z0 + 1);
            if (span < 1L || span > MAX_SCAN_BLOCKS) {
                continue;
            }

            for (int x = x0; x <= x1; x++) {
                for (int y = y0; y <= y1; y++) {
                    for (int z = z0; z <= z1; z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        // Positions failing the m_46805_ check are skipped before any block entity
                        // lookup; a false from seen.add means another area already covered this
                        // position.
                        if (!level.m_46805_(pos) || !seen.add(pos)) {
                            continue;
                        }

                        BlockEntity block = level.m_7702_(pos);
                        if (block instanceof ChestBlockEntity
                                || block instanceof BarrelBlockEntity
                                || block instanceof ShulkerBoxBlockEntity) {
                            // The cast holds because each of the three accepted block entity types
                            // implements Container.
                            found.add((Container) block);
                        }
                    }
                }
            }
        }

        return found;
    }

    /** Counts dirt in the storage area containers. */
    public static int count(ServerLevel level, Collection<? extends Entity> camps) {
        long total = 0L;

        for (Container container : containers(level, camps)) {
            for (int i = 0; i < container.m_6643_(); i++) {
                ItemStack stack = container.m_8020_(i);
                if (stack.m_150930_(Items.f_42329_)) {
                    total += stack.m_41613_();
                }
            }
        }

        // The long total is clamped so a huge stock reports Integer.MAX_VALUE instead of wrapping
        // negative.
        return (int) Math.min(Integer.MAX_VALUE, total);
    }

    /** Spend dirt only if the whole amount is present. */
    public static int take(ServerLevel level, Collection<? extends Entity> camps, int amount) {
        // Zero or negative requests return 0 without scanning.
        if (amount <= 0) {
            return 0;
        }

        List<Container> boxes = containers(level, camps);
        long available = 0L;

        for (Container container : boxes) {
            for (int i = 0; i < container.m_6643_(); i++) {
                if (container.m_8020_(i).m_150930_(Items.f_42329_)) {
                    available += container.m_8020_(i).m_41613_();
                }
            }
        }

        // All or nothing: with 40 dirt present and 64 asked, nothing is removed and 0 is returned.
        if (available < amount) {
            return 0;
        }

        int remaining = amount;
        for (Container container : boxes) {
            // Slots are drained in scan order; asking 70 from stacks of 64 and 32 takes all 64,
            // then 6 from the second.
            for (int i = 0; i < container.m_6643_() && remaining > 0; i++) {
                ItemStack stack = container.m_8020_(i);
                if (!stack.m_150930_(Items.f_42329_)) {
                    continue;
                }

                int taken = Math.min(remaining, stack.m_41613_());
                container.m_7407_(i, taken);
                remaining -= taken;
            }

            // Each visited container is marked changed, including the one that finished the
            // request, before the loop stops.
            container.m_6596_();
            if (remaining == 0) {
                break;
            }
        }

        // After the full check passes, the removal loop normally drains the whole request, so this
        // returns the amount asked.
        return amount - remaining;
    }
}
