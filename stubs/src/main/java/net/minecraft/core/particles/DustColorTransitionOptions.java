// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.core.particles;
import org.joml.Vector3f;
public class DustColorTransitionOptions implements ParticleOptions {
    private final Vector3f from, to; private final float scale;
    public DustColorTransitionOptions(Vector3f from, Vector3f to, float scale) { this.from = from; this.to = to; this.scale = scale; }
}
