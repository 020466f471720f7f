/* Stand-in for Minecraft's ResourceLocation: namespace:path. */
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    /**
     * A location without a colon throws here; Minecraft uses the minecraft namespace.
     */
    public ResourceLocation(String location) {
        this(location.substring(0, location.indexOf(':')), location.substring(location.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
