// Stand-in for Minecraft 1.20.1 (not the real class): only the members this mod calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    public Vec3 m_90583_() { return position; }
    /** Host. */
    public void setPosition(Vec3 position) { this.position = position; }
}
