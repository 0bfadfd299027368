// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.block;
public abstract class AbstractCauldronBlock extends Block { public AbstractCauldronBlock(int flags) { super(flags); } }
