// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.core.registries;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
public final class BuiltInRegistries {
    private BuiltInRegistries() {}
    public static final DefaultedRegistry<Block> f_256975_ = b -> {
        ResourceLocation k = ForgeRegistries.BLOCKS.getKey(b);
        return k != null ? k : new ResourceLocation("air");
    };
}
