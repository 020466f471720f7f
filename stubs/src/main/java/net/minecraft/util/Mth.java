/* Stand-in for Minecraft's Mth. */
package net.minecraft.util;

public class Mth {
    public static double m_14136_(double y, double x) {
        // Exact here; Minecraft's version approximates atan2 with a lookup table.
        return Math.atan2(y, x);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
