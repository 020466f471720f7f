/*
 * Draws a custom experience bar before each GUI render and fades it out once progress stops
 * changing. Each frame it checks the config and the force-show timer, then compares the current
 * progress with prevXpProgress. When they differ it moves lastActivityTick, and it asks
 * BarRenderer for an alpha based on the time since that tick. The key handler writes both static
 * fields through resetFade and prevXpProgress, so the fade restarts after a forced preview.
 */
package net.fenrovex.advancedhud;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenrovex.advancedhud.client.AdvancedHUDKeyHandler;

/**
 * HUDXpBar – Renderizza la barra dell'esperienza personalizzata
 * intercettando l'evento RenderGuiEvent.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "advancedhud")
@OnlyIn(Dist.CLIENT)
public class HUDXpBar {

    /**
     * One texture 182 pixels wide and 8 tall: the filled strip is read from v=0 and the empty
     * strip from v=4, each 4 pixels high.
     */
    private static final ResourceLocation XPBAR_TEXTURE =
            new ResourceLocation("advancedhud", "textures/gui/xpsolidbar.png");

    // Clock di gioco per il fade
    public static long lastActivityTick = 0;
    /**
     * Starts at -1 so that the first frame with real progress counts as a change and stamps
     * lastActivityTick.
     */
    public static float prevXpProgress  = -1f;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        boolean forceShow = AdvancedHUDKeyHandler.isForceShowActive();

        ClientHudConfig cfg = ClientHudConfig.INSTANCE;

        // The force-show preview overrides every gate below: the visibility and custom flags, the
        // player check and the empty-bar check.
        if (!forceShow && (!cfg.xpVisible || !cfg.xpCustom)) return;
        if (!forceShow && (player.m_7500_() || player.m_5833_())) return;

        float progress = player.f_36080_;
        // With level 0 and no progress there is nothing to show, so the bar stays hidden outside a
        // preview.
        if (!forceShow && player.f_36078_ == 0 && progress == 0f) return;

        // --- Gestione fade
        long gameTime = mc.f_91073_.m_46467_();
        boolean xpChanged = progress != prevXpProgress;

        // Seeds the fade clock on the first drawn frame, so the delay counts from then rather than
        // from game time 0.
        if (lastActivityTick == 0) lastActivityTick = gameTime;

        if (xpChanged) {
            lastActivityTick = gameTime;
        }
        // Stored even during a preview, so the same value is not seen as a change once the preview
        // ends.
        prevXpProgress = progress;

        // Nothing is drawn once the alpha reaches zero, and the render state below is only touched
        // when something will be drawn.
        float alpha = forceShow ? 1.0f : BarRenderer.computeAlpha(gameTime, lastActivityTick, cfg.xpFadeDelay, cfg.xpFadeDuration);
        if (alpha <= 0f) return;

        GuiGraphics gg = event.getGuiGraphics();
        PoseStack pose = gg.m_280168_();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // Paired with the closing call on pose at the end of the method; every early return comes
        // before this point, so the pair stays balanced.
        pose.m_85836_();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        // Colour is blended by source alpha so the fade alpha set through setShaderColor takes
        // effect, while the result's alpha channel is the source alpha.
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO
        );
        RenderSystem.setShaderTexture(0, XPBAR_TEXTURE);

        final int barWidth  = 182;
        final int barHeight = 4;
        // Centres the bar: on a 427-wide screen x = 213 - 91 = 122. filledWidth truncates, so
        // progress 0.5 gives 91 pixels.
        int x = sw / 2 - barWidth / 2;
        int y = sh - 29;
        int filledWidth = (int) (progress * barWidth);

        // Background xp vuoto
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        gg.m_280163_(XPBAR_TEXTURE, x, y, 0f, 4f, barWidth, barHeight, 182, 8);

        // Barra di esperienza piena
        if (filledWidth > 0) {
            // Drawn over the empty strip from the same origin, using only the first filledWidth
            // columns of the texture.
            gg.m_280163_(XPBAR_TEXTURE, x, y, 0f, 0f, filledWidth, barHeight, 182, 8);
        }

        // Numero livello XP in preview se forzato
        int level = forceShow ? Math.max(1, player.f_36078_) : player.f_36078_;
        // Outside a preview, level 0 shows no number; in a preview the level is raised to at least
        // 1, so the text always appears.
        if (level > 0) {
            String txt = String.valueOf(level);
            int tw = mc.f_91062_.m_92895_(txt);
            gg.m_280056_(mc.f_91062_, txt, sw / 2 - tw / 2, y - 10, 0x80FF20, true);
        }

        // Ripristino dello stato di blend
        RenderSystem.depthMask(true);
        // Restores the default blend, depth and colour so that later GUI drawing is not tinted by
        // this bar's alpha.
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        pose.m_85849_();
    }

    /**
     * Restarts the fade clock at the current game time; with no level loaded there is no clock to
     * read, so it does nothing.
     */
    public static void resetFade() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        long gameTime = mc.f_91073_.m_46467_();
        lastActivityTick = gameTime;
    }
}
