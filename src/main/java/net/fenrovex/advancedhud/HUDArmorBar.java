/*
 * Draws a custom armor bar once per frame from the Pre event of the player-list overlay, skipping
 * when the player or level is missing or config hides it. Static state keeps the last rounded-up
 * armor value and the game tick at which it last changed. BarRenderer.computeAlpha turns that
 * tick, the current tick and the configured fade delay and duration into an alpha, and the bar is
 * drawn only when that alpha is positive.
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
 * Custom armor bar, drawn left of center above the health bar.
 * Fades out via "time since last activity" system.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "advancedhud")
public class HUDArmorBar {

    private static long lastActivityTick  = 0;
    /**
     * -1 means no value has been seen yet, so any other first value counts as a change.
     */
    private static int  prevArmorCeil     = -1;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // once a frame: the last overlay, which this mod never cancels
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return;

        var mc     = Minecraft.m_91087_();
        var player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        ClientHudConfig cfg = ClientHudConfig.INSTANCE;
        if (!cfg.armorVisible || !cfg.armorCustom || player.m_7500_() || player.m_5833_()) return;

        long gameTime       = mc.f_91073_.m_46467_();
        int  currentArmor   = (int) Math.ceil(player.m_21230_());
        boolean armorChanged = currentArmor != prevArmorCeil;

        // Zero marks an unset tick, so the first checked frame stamps the current tick instead of
        // measuring from tick 0.
        if (lastActivityTick == 0) lastActivityTick = gameTime;
        if (armorChanged) lastActivityTick = gameTime;

        prevArmorCeil = currentArmor;

        float alpha = BarRenderer.computeAlpha(
                gameTime, lastActivityTick,
                cfg.armorFadeDelay, cfg.armorFadeDuration);
        // Every early return sits above the blend enable, so the enable and disable calls below
        // always run as a pair.
        if (alpha <= 0.0f) return;

        GuiGraphics gg = event.getGuiGraphics();
        var pose = gg.m_280168_();
        int screenWidth  = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        pose.m_85836_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int maxArmor = 20;
        // The clamp comes after the change check: a value of 24 is tracked as 24 but drawn as 20
        // of 20.
        currentArmor = Math.min(currentArmor, maxArmor);

        int x = screenWidth / 2 - 91;
        // Uses 59 when the int cast of that value is above zero; 0.9 casts to 0 and keeps 49.
        int y = (int) player.m_6103_() > 0 ? screenHeight - 59 : screenHeight - 49; // above the absorption row

        // Gray-light blue color
        BarRenderer.drawBar(gg, x, y, currentArmor, maxArmor, alpha,
                0.6f, 0.7f, 0.8f);

        RenderSystem.disableBlend();
        pose.m_85849_();
    }
}
