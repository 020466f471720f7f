/*
 * Drives a five-second force-show window and the mod's two key bindings. On every client tick it
 * opens the window on the first tick with a player, again whenever the game mode changes to
 * survival or adventure, and when the force-show key fires. The other key opens the HUD menu, and
 * both keys act only while mc.f_91080_ is null. Opening the window resets the fade clocks of the
 * bar renderers and resyncs HUDXpBar's stored progress, while HUD code polls isForceShowActive.
 */
package net.fenrovex.advancedhud.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenrovex.advancedhud.BarRenderer;
import net.fenrovex.advancedhud.HUDHotbar;
import net.fenrovex.advancedhud.HUDXpBar;
import net.fenrovex.advancedhud.init.AdvancedhudModMenus;
import org.lwjgl.glfw.GLFW;

/**
 * AdvancedHUDKeyHandler
 * Gestisce il tasto e gli eventi che forzano la visualizzazione temporanea delle barre HUD.
 */
@Mod.EventBusSubscriber(modid = "advancedhud", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class AdvancedHUDKeyHandler {

    /**
     * Defaults are F8 and H in the UI category; ModBusEvents registers both mappings.
     */
    public static final KeyMapping FORCE_SHOW_KEY = new KeyMapping(
            "key.advancedhud.force_show",
            GLFW.GLFW_KEY_F8,
            "key.categories.ui"
    );

    public static final KeyMapping OPEN_MENU_KEY = new KeyMapping(
            "key.advancedhud.open_menu",
            GLFW.GLFW_KEY_H,
            "key.categories.ui"
    );

    // Usato lato HUD per forzare visibilità
    public static long forceShowUntil = 0L;

    /**
     * Starts null so that the first handled tick always sees a change and records the mode.
     */
    private static GameType lastGamemode = null;
    private static boolean firstJoin = true;

    /**
     * A wall-clock window independent of game ticks: triggered at 1,000,000 ms, it lasts until
     * 1,005,000 ms.
     */
    private static void triggerForceShow() {
        forceShowUntil = System.currentTimeMillis() + 5000L;
        BarRenderer.resetFade();
        HUDHotbar.resetFade();
        HUDXpBar.resetFade();
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null) {
            // Sincronizza il progresso XP memorizzato con quello attuale
            HUDXpBar.prevXpProgress = mc.f_91074_.f_36080_;
        }
    }

    /**
     * Key mappings are registered through the mod event bus, so this nested class subscribes there
     * while the outer class uses the default bus.
     */
    @Mod.EventBusSubscriber(modid = "advancedhud", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(FORCE_SHOW_KEY);
            event.register(OPEN_MENU_KEY);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Skips ticks without a player or without the object the game mode is read from, which
        // keeps firstJoin pending until both exist.
        if (mc == null || mc.f_91074_ == null || mc.f_91072_ == null) return;

        // --- Force show al join solo la prima volta
        if (firstJoin) {
            triggerForceShow();
            // Nothing here sets firstJoin back to true, so after the first tick only mode changes
            // and the key reopen the window.
            firstJoin = false;
        }

        GameType current = mc.f_91072_.m_105295_();
        if (lastGamemode != current) {
            lastGamemode = current;
            if (current == GameType.SURVIVAL || current == GameType.ADVENTURE) {
                triggerForceShow();
            }
        }

        if (mc.f_91080_ == null && FORCE_SHOW_KEY.m_90857_()) {
            triggerForceShow();
        }

        if (mc.f_91080_ == null && OPEN_MENU_KEY.m_90857_()) {
            MenuScreens.m_96201_(AdvancedhudModMenus.ADVENCED_HUD_MENU_SCREEN.get(), mc, 0, Component.m_237113_("AdvancedHUD"));
        }
    }

    /** Ritorna true se la barra deve essere mostrata grazie al forced timer */
    public static boolean isForceShowActive() {
        // Strict comparison, so at exactly forceShowUntil the window is already closed; the
        // initial 0 keeps it closed until the first trigger.
        return System.currentTimeMillis() < forceShowUntil;
    }
}
