/*
 * Drives the settings screen by mouse and keyboard in a game process. It checks the widgets, the
 * HUD, the saved file and a second start that reads that file. Click targets follow the drawn
 * rectangles; for example, the Visible button spans x 125–275 and y 44–64.
 */
package net.fenrovex.advancedhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.parallel.Execution;
import org.junit.jupiter.api.parallel.ExecutionMode;

/** The settings screen, opened with its key in a session of the stand-in game. */
@Execution(ExecutionMode.CONCURRENT)
class SettingsScreenTest {
    private static final String HEALTH_BAR = "blit advancedhud:textures/gui/solidbar.png at 122,201";

    @TempDir
    Path gameDir;

    @Test
    void screenChangesSettingsResetsClosesAndTheHudAndNextStartFollow() throws Exception {
        // key H plus a tick opens the screen. The click at 200,95 falls inside Fade Delay (y
        // 88–108), which shows 250; the click at 130,50 turns Visible off (frame 1); the click at
        // 310,235 resets (frame 2). Visible is then turned off again, and key 256, GLFW's Escape,
        // closes the screen before frame 3. The click at 310,5 closes the second opening.
        String out = Game.play(gameDir, "key H", "tick", "click 200 95", "click 130 50", "frame", "click 310 235",
                "frame", "click 130 50", "press 256", "wait 5.2", "frame", "key H", "tick", "click 310 5");
        assertTrue(out.contains("Key mapping key.advancedhud.force_show (key.categories.ui): F8\n"), out);
        assertTrue(out.contains("Key mapping key.advancedhud.open_menu (key.categories.ui): H\n"), out);
        // Each count is the number of pieces after split, minus one.
        assertEquals(2, out.split("screen opened: AdvencedHUDMenuScreenScreen").length - 1, out);
        assertEquals(2, out.split("screen closed").length - 1, out);
        String changed = Game.frame(out, 1);
        assertTrue(changed.contains("widget \"Visible: OFF\" at 125,44 size 150x20\n"), changed);
        // With Visible off, the bar's other widgets are shown inactive.
        assertTrue(changed.contains("widget \"Custom bar: ON\" at 125,66 size 150x20 inactive"), changed);
        assertTrue(changed.contains("widget \"Fade Delay: 250\" at 125,88 size 150x20 inactive"), changed);
        String reset = Game.frame(out, 2);
        assertTrue(reset.contains("widget \"Visible: ON\" at 125,44 size 150x20\n"), reset);
        assertTrue(reset.contains("widget \"Fade Delay: 200\" at 125,88 size 150x20\n"), reset);
        assertFalse(Game.frame(out, 3).contains(HEALTH_BAR), "the HUD follows the change");
        String saved = Files.readString(Game.settings(gameDir));
        // Reset put the delay back to 200, and the later Visible OFF was saved.
        assertTrue(saved.contains("\"healthVisible\": false") && saved.contains("\"healthFadeDelay\": 200"), saved);

        out = Game.play(gameDir, "frame", "key H", "tick", "frame");
        assertFalse(Game.frame(out, 1).contains(HEALTH_BAR), "read back at the next start");
        assertTrue(Game.frame(out, 2).contains("widget \"Visible: OFF\" at 125,44"), out);
    }

    @Test
    void listScrollsByWheelAndScrollbarDrag() throws Exception {
        String out = Game.play(gameDir, "key H", "tick", "scroll 200 100 -2", "frame", "click 325 30",
                "drag 325 108", "release 325 108", "frame");
        String wheeled = Game.frame(out, 1);
        assertTrue(wheeled.contains("widget \"=== Health Bar ===\" at 125,0 "), wheeled);
        assertTrue(wheeled.contains("fill 321,26 to 329,70 color #C0FFFFFF"), wheeled);
        String dragged = Game.frame(out, 2);
        assertTrue(dragged.contains("widget \"=== Health Bar ===\" at 125,-345 "), dragged);
    }
}
