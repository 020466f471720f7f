/*
 * Draws custom health, absorption, food, armor and air bars before the GUI renders, fading each
 * one out once its value stops changing. onRenderGui sets up blending once, then for each enabled
 * bar compares the current value with the one remembered from the previous frame, stamps the world
 * time on a change, turns the time since that stamp into an alpha with computeAlpha and hands it
 * to drawBar. The static timer and previous-value fields persist across frames and are shared with
 * resetFade, which restamps every timer so all bars reappear at full opacity. The force-show key
 * state bypasses both the config flags and the fade.
 */
package net.fenrovex.advancedhud;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenrovex.advancedhud.client.AdvancedHUDKeyHandler;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "advancedhud")
public class BarRenderer {

    // Smart fade tracking: detect value changes to auto-show bars
    private static long lastHealthTick = 0;
    private static long lastFoodTick = 0;
    private static long lastArmorTick = 0;
    private static long lastAirTick = 0;

    /**
     * -1 marks that no frame has been seen yet, so the first comparison registers as a change.
     */
    private static int prevHealthCeil = -1;
    private static int prevFoodCeil = -1;
    private static int prevArmorCeil = -1;
    private static int prevAir = -1;

    /**
     * Compute alpha for a bar based on how long it's been since last activity.
     */
    public static float computeAlpha(long gameTime, long lastActivity, int fadeDelay, int fadeDuration) {
        // Alpha stays 1 for fadeDelay ticks after the last activity, then falls linearly to 0 over
        // fadeDuration ticks; e.g. delay 40, duration 20 and 50 ticks since activity give elapsed
        // 10, progress 0.5 and alpha 0.5, and from 60 ticks on it stays 0.
        long ticksSinceActivity = gameTime - lastActivity;
        if (ticksSinceActivity < fadeDelay) {
            return 1.0f; // fully visible during delay
        }
        float elapsed = (float) (ticksSinceActivity - fadeDelay);
        // Math.max(1, ...) keeps a zero or negative duration from dividing by zero; with duration
        // 0 the bar drops to 0 one tick after the delay ends.
        float fadeProgress = elapsed / Math.max(1, fadeDuration);
        return 1.0f - Math.min(1.0f, fadeProgress);
    }

