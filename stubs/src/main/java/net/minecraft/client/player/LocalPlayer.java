/* Stand-in for Minecraft's client-side player. */
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(String name) {
        super(name);
    }

    /** closeContainer: on the client, closes the open container screen. */
    @Override
    public void m_6915_() {
        // Minecraft also tells the server the container closed; this stub only clears the screen.
        Minecraft.m_91087_().m_91152_(null);
    }
}
