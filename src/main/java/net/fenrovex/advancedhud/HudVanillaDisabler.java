/*
 * Cancels vanilla HUD overlays before they render whenever the matching custom element is enabled
 * in ClientHudConfig. The jump bar follows the hotbar flag, mount health follows the health flag,
 * and the item-name overlay is cancelled regardless of config.
 */
package net.fenrovex.advancedhud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handler per disabilitare gli overlay vanilla sostituiti da quelli custom.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "advancedhud")
@OnlyIn(Dist.CLIENT)
public class HudVanillaDisabler {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        NamedGuiOverlay ov = event.getOverlay();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no player nothing is cancelled, so the vanilla overlays draw as usual.
        if (player == null) return;
        ClientHudConfig cfg = ClientHudConfig.INSTANCE;

        // Overlays are compared by identity with the registered vanilla types; all checks run, but
        // at most one can match a given overlay.
        if (ov == VanillaGuiOverlay.HOTBAR.type() && cfg.hotbarCustom)
            event.setCanceled(true);
        if (ov == VanillaGuiOverlay.PLAYER_HEALTH.type() && cfg.healthCustom)
            event.setCanceled(true);
        if (ov == VanillaGuiOverlay.ARMOR_LEVEL.type() && cfg.armorCustom)
            event.setCanceled(true);
        if (ov == VanillaGuiOverlay.FOOD_LEVEL.type() && cfg.foodCustom)
            event.setCanceled(true);
        if (ov == VanillaGuiOverlay.EXPERIENCE_BAR.type() && cfg.xpCustom)
            event.setCanceled(true);
        if (ov == VanillaGuiOverlay.AIR_LEVEL.type() && cfg.oxygenCustom)
            event.setCanceled(true);
        if (ov == VanillaGuiOverlay.JUMP_BAR.type() && cfg.hotbarCustom)
            event.setCanceled(true);
        if (ov == VanillaGuiOverlay.MOUNT_HEALTH.type() && cfg.healthCustom)
            event.setCanceled(true);
        // Unconditional: the item-name overlay is hidden whatever the config says.
        if (ov == VanillaGuiOverlay.ITEM_NAME.type())
            event.setCanceled(true);
    }


}
