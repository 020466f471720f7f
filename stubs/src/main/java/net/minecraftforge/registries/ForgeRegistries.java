/* Stand-in for Forge's ForgeRegistries: the menu type registry. */
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;

/**
 * Holds only the menu type registry, where Forge's class names many registries.
 */
public class ForgeRegistries {
    private static final Map<ResourceLocation, MenuType<?>> MENU_TYPE_ENTRIES = new HashMap<>();
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = MENU_TYPE_ENTRIES::put;
}
