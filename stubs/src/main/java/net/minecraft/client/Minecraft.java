/* Stand-in for the game client: the player, level, game mode, open screen, font and window the mod reads. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Level f_91073_;
    public MultiPlayerGameMode f_91072_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    /**
     * Fixed at 427x240; Minecraft's follows the window and GUI scale.
     */
    private final Window window = new Window(427, 240);
    public int fps = 60;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    public int m_260875_() {
        return fps;
    }

    /** setScreen: the new screen is initialised at the window's size. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }
}
