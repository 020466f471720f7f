/* Stand-in for Minecraft's ItemStack: an item by name. */
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

/**
 * Holds only a name, where Minecraft's stack holds an item and a count.
 */
public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack("air");

    private final String name;

    public ItemStack(String name) {
        this.name = name;
    }

    public boolean m_41619_() {
        return this == f_41583_;
    }

    public Component m_41786_() {
        return Component.m_237113_(name);
    }
}
