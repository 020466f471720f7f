/* Stand-in for Minecraft's Player. */
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

/**
 * Built from a name alone, unlike Minecraft's Player, whose constructor takes a level, a position
 * and a game profile.
 */
public class Player extends LivingEntity {
    public final String name;
    public GameType gameType = GameType.SURVIVAL;
    public int f_36078_;
    public float f_36080_;
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory(this);

    public Player(String name) {
        this.name = name;
    }

    public boolean m_7500_() {
        return gameType == GameType.CREATIVE;
    }

    public boolean m_5833_() {
        return gameType == GameType.SPECTATOR;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemStack m_21205_() {
        return inventory.f_35974_.get(inventory.f_35977_);
    }

    public void m_6915_() {}
}
