/*
 * Draws a replacement hotbar before the GUI renders and fades it after the selected slot stops
 * changing, leaving only the held item once fully faded. Each frame compares the selected slot
 * with the one last seen, stamps the world time on a change and derives the alpha from the
 * configured delay and duration. The fade state lives in two static fields that resetFade clears
 * so the next frame starts a new fade. The force-show key state overrides the config flags, the
 * player check and the fade.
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
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenrovex.advancedhud.client.AdvancedHUDKeyHandler;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "advancedhud")
public class HUDHotbar {

    private static final ResourceLocation HOTBAR_TEXTURE = new ResourceLocation("advancedhud:textures/gui/widgets.png");
    /**
     * -1 matches no slot, so the first frame after load or resetFade counts as a selection change.
     */
    private static int lastSelectedSlot = -1;
    private static long lastActivityTick = 0;

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        boolean forceShow = AdvancedHUDKeyHandler.isForceShowActive();
        ClientHudConfig cfg = ClientHudConfig.INSTANCE;
        if (!forceShow && (!cfg.hotbarVisible || !cfg.hotbarCustom)) return;
        if (!forceShow && player.m_5833_()) return;

        long gameTime = mc.f_91073_.m_46467_();
        int selectedSlot = player.m_150109_().f_35977_;

        if (lastActivityTick == 0) lastActivityTick = gameTime;
        if (selectedSlot != lastSelectedSlot) {
            lastSelectedSlot = selectedSlot;
            lastActivityTick = gameTime;
        }

        long inactiveTicks = gameTime - lastActivityTick;
        float alpha;
        if (forceShow) {
            alpha = 1.0f;
        } else if (inactiveTicks < cfg.hotbarFadeDelay) {
            alpha = 1f;
        } else {
            // Same linear fade as BarRenderer.computeAlpha: delay 60, duration 20 and 70 inactive
            // ticks give 1 - 10/20 = 0.5.
            alpha = 1.0f - Math.min(1.0f, (float) (inactiveTicks - cfg.hotbarFadeDelay) / Math.max(1, cfg.hotbarFadeDuration));
        }

        GuiGraphics gg = event.getGuiGraphics();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        int x = screenWidth / 2 - 91;
        int y = screenHeight - 22;

        // Fully faded: only the held item stays visible
        if (alpha <= 0f && !forceShow) {
            // Only the held item and its decorations are drawn at the selected slot's position,
            // without the frame texture or blend setup, and the method returns early.
            ItemStack mainHandItem = player.m_21205_();
            // Slots are 20 px apart with a 3 px inset, so slot 4 sits at x + 83.
            int ix = x + selectedSlot * 20 + 3;
            int iy = y + 3;
            gg.m_280480_(mainHandItem, ix, iy);
            gg.m_280370_(mc.f_91062_, mainHandItem, ix, iy);
            return;
        }

        PoseStack pose = gg.m_280168_();
        pose.m_85836_();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

        RenderSystem.setShaderColor(1, 1, 1, alpha);
        RenderSystem.setShaderTexture(0, HOTBAR_TEXTURE);
        // The 182×22 frame comes from the top of the 256×256 sheet at the faded alpha; the 24×23
        // selection box below it at v 22 is offset one pixel up and left so it surrounds the
        // selected slot.
        gg.m_280163_(HOTBAR_TEXTURE, x, y, 0, 0, 182, 22, 256, 256);
        gg.m_280163_(HOTBAR_TEXTURE, x + selectedSlot * 20 - 1, y - 1, 0, 22, 24, 23, 256, 256);

        // The tint is reset before the items, so items stay fully opaque while the frame behind
        // them fades.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        // Only the first nine inventory stacks are drawn, one per hotbar slot.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.m_150109_().f_35974_.get(i);
            int ix = x + i * 20 + 3;
            int iy = y + 3;
            gg.m_280480_(stack, ix, iy);
            gg.m_280370_(mc.f_91062_, stack, ix, iy);
        }

        // Restores depth, blend and tint, matching pose.m_85836_ above with pose.m_85849_.
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1, 1, 1, 1);
        pose.m_85849_();
    }

    /**
     * Clearing both fields makes the next frame restamp the timer with the current world time and
     * treat the slot as newly selected, so the hotbar shows fully again.
     */
    public static void resetFade() {
        lastActivityTick = 0;
        lastSelectedSlot = -1;
    }
}
