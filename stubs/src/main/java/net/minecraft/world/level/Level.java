/* Stand-in for Minecraft's Level: game time and day time, in ticks. */
package net.minecraft.world.level;

public class Level {
    public long gameTime;
    public long dayTime;

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }
}
