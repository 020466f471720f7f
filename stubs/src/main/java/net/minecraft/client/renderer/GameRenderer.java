/* Stand-in for Minecraft's GameRenderer: names the position-texture shader. */
package net.minecraft.client.renderer;

public class GameRenderer {
    /**
     * Minecraft returns the shader itself; this stub returns only its name.
     */
    public static String m_172817_() {
        return "position_tex";
    }
}
