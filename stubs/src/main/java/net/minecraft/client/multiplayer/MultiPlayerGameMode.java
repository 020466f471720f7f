/* Stand-in for Minecraft's client game mode: the local player's game type. */
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    public GameType mode = GameType.SURVIVAL;

    public GameType m_105295_() {
        return mode;
    }
}
