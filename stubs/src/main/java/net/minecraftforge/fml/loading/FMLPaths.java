/* Stand-in for Forge's FMLPaths: folders under the game directory. */
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/**
 * Only two folders are listed; Forge's also lists the mods folder and others.
 */
public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path gameDir = Path.of(".");
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path root) {
        gameDir = root.toAbsolutePath();
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
