/* Stand-in for Minecraft's LivingEntity: health, absorption, armor and effects. */
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;

public class LivingEntity extends Entity {
    public float health = 20;
    public float maxHealth = 20;
    public float absorption;
    public int armor;
    public final Set<MobEffect> effects = new HashSet<>();

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }

    public float m_6103_() {
        return absorption;
    }

    /**
     * Returns the stored field; Minecraft derives armor from the armor attribute.
     */
    public int m_21230_() {
        return armor;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.contains(effect);
    }
}
