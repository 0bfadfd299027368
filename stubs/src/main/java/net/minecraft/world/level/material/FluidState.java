// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.level.material;
// Host constants EMPTY, WATER, LAVA stand for the fluids' states.
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(), WATER = new FluidState(), LAVA = new FluidState();
    private FluidState() {}
    public boolean m_76178_() { return this == EMPTY; }
}
