// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity;
public interface TraceableEntity {
    Entity m_19749_();
}
