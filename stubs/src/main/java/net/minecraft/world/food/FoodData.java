package net.minecraft.world.food;

/** Stand-in for Minecraft's FoodData. */
public class FoodData {
    public int foodLevel = 20;

    public int m_38702_() {
        return foodLevel;
    }
}
