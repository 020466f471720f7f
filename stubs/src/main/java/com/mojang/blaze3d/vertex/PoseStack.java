/* Stand-in for Minecraft's PoseStack: push and pop, counted (no transforms are used by the mod). */
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private int depth;

    public void m_85836_() {
        depth++;
    }

    public void m_85849_() {
        if (depth == 0) throw new IllegalStateException("pose stack popped more than pushed");
        depth--;
    }
}
