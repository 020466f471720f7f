/*
 * Stand-in for Minecraft's RenderSystem. There is no GPU here: only the shader colour, which tints and
 * fades what is drawn next, is kept (GuiGraphics records it); the rest of the render state is accepted.
 */
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() {
        // A copy; Minecraft's returns its own array.
        return shaderColor.clone();
    }

    public static void setShader(Supplier<?> shader) {}

    public static void setShaderTexture(int unit, ResourceLocation texture) {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {}

    public static void blendFuncSeparate(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst,
            GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {}

    public static void depthMask(boolean mask) {}

    public static void enableDepthTest() {}

    public static void disableDepthTest() {}
}
