package net.fenrovex.advancedhud;

import net.minecraft.resources.ResourceLocation;

/**
 * Texture registry for the solid bar HUD elements.
 * Bar texture: 81×16 px, filled bar on top, empty backdrop below.
 */
public class HUDTextures {
    /**
     * drawBar samples v 0 for the fill and v 8 for the backdrop, so the image must keep that
     * layout.
     */
    public static final ResourceLocation SOLID_BAR = new ResourceLocation("advancedhud", "textures/gui/solidbar.png");
}
