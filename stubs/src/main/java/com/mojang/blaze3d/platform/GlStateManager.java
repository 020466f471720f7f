/* Stand-in for Minecraft's GlStateManager: the blend factors the mod names. */
package com.mojang.blaze3d.platform;

public class GlStateManager {
    /**
     * Only three factors each; Minecraft's enums have many more.
     */
    public enum SourceFactor { ONE, ONE_MINUS_DST_COLOR, SRC_ALPHA }

    public enum DestFactor { ZERO, ONE_MINUS_SRC_ALPHA, ONE_MINUS_SRC_COLOR }
}
