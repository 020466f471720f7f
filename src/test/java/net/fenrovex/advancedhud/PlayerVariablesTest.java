/*
 * Runs the game inside the test JVM through Main.start, so the capability can be read on both the
 * server player and the client player. Changes made on the server must reach the client only after
 * markSyncDirty and a following tick, and respawn must keep them on both sides.
 */
package net.fenrovex.advancedhud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fenrovex.advancedhud.network.AdvancedhudModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Player;

/** Player variables, in the game process itself: the launcher plays, the test looks at both sides. */
class PlayerVariablesTest {
    @TempDir
    Path gameDir;

    private static AdvancedhudModVariables.PlayerVariables variables(Player player) {
        List<AdvancedhudModVariables.PlayerVariables> found = new ArrayList<>();
        // ifPresent adds the capability to the list, so the size check fails when the player has
        // none attached.
        player.getCapability(AdvancedhudModVariables.PLAYER_VARIABLES).ifPresent(found::add);
        assertEquals(1, found.size(), "capability attached");
        return found.get(0);
    }

    @Test
    void variablesAreSyncedToTheClientAndKeptThroughDeath() throws Exception {
        Main.start(gameDir);
        AdvancedhudModVariables.PlayerVariables server = variables(Main.serverPlayer);
        server.selectedCrosshair = 12;
        server.hotbarHidden = true;
        Main.command("tick");
        assertEquals(3, variables(Minecraft.m_91087_().f_91074_).selectedCrosshair, "not sent before markSyncDirty");

        server.markSyncDirty();
        Main.command("tick");
        assertEquals(12, variables(Minecraft.m_91087_().f_91074_).selectedCrosshair);

        // After respawn, the lookups read Main.serverPlayer and the client player afresh, so they
        // check the new players rather than the object held in server.
        Main.command("respawn");
        assertEquals(12, variables(Main.serverPlayer).selectedCrosshair);
        assertEquals(true, variables(Main.serverPlayer).hotbarHidden);
        assertEquals(12, variables(Minecraft.m_91087_().f_91074_).selectedCrosshair, "sent to the new client player");
        assertEquals(true, variables(Minecraft.m_91087_().f_91074_).hotbarHidden);
    }
}
