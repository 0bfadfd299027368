package com.beltatia.siegeoverhaul.compat;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/** The Workers mod, reached through its registry id and by reflection only. */
public final class WorkersBridge {
    private WorkersBridge() {}

    static final ResourceLocation BUILDER = new ResourceLocation("workers", "builder");

    public static boolean available() {
        return ModList.get().isLoaded("workers");
    }

    /** A Workers builder at the centre of pos, tagged with the camp's team; empty when Workers is absent or creation fails. */
    public static Optional<Mob> spawnBuilder(ServerLevel level, BlockPos pos, String teamKey) {
        // The entity registry is defaulted, so an unknown id must be ruled out before getValue.
        if (!available() || !ForgeRegistries.ENTITY_TYPES.containsKey(BUILDER)) return Optional.empty();
        Entity created = ForgeRegistries.ENTITY_TYPES.getValue(BUILDER).m_20615_(level);
        if (!(created instanceof Mob builder)) return Optional.empty();
        builder.m_6034_(pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5);
        builder.getPersistentData().m_128359_("SiegeOverhaulCampWorkerTeam", teamKey);
        if (!level.m_7967_(builder)) return Optional.empty();
        return Optional.of(builder);
    }

    /** Hands the builder to (on) or takes it from (off) the camp job of owner. */
    public static void enableNative(Mob builder, UUID owner, boolean on) throws ReflectiveOperationException {
        builder.getClass().getMethod("setOwnerUUID", UUID.class).invoke(builder, on ? owner : null);
        builder.getClass().getMethod("setWorking", boolean.class).invoke(builder, on);
    }
}
