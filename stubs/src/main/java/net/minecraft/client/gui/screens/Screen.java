/*
 * Stand-in for Minecraft's Screen: holds its widgets and routes input as the game does. A click goes to
 * the first active widget under the mouse, which is then dragged until the release; wheel and keys stay here.
 */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget dragging;

    protected Screen(Component title) {}

    /** init(Minecraft, width, height): called on open and on resize. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void m_169413_() {
        widgets.clear();
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                dragging = widget;
                return true;
            }
        }
        return false;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return dragging != null && dragging.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Goes to the widget pressed on; Minecraft sends a release to the widget under the mouse.
     */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        AbstractWidget released = dragging;
        dragging = null;
        return released != null && released.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Minecraft passes the wheel to the widget under the mouse.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /**
     * Minecraft by default closes the screen on Escape.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }
}
