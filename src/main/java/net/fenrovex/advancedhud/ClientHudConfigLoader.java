/*
 * Loads the HUD settings during client setup on the mod event bus, so the render handlers reading
 * ClientHudConfig.INSTANCE see the loaded values.
 */
package net.fenrovex.advancedhud;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side setup: loads HUD config.
 */
@Mod.EventBusSubscriber(modid = "advancedhud", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientHudConfigLoader {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        ClientHudConfig.load();
    }
}
