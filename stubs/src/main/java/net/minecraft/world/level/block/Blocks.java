// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.block;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
// Each id goes into ForgeRegistries.BLOCKS, with a block item of that id (none for fluids and kelp_plant/tall_seagrass).
public final class Blocks {
    private Blocks() {}
    private static final int S = Block.SOLID, R = Block.REPLACEABLE, W = Block.WATER;
    private static final Set<String> NO_ITEM = Set.of("water", "lava", "bubble_column", "tall_seagrass", "kelp_plant");
    private static Block r(String id, Block b) {
        ResourceLocation k = new ResourceLocation(id);
        ForgeRegistries.BLOCKS.register(k, b);
        // Minecraft's Blocks registers no items; here each block item gets default Properties, so
        // a stack of it holds up to 64.
        if (!NO_ITEM.contains(id)) ForgeRegistries.ITEMS.register(k, new BlockItem(b, new Item.Properties()));
        return b;
    }
    private static Block s(String id) { return r(id, new Block(S)); }
    /**
     * Stands in for the chest, barrel and shulker box blocks as a solid block that only creates
     * its block entity, without Minecraft's opening, facing or other block behaviour.
     */
    private static final class Box extends Block implements EntityBlock {
        private final BiFunction<BlockPos, BlockState, BlockEntity> entity;
        Box(BiFunction<BlockPos, BlockState, BlockEntity> entity) { super(S); this.entity = entity; }
        public BlockEntity m_142194_(BlockPos pos, BlockState state) { return entity.apply(pos, state); }
    }
    public static final Block f_50016_ = r("air", new Block(R)), f_50069_ = s("stone"), f_50122_ = s("granite"), f_50228_ = s("diorite"),
        f_50334_ = s("andesite"), f_50440_ = s("grass_block"), f_50493_ = s("dirt"), f_50546_ = s("coarse_dirt"), f_50599_ = s("podzol"),
        f_50652_ = s("cobblestone"), f_50705_ = s("oak_planks"), f_50741_ = s("spruce_planks"), f_50222_ = s("stone_bricks"),
        f_49990_ = r("water", new LiquidBlock(R | W)), f_49991_ = r("lava", new LiquidBlock(R | Block.LAVA)),
        f_49996_ = s("iron_ore"), f_49997_ = s("coal_ore"), f_152505_ = s("copper_ore"), f_50062_ = s("sandstone"), f_50394_ = s("red_sandstone"),
        f_49999_ = r("oak_log", new RotatedPillarBlock(S)), f_50000_ = r("spruce_log", new RotatedPillarBlock(S)),
        f_50050_ = r("oak_leaves", new LeavesBlock(S)), f_50034_ = r("grass", new TallGrassBlock(R)), f_50359_ = r("tall_grass", new DoublePlantBlock(R)),
        f_50111_ = r("dandelion", new FlowerBlock(0)), f_50112_ = r("poppy", new FlowerBlock(0)), f_50070_ = r("wither_rose", new FlowerBlock(0)),
        f_50037_ = r("seagrass", new BushBlock(R | W)), f_50038_ = r("tall_seagrass", new DoublePlantBlock(R | W)),
        f_50575_ = r("kelp", new Block(W)), f_50576_ = r("kelp_plant", new Block(W)), f_50628_ = r("bubble_column", new Block(R | W)),
        f_50087_ = r("chest", new Box(ChestBlockEntity::new)), f_50618_ = r("barrel", new Box(BarrelBlockEntity::new)),
        f_50127_ = s("snow_block"), f_50129_ = s("clay"), f_50195_ = s("mycelium"), f_152496_ = s("tuff"), f_152497_ = s("calcite"),
        f_152543_ = r("moss_carpet", new Block(0)), f_152544_ = s("moss_block"), f_152549_ = s("rooted_dirt"), f_152550_ = s("deepslate"),
        f_220864_ = s("mud");
    static {
        // All of these are plain solid blocks here, though many, such as the lantern,
        // spruce_fence, anvil and composter, have their own classes, shapes and properties in
        // Minecraft.
        for (String id : ("hay_block lantern spruce_fence crafting_table white_wool red_wool orange_wool cyan_wool green_wool brown_wool anvil"
            + " stonecutter smithing_table amethyst_block crying_obsidian composter note_block grindstone loom").split(" ")) s(id);
        r("stripped_oak_log", new RotatedPillarBlock(S));
        r("cauldron", new AbstractCauldronBlock(S) {});
        r("shulker_box", new Box(ShulkerBoxBlockEntity::new));
        r("snow", new SnowLayerBlock(R));
        r("vine", new VineBlock(R));
        r("oak_sapling", new SaplingBlock(0));
    }
}
