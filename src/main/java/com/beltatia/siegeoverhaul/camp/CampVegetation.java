package com.beltatia.siegeoverhaul.camp;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Vanilla ground plants: grass, ferns, flowers and their two-block forms. */
public final class CampVegetation {
    private CampVegetation() {}

    public static boolean plant(BlockState state) {
        Block block = state.m_60734_();
        return block instanceof TallGrassBlock || block instanceof FlowerBlock || block instanceof DoublePlantBlock;
    }

    /** The ground plants that are one block tall. */
    public static boolean singleCellPlant(BlockState state) {
        return plant(state) && !(state.m_60734_() instanceof DoublePlantBlock);
    }
}
