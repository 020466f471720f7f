/* Stand-in for Minecraft's MenuScreens: which screen each menu type opens. */
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type,
            ScreenConstructor<M, U> constructor) {
        // A second registration for a type replaces the first; Minecraft throws.
        SCREENS.put(type, constructor);
    }

    /** create: makes the menu of that type and opens the screen registered for it. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void m_96201_(MenuType<T> type, Minecraft minecraft, int id,
            Component title) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        if (constructor == null) throw new IllegalStateException("no screen registered for menu type " + type);
        Inventory inventory = minecraft.f_91074_.m_150109_();
        // Unlike Minecraft, the player's open menu is not set to the new menu.
        minecraft.m_91152_(constructor.create(type.m_39985_(id, inventory), inventory, title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
