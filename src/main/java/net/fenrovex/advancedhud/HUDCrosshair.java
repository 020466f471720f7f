/*
 * Replaces the vanilla crosshair when its overlay is about to render and the config enables a
 * custom one; otherwise the vanilla crosshair is left alone. The configured type is clamped to
 * 0..47, mapped to a 16-pixel cell of the sheet and drawn 15 px square at the screen center, with
 * a blend that inverts the colors behind it.
 */
package net.fenrovex.advancedhud;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Custom crosshair renderer for AdvancedHUD.
 * Draws a cell of a 16-column crosshair sheet with inverting blend.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "advancedhud")
public class HUDCrosshair {

    private static final ResourceLocation CROSSHAIR_TEXTURE = new ResourceLocation("advancedhud", "textures/gui/ahud_crosshairs.png");

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // Only the crosshair overlay's pre event is handled; every other overlay passes through
        // untouched.
        if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) return;
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        
        ClientHudConfig cfg = ClientHudConfig.INSTANCE;
        if (!cfg.crosshairVisible || !cfg.crosshairCustom) return;

        // Cancel default crosshair rendering
        event.setCanceled(true);

        GuiGraphics gg = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        int id = cfg.crosshairType;
        if (id < 0) id = 0;
        // Clamping to 47 limits the choice to three rows of 16 cells.
        if (id > 47) id = 47;

        int drawSize = 15;
        int cellSize = 16;
        // E.g. type 20 gives column 4 and row 1, so u 64 and v 16; drawing 15 px leaves each
        // cell's last pixel row and column unused.
        int col = id % 16;
        int row = id / 16;
        int u = col * cellSize;
        int v = row * cellSize;
        int x = sw / 2 - drawSize / 2;
        // drawSize / 2 is 7, so on a 427-wide screen x = 213 - 7 = 206.
        int y = sh / 2 - drawSize / 2;

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.enableBlend();
        // The output is src × (1 - dst) + dst × (1 - src), so white texels invert the background
        // and the crosshair stays visible on light and dark scenes.
        RenderSystem.blendFunc(
                GlStateManager.SourceFactor.ONE_MINUS_DST_COLOR,
                GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR
        );
        RenderSystem.setShaderTexture(0, CROSSHAIR_TEXTURE);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        gg.m_280218_(CROSSHAIR_TEXTURE, x, y, u, v, drawSize, drawSize);

        // Puts the blend back so later overlays are not inverted.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }
}
