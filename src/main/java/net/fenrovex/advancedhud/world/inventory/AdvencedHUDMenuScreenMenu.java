/*
 * The settings screen's menu takes its type from the registered entry, so it can be built only
 * after registration, and it reads nothing from the inventory or the extra buffer.
 */
package net.fenrovex.advancedhud.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.fenrovex.advancedhud.init.AdvancedhudModMenus;

/**
 * The settings screen's menu: a container with no slots.
 */
public class AdvencedHUDMenuScreenMenu extends AbstractContainerMenu {
	public AdvencedHUDMenuScreenMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(AdvancedhudModMenus.ADVENCED_HUD_MENU_SCREEN.get(), id);
	}

	@Override
	public boolean m_6875_(Player player) {
		// Gives true for any player.
		return true;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		// Gives the same constant stack whatever the index.
		return ItemStack.f_41583_;
	}
}
