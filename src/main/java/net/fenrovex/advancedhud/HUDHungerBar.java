/*
 * Draws a custom food bar once per frame on the Post event of the player-list overlay, unlike the
 * other bars, which use the Pre event. It skips when the player or level is missing or config
 * hides it. Static state keeps the last rounded-up food value and the tick at which it last
 * changed. BarRenderer.computeAlpha turns that tick, the current tick and the configured fade
 * settings into an alpha, and the bar is drawn only when that alpha is positive.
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
 * Custom hunger bar, same row as the health bar on the right side.
 * Drawn in RenderGuiOverlayEvent.Post.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "advancedhud")
public class HUDHungerBar {

    private static long lastActivityTick = 0;
    /**
     * -1 means no value has been seen yet, so any other first value counts as a change.
     */
    private static int  prevFoodCeil     = -1;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // once a frame: the last overlay, which this mod never cancels
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return;

        var mc     = Minecraft.m_91087_();
        var player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        ClientHudConfig cfg = ClientHudConfig.INSTANCE;
        if (!cfg.foodVisible || !cfg.foodCustom || player.m_7500_() || player.m_5833_()) return;

        long gameTime       = mc.f_91073_.m_46467_();
        int  currentFoodCeil = (int) Math.ceil(player.m_36324_().m_38702_());
        boolean foodChanged  = currentFoodCeil != prevFoodCeil;

        // Zero marks an unset tick; without this stamp, the first frame would pass tick 0 as the
        // last activity.
        if (lastActivityTick == 0) lastActivityTick = gameTime;
        if (foodChanged) lastActivityTick = gameTime;

        prevFoodCeil = currentFoodCeil;

        float alpha = BarRenderer.computeAlpha(
                gameTime, lastActivityTick,
                cfg.foodFadeDelay, cfg.foodFadeDuration);
        if (alpha <= 0.0f) return;

        GuiGraphics gg = event.getGuiGraphics();
        var pose = gg.m_280168_();
        int screenWidth  = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        pose.m_85836_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int maxFood = 20;
        // Food is capped at a fixed 20, and the clamp comes after the change check.
        int currentFood = Math.min(currentFoodCeil, maxFood);

        // Hunger bar sits on the right side: x = center + 10
        int x = screenWidth / 2 + 10;
        // This is the same y as the health bar, 39 above the bottom, so the two bars share a row.
        int y = screenHeight - 39;

        // Orange-brown color for food
        BarRenderer.drawBar(gg, x, y, currentFood, maxFood, alpha,
                0.60f, 0.30f, 0.10f);

        RenderSystem.disableBlend();
        pose.m_85849_();
    }
}
