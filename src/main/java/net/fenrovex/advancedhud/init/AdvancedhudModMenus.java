/*
 * Registers the settings menu's type under "advancedhud" through a deferred register, which fills
 * its entries only once AdvancedhudMod has added REGISTRY to the mod event bus.
 */
package net.fenrovex.advancedhud.init;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.fenrovex.advancedhud.world.inventory.AdvencedHUDMenuScreenMenu;

public class AdvancedhudModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "advancedhud");
	/**
	 * Calling get() on this entry before that registration has run fails.
	 */
	public static final RegistryObject<MenuType<AdvencedHUDMenuScreenMenu>> ADVENCED_HUD_MENU_SCREEN = REGISTRY.register("advenced_hud_menu_screen",
			() -> IForgeMenuType.create(AdvencedHUDMenuScreenMenu::new));
}
