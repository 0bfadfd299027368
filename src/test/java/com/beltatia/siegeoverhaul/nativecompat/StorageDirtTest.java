/*
 * Tests StorageDirt.count and take across containers that lie inside Workers StorageArea boxes.
 * box places a block by registry id, reads its block entity as a Container and puts a stack in
 * slot 0. area makes a flat box (z 0) in a given level. The tests check which areas and containers
 * are counted, that take removes what it reports, and that an extreme box gives 0 within a time
 * limit.
 */
package com.beltatia.siegeoverhaul.nativecompat;

import static com.beltatia.siegeoverhaul.nativecompat.StorageDirt.*;
import static org.junit.jupiter.api.Assertions.*;

import com.talhanation.workers.entities.workarea.StorageArea;
import java.time.Duration;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;

class StorageDirtTest {
    MinecraftServer server = new MinecraftServer();
    ServerLevel level = server.m_129783_();

    Container box(int x, String id, int dirt) {
        var pos = new BlockPos(x, 64, 0);
        level.m_7731_(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)).m_49966_(), 3);
        var c = (Container) level.m_7702_(pos);
        c.m_6836_(0, new ItemStack(Items.f_42329_, dirt));
        return c;
    }

    StorageArea area(ServerLevel in, double x0, double y0, double x1, double y1) {
        var area = new StorageArea(in);
        area.setArea(new AABB(x0, y0, 0, x1, y1, 0));
        return area;
    }

    @Test void countsAndTakesDirtFromStorageAreas() {
        // Three container kinds holding 10 each give 30; take(25) reports 25 and leaves 5.
        box(0, "chest", 10); box(1, "barrel", 10); box(2, "shulker_box", 10);
        var areas = List.of(area(level, 0, 64, 2, 64));
        assertEquals(30, count(level, areas));
        assertEquals(25, take(level, areas, 25));
        assertEquals(5, count(level, areas));
    }

    @Test void onlyLiveAreasOfTheLevelCountOnce() {
        var chest = box(0, "chest", 10);
        chest.m_6836_(1, new ItemStack(Items.f_41905_, 5));
        box(5, "chest", 40); box(20, "barrel", 1); box(40, "barrel", 50);
        level.unloadChunk(2, 0);
        var dead = area(level, 5, 64, 5, 64);
        dead.m_146870_();
        // The expected 11 is 10 from the x 0 chest, counted once although two areas cover it, plus
        // 1 from the x 20 barrel. Left out are the x 5 chest, whose areas are discarded, in
        // another level, or 8193 columns wide (against 8192 for the x 20 box), the x 40 barrel in
        // unloaded chunk 2, and the 5 items of another kind in slot 1.
        var areas = List.of(area(level, 0, 64, 1, 64), area(level, 0, 64, 0, 64), dead, area(new ServerLevel(server), 5, 64, 5, 64),
                area(level, 5, 64, 5 + 8192, 64), area(level, 20, 64, 20 + 8191, 64));
        assertEquals(11, count(level, areas));
        // Asking for 12 when 11 are there takes nothing and returns 0; asking for 11 takes all of
        // them.
        assertEquals(0, take(level, areas, 12));
        assertEquals(11, take(level, areas, 11));
        assertEquals(0, count(level, areas));
        assertEquals(5, chest.m_8020_(1).m_41613_());
    }

    @Test void hugeBoxCannotWrapUnderTheCap() {
        level.unloadChunk(Integer.MIN_VALUE >> 4, 0);
        // The x span (MAX_VALUE - 1) - MIN_VALUE is 2^32 - 2, which wraps to -2 in int arithmetic
        // and would pass under a size cap; count must still return 0 within 2 seconds.
        var huge = List.of(area(level, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE - 1, Integer.MAX_VALUE - 1));
        assertTimeoutPreemptively(Duration.ofSeconds(2), () -> assertEquals(0, count(level, huge)));
    }
}
