/* Stand-in for Minecraft's AbstractWidget: bounds, message, active flag and mouse handling. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x;
    private int y;
    protected final int f_93618_;
    protected final int f_93619_;
    public boolean f_93623_ = true;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public void m_253211_(int y) {
        this.y = y;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    /**
     * Records text in place of drawing; Minecraft skips invisible widgets.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.record("widget \"" + message.getString() + "\" at " + x + "," + y + " size " + f_93618_ + "x" + f_93619_
                + (f_93623_ ? "" : " inactive"));
    }

    /**
     * No visible check or click sound, unlike Minecraft.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || button != 0 || mouseX < x || mouseY < y || mouseX >= x + f_93618_ || mouseY >= y + f_93619_)
            return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button != 0) return false;
        m_7212_(mouseX, mouseY, dragX, dragY);
        return true;
    }

    /**
     * Minecraft also calls the widget's onRelease hook here.
     */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return button == 0;
    }

    public void m_5716_(double mouseX, double mouseY) {}

    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {}
}
