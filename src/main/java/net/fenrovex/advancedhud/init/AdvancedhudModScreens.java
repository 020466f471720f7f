/*
 * On client setup, passes the advanced HUD menu type and the screen's constructor to
 * MenuScreens.m_96206_, and declares a callback interface for pushing element state into a screen.
 */
package net.fenrovex.advancedhud.init;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.fenrovex.advancedhud.client.gui.AdvencedHUDMenuScreenScreen;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AdvancedhudModScreens {
    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
        // enqueueWork defers the call to the main thread, since Forge may dispatch setup events to
        // mods in parallel.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(AdvancedhudModMenus.ADVENCED_HUD_MENU_SCREEN.get(), AdvencedHUDMenuScreenScreen::new);
        });
    }

    public interface ScreenAccessor {
        /**
         * elementState is typed Object, so an implementer has to cast it according to elementType.
         */
        void updateMenuState(int elementType, String elementName, Object elementState);
    }
}
