/*
 * Draws a 12 px semi-transparent strip across the top of the screen after the player list overlay,
 * holding up to four texts chosen by config flags: frame rate and compass direction on the left,
 * held item name centered and the day clock on the right. Nothing is drawn without a player and a
 * world, or when the bar is disabled.
 */
package net.fenrovex.advancedhud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Top info bar displaying FPS, compass, held item name, and day time.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "advancedhud")
public class HUDInfoBar {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // once a frame: the last overlay, which this mod never cancels
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        ClientHudConfig cfg = ClientHudConfig.INSTANCE;
        if (!cfg.infoBarVisible) return;

        GuiGraphics gg = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int barHeight = 12;
        int barColor = 0xAA444444; // semi-transparent dark gray

        // Full-width background
        RenderSystem.enableBlend();
        gg.m_280509_(0, 0, sw, barHeight, barColor);

        int leftX = 6;

        if (cfg.infoBarFPS) {
            int fps = mc.m_260875_();
            String txt = "FPS: " + fps;
            gg.m_280056_(mc.f_91062_, txt, leftX, 2, 0xFFFFFF, false);
            // Text after the FPS starts 10 px past its end; with FPS off the compass starts at x
            // 6.
            leftX += mc.f_91062_.m_92895_(txt) + 10;
        }

        if (cfg.infoBarCompass) {
            Vec3 look = mc.f_91074_.m_20154_();
            // The Mth.m_14136_ result of -x and z of the look vector is converted from radians to
            // degrees and wrapped into 0..360, then bucketed into 90° sectors: from 315 up to 45
            // is South, followed by West, North and East.
            double yaw = Mth.m_14136_(-look.f_82479_, look.f_82481_) * (180.0 / Math.PI);
            yaw = (yaw + 360) % 360;
            String dir;
            if (yaw >= 315 || yaw < 45) dir = "South";
            else if (yaw >= 45 && yaw < 135) dir = "West";
            else if (yaw >= 135 && yaw < 225) dir = "North";
            else dir = "East";
            String compass = "[ " + dir + " ]";
            gg.m_280056_(mc.f_91062_, compass, leftX, 2, 0xFFFFFF, false);
        }

        if (cfg.infoBarItemName) {
            ItemStack held = mc.f_91074_.m_21205_();
            if (!held.m_41619_()) {
                String name = held.m_41786_().getString();
                int w = mc.f_91062_.m_92895_(name);
                // Centered by subtracting half the text width from the screen center.
                gg.m_280056_(mc.f_91062_, name, sw / 2 - w / 2, 2, 0xFFFFFF, false);
            }
        }

        if (cfg.infoBarTime) {
            // Derive readable in-game time
            long ticks = mc.f_91073_.m_46468_() % 24000L;
            // E.g. 13500 ticks into the day gives hours (13 + 6) % 24 = 19 and minutes 500 × 60 /
            // 1000 = 30, shown as 19:30.
            int hours = (int) ((ticks / 1000 + 6) % 24); // 0 = 6:00 AM
            int minutes = (int) ((ticks % 1000) * 60 / 1000);
            // The day number counts from 0 and uses the full tick count, not the wrapped one.
            long day = mc.f_91073_.m_46468_() / 24000L;
            String text = String.format("Time: %02d:%02d  Day %d", hours, minutes, day);
            int w = mc.f_91062_.m_92895_(text);
            // Right-aligned with a 6 px margin.
            gg.m_280056_(mc.f_91062_, text, sw - w - 6, 2, 0xFFFFFF, false);
        }

        RenderSystem.disableBlend();
    }
}
