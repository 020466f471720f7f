/*
 * Stand-in for Minecraft's GuiGraphics. Nothing is rasterised: each draw is recorded as a line, a blit
 * with the shader colour in force, and marked MISSING when its texture is not among the resources.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> draws = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public List<String> draws() {
        return draws;
    }

    public void record(String draw) {
        draws.add(draw);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        boolean missing = GuiGraphics.class.getClassLoader().getResource(path) == null;
        float[] c = RenderSystem.getShaderColor();
        record(String.format(Locale.ROOT, "blit %s%s at %d,%d uv %d,%d size %dx%d of %dx%d color %.2f,%.2f,%.2f,%.2f",
                missing ? "MISSING " : "", texture, x, y, (int) u, (int) v, width, height, textureWidth, textureHeight,
                c[0], c[1], c[2], c[3]));
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record(String.format("fill %d,%d to %d,%d color #%08X", x1, y1, x2, y2, color));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        record(String.format("text \"%s\" at %d,%d color #%06X%s", text, x, y, color, shadow ? " shadow" : ""));
        return x + font.m_92895_(text);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) record("item " + stack.m_41786_().getString() + " at " + x + "," + y);
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) record("item decorations " + stack.m_41786_().getString() + " at " + x + "," + y);
    }

    /**
     * Only recorded here: later draws are not clipped, whereas Minecraft limits drawing to this
     * rectangle until the scissor is disabled.
     */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        record("scissor " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }

    public void m_280618_() {
        record("scissor off");
    }
}
