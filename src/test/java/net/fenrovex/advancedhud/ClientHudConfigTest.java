/*
 * Checks that ClientHudConfig round-trips its JSON file in a temporary game directory. Before each
 * test, Forge's paths are pointed at that directory and INSTANCE is reset, since the static field
 * would otherwise carry one test's values into the next.
 */
package net.fenrovex.advancedhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.fml.loading.FMLPaths;

class ClientHudConfigTest {
    @TempDir
    Path gameDir;

    @BeforeEach
    void start() {
        FMLPaths.loadAbsolutePaths(gameDir);
        ClientHudConfig.INSTANCE = new ClientHudConfig();
    }

    @Test
    void savedSettingsAreTheOnesLoadedAtTheNextStart() {
        ClientHudConfig.INSTANCE.healthFadeDelay = 120;
        ClientHudConfig.INSTANCE.hotbarCustom = false;
        ClientHudConfig.INSTANCE.infoBarVisible = true;
        ClientHudConfig.save();
        // Starting from a fresh object here means the assertions below prove the values came back
        // from the file.
        ClientHudConfig.INSTANCE = new ClientHudConfig();

        ClientHudConfig.load();

        assertEquals(120, ClientHudConfig.INSTANCE.healthFadeDelay);
        assertFalse(ClientHudConfig.INSTANCE.hotbarCustom);
        assertEquals(true, ClientHudConfig.INSTANCE.infoBarVisible);
        assertEquals(3, ClientHudConfig.INSTANCE.crosshairType);
    }

    @Test
    void anAbsentOrUnreadableFileLeavesTheDefaults() throws Exception {
        ClientHudConfig.load();
        assertEquals(200, ClientHudConfig.INSTANCE.healthFadeDelay);

        // Truncated JSON makes parsing fail, so healthFadeDelay stays 200 instead of taking the 5
        // in the file.
        Game.writeSettings(gameDir, "{\"healthFadeDelay\": 5, \"crosshairType\": ");
        ClientHudConfig.load();

        assertEquals(200, ClientHudConfig.INSTANCE.healthFadeDelay);
        assertFalse(ClientHudConfig.INSTANCE.infoBarVisible);
    }
}
