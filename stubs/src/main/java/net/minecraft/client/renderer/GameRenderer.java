package net.minecraft.client.renderer;

/** Stand-in for Minecraft's GameRenderer: names the position-texture shader. */
public class GameRenderer {
    public static String m_172817_() {
        return "position_tex";
    }
}
