/* Stand-in for Minecraft's KeyMapping: a press of its key counts a click, m_90857_() takes one. */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final int key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
        ALL.add(this);
    }

    public boolean m_90857_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A press of a key, as the keyboard handler reports it when no screen is open. */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    /**
     * An int here; Minecraft's returns an InputConstants.Key.
     */
    public int getKey() {
        return key;
    }

    @Override
    public String toString() {
        return name + " (" + category + ")";
    }
}
