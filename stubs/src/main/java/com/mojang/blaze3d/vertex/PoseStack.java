// Stand-in for Minecraft 1.20.1 (not the real class): only the members this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>(List.of(new float[] {0, 0, 0, 1, 1, 1}));

    public void m_85836_() { stack.addLast(stack.getLast().clone()); }
    public void m_85849_() { if (stack.size() == 1) throw new IllegalStateException("PoseStack underflow"); stack.removeLast(); }
    public void m_252880_(float x, float y, float z) {
        float[] p = stack.getLast();
        p[0] += x * p[3]; p[1] += y * p[4]; p[2] += z * p[5];
    }
    public void m_85841_(float x, float y, float z) { float[] p = stack.getLast(); p[3] *= x; p[4] *= y; p[5] *= z; }

    /** Host: current x scale; depth (1 = nothing pushed). */
    public float scale() { return stack.getLast()[3]; }
    public int depth() { return stack.size(); }
}
