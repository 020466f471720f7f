/*
 * Draws a custom oxygen bar once per frame from the Pre event of the player-list overlay, skipping
 * when the player or level is missing or config hides it. Unlike the other bars, it compares the
 * raw integer air value rather than a rounded-up float. It also takes its maximum from the player
 * instead of a constant. Static state keeps the last value and the tick at which it changed, and
 * BarRenderer.computeAlpha turns these into an alpha; the bar is drawn only when that alpha is
 * positive.
 */
package net.fenrovex.advancedhud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Custom oxygen bar, fading out after the air supply stops changing.
 * Positioned on the right side above the hunger bar.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "advancedhud")
public class HUDOxygenBar {

    private static long lastActivityTick = 0;
    /**
     * -1 means no reading has been seen yet, so any other first reading counts as a change.
     */
    private static int  prevAir          = -1;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // once a frame: the last overlay, which this mod never cancels
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return;

        var mc     = Minecraft.m_91087_();
        var player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        ClientHudConfig cfg = ClientHudConfig.INSTANCE;
        if (!cfg.oxygenVisible || !cfg.oxygenCustom || player.m_7500_() || player.m_5833_()) return;

        int currentAir     = player.m_20146_();
        int maxAir         = player.m_6062_();
        long gameTime      = mc.f_91073_.m_46467_();
        // Any change, up or down, resets the activity tick, so the tick keeps pace with the
        // current tick for as long as the value moves every frame.
        boolean airChanged = currentAir != prevAir;

        if (lastActivityTick == 0) lastActivityTick = gameTime;
        if (airChanged) lastActivityTick = gameTime;

        prevAir = currentAir;

        float alpha = BarRenderer.computeAlpha(
                gameTime, lastActivityTick,
                cfg.oxygenFadeDelay, cfg.oxygenFadeDuration);
        if (alpha <= 0.0f) return;

        GuiGraphics gg = event.getGuiGraphics();
        var pose = gg.m_280168_();
        int screenWidth  = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        pose.m_85836_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Bubble bar: right of center, above hotbar
        int x = screenWidth / 2 + 10;
        // This sits ten pixels above the hunger row at 39 with the same x, so the bubble bar lies
        // directly over the food bar.
        int y = screenHeight - 49;

        //  Blue color for oxygen
        BarRenderer.drawBar(gg, x, y, currentAir, maxAir, alpha,
                0.20f, 0.40f, 0.90f);

        RenderSystem.disableBlend();
        pose.m_85849_();
    }
}