    /**
     * Draw a single bar with fill and empty backdrop.
     */
    public static void drawBar(GuiGraphics gg, int x, int y, int current, int max, float alpha, float r, float g, float b) {
        // A non-positive max would divide by zero below, so such a bar is simply not drawn.
        if (max <= 0) return;
        float percent = Math.max(0, Math.min(1, (float) current / max));
        int barWidth = 81;
        int barHeight = 8;
        // The ratio is clamped to 0..1 and truncated: 15 of 20 gives 0.75 × 81 = 60.75, so 60
        // filled pixels, and values above max fill the whole bar.
        int filledWidth = (int) (percent * barWidth);

        // Draw empty backdrop
        RenderSystem.setShaderColor(r, g, b, alpha);
        // The backdrop comes from the lower half of the 81×16 texture (v 8) and the fill from the
        // upper half (v 0), both tinted by the same color and alpha; the backdrop goes first so
        // the fill overdraws its left part.
        gg.m_280163_(HUDTextures.SOLID_BAR, x, y, 0, 8, barWidth, barHeight, 81, 16);
        if (filledWidth > 0) {
            // Draw filled portion
            gg.m_280163_(HUDTextures.SOLID_BAR, x, y, 0, 0, filledWidth, barHeight, 81, 16);
        }
        // Resets the tint so draws after this call are neither colored nor faded.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        boolean forceShow = AdvancedHUDKeyHandler.isForceShowActive();
        ClientHudConfig cfg = ClientHudConfig.INSTANCE;
        GuiGraphics gg = event.getGuiGraphics();
        PoseStack pose = gg.m_280168_();

        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        long gameTime = mc.f_91073_.m_46467_();

        // Absorption adds a bar row and shifts the armor bar
        int absorption = (int) player.m_6103_();

        // Depth testing and depth writes are off and blending on for all bars; color blends by
        // source alpha while the destination alpha takes the source's. Everything set here is
        // restored after the last bar, so all four bar sections must stay between this setup and
        // that teardown.
        pose.m_85836_();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        RenderSystem.setShaderTexture(0, HUDTextures.SOLID_BAR);

        // === HEALTH BAR (left, below armor) ===
        if (forceShow || (cfg.healthVisible && cfg.healthCustom && !player.m_7500_() && !player.m_5833_())) {
            int currentHealthCeil = (int) Math.ceil(player.m_21223_());
            // A change in rounded-up health, or player.f_19802_ being positive, restamps the
            // timer; while f_19802_ stays positive the bar cannot start fading.
            boolean valueChanged = currentHealthCeil != prevHealthCeil || player.f_19802_ > 0;
            // 0 is the unset marker: the first frame stamps the current time so the bar starts
            // fully visible instead of treating the world's whole age as inactivity.
            if (lastHealthTick == 0) lastHealthTick = gameTime;
            if (valueChanged) lastHealthTick = gameTime;
            prevHealthCeil = currentHealthCeil;

            float alpha = forceShow ? 1.0f : computeAlpha(gameTime, lastHealthTick, cfg.healthFadeDelay, cfg.healthFadeDuration);
            if (alpha > 0.0f) {
                int maxHealth = (int) player.m_21233_();
                // Max health is truncated to int and the shown health capped at it, so 19.5 health
                // with max 20 shows 20 of 20.
                int currentHealth = Math.min(currentHealthCeil, maxHealth);
                int x = sw / 2 - 91;
                int y = sh - 39;
                // Color health bar based on active effects
                float hr = 0.7f, hg = 0.1f, hb = 0.1f;
                // The first matching effect wins, so when both effects are active the first color
                // is used.
                if (player.m_21023_(MobEffects.f_19614_)) {
                    hr = 0.0f; hg = 0.8f; hb = 0.0f; // Green for Poison
                } else if (player.m_21023_(MobEffects.f_19615_)) {
                    hr = 0.2f; hg = 0.2f; hb = 0.2f; // Dark gray for Wither
                }
                drawBar(gg, x, y, currentHealth, maxHealth, alpha, hr, hg, hb);
                // The absorption bar is scaled against max health and shares the health bar's
                // alpha and timer, so a change in absorption alone does not restamp the fade.
                if (absorption > 0) {
                    int absY = sh - 49; // 10px above health
                    // Absorption: yellow bar
                    drawBar(gg, x, absY, absorption, maxHealth, alpha, 1.0f, 0.8f, 0.0f);
                }
            }
        }

        // === FOOD BAR (right, vanilla position) ===
        if (forceShow || (cfg.foodVisible && cfg.foodCustom && !player.m_7500_() && !player.m_5833_())) {
            int currentFoodCeil = (int) Math.ceil(player.m_36324_().m_38702_());
            // Color changes from effects do not touch the fade timer; only the rounded-up food
            // value does.
            boolean valueChanged = currentFoodCeil != prevFoodCeil;
            if (lastFoodTick == 0) lastFoodTick = gameTime;
            if (valueChanged) lastFoodTick = gameTime;
            prevFoodCeil = currentFoodCeil;

            float alpha = forceShow ? 1.0f : computeAlpha(gameTime, lastFoodTick, cfg.foodFadeDelay, cfg.foodFadeDuration);
            if (alpha > 0.0f) {
                int x = sw / 2 + 10;
                int y = sh - 39;
                // Color food bar based on effects
                float fr = 0.6f, fg = 0.3f, fb = 0.1f;
                if (player.m_21023_(MobEffects.f_19612_)) {
                    fr = 0.0f; fg = 0.8f; fb = 0.0f; // Green for Hunger
                }
                // The maximum is fixed at 20; higher values fill the bar through drawBar's clamp.
                drawBar(gg, x, y, currentFoodCeil, 20, alpha, fr, fg, fb);
            }
        }

        // === ARMOR BAR (left, above health/absorption) ===
        if (forceShow || (cfg.armorVisible && cfg.armorCustom && !player.m_7500_() && !player.m_5833_())) {
            int currentArmorCeil = (int) Math.ceil(player.m_21230_());
            boolean valueChanged = currentArmorCeil != prevArmorCeil;
            if (lastArmorTick == 0) lastArmorTick = gameTime;
            if (valueChanged) lastArmorTick = gameTime;
            prevArmorCeil = currentArmorCeil;

            float alpha = forceShow ? 1.0f : computeAlpha(gameTime, lastArmorTick, cfg.armorFadeDelay, cfg.armorFadeDuration);
            if (alpha > 0.0f) {
                int x = sw / 2 - 91;
                // If absorption is active, shift armor 20px above health (10px per bar row × 2 rows)
                int y = absorption > 0 ? sh - 59 : sh - 49;
                // Armor is also drawn against a fixed maximum of 20.
                drawBar(gg, x, y, currentArmorCeil, 20, alpha, 0.6f, 0.7f, 0.8f);
            }
        }

        // === OXYGEN BAR (right, above food) ===
        if (forceShow || (cfg.oxygenVisible && cfg.oxygenCustom && !player.m_7500_() && !player.m_5833_())) {
            int currentAir = player.m_20146_();
            int maxAir = player.m_6062_();
            // Unlike the other bars, air is compared exactly rather than rounded, so every frame
            // it changes restamps the timer and keeps the bar visible while it drains or refills.
            boolean valueChanged = currentAir != prevAir;
            if (lastAirTick == 0) lastAirTick = gameTime;
            if (valueChanged) lastAirTick = gameTime;
            prevAir = currentAir;

            float alpha = forceShow ? 1.0f : computeAlpha(gameTime, lastAirTick, cfg.oxygenFadeDelay, cfg.oxygenFadeDuration);
            if (alpha > 0.0f) {
                int x = sw / 2 + 10;
                int y = sh - 49; // 10px above food bar
                // drawBar skips the bar if maxAir is not positive and clamps negative air to an
                // empty bar.
                drawBar(gg, x, y, currentAir, maxAir, alpha, 0.2f, 0.4f, 0.9f);
            }
        }

        // Restores depth, blend and shader color, matching pose.m_85836_ at the start with
        // pose.m_85849_, so later GUI rendering is unaffected.
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1, 1, 1, 1);
        pose.m_85849_();
    }

    /**
     * Restamps all four timers with the current world time so every bar is fully visible again and
     * starts a fresh fade delay; previous values are kept, and nothing happens when there is no
     * world.
     */
    public static void resetFade() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        long gameTime = mc.f_91073_.m_46467_();
        lastHealthTick = gameTime;
        lastFoodTick = gameTime;
        lastArmorTick = gameTime;
        lastAirTick = gameTime;
    }
}
