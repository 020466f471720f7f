/*
 * Draws a custom health bar once per frame from the Pre event of the player-list overlay, skipping
 * when the player or level is missing or config hides it. Static state holds the last rounded-up
 * health value and the tick of the last activity. Activity is either a change in that value or a
 * positive hurt counter. BarRenderer.computeAlpha turns these ticks and the configured fade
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
 * Custom health bar: fades out after a delay.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "advancedhud")
public class HUDHealthBar {

    private static long lastActivityTick = 0;
    private static int  prevHealthCeil   = -1;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // once a frame: the last overlay, which this mod never cancels
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return;

        var mc     = Minecraft.m_91087_();
        var player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        ClientHudConfig cfg = ClientHudConfig.INSTANCE;
        if (!cfg.healthVisible || !cfg.healthCustom || player.m_7500_() || player.m_5833_()) return;

        long gameTime           = mc.f_91073_.m_46467_();
        int  currentHealthCeil  = (int) Math.ceil(player.m_21223_());
        boolean healthChanged   = currentHealthCeil != prevHealthCeil;
        // While this counter stays positive, every frame resets the activity tick to the current
        // tick, even if health has not changed.
        boolean wasHurtRecently = player.f_19802_ > 0;

        // Zero means unset, so the first checked frame stamps the current tick.
        if (lastActivityTick == 0) lastActivityTick = gameTime;
        if (healthChanged || wasHurtRecently) lastActivityTick = gameTime;

        prevHealthCeil = currentHealthCeil;

        float alpha = BarRenderer.computeAlpha(
                gameTime, lastActivityTick,
                cfg.healthFadeDelay, cfg.healthFadeDuration);
        if (alpha <= 0.0f) return;

        GuiGraphics gg = event.getGuiGraphics();
        var pose = gg.m_280168_();
        int screenWidth  = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        pose.m_85836_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // The maximum is kept at least 1, and the cast comes after the max: 0.5 gives 1 and 20.7
        // gives 20.
        int maxHealth = (int) Math.max(1.0f, player.m_21233_());
        // A ceiling of 21 against a maximum of 20 is drawn as 20.
        int currentHealth = Math.min(currentHealthCeil, maxHealth);

        int x = screenWidth / 2 - 91;
        int y = screenHeight - 39;

        // Red color
        BarRenderer.drawBar(gg, x, y, currentHealth, maxHealth, alpha,
                0.70f, 0.10f, 0.10f);

        RenderSystem.disableBlend();
        pose.m_85849_();
    }
}
