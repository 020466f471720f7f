/*
 * Exercises the HUD end to end. Each test starts its own game process through Game.play in a fresh
 * @TempDir, types console commands and matches the recorded draw lines of one frame;
 * Game.frame(out, n) is the n-th "frame" command, counting from 1. Positions follow the 427×240
 * scaled window with centre x 213, so the hotbar sits at 213 − 91 = 122 and 240 − 22 = 218.
 */
package net.fenrovex.advancedhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.parallel.Execution;
import org.junit.jupiter.api.parallel.ExecutionMode;

/** The HUD's features, each in a session of the stand-in game that loads the mod as Forge does. */
@Execution(ExecutionMode.CONCURRENT)
class HudSessionTest {
    /**
     * Prefixes of blit lines; ABSORPTION stops just before the alpha, which tests append as
     * ",1.00" or ",0.50".
     */
    private static final String BAR = "blit advancedhud:textures/gui/solidbar.png at ";
    private static final String XP = "blit advancedhud:textures/gui/xpsolidbar.png at ";
    private static final String ABSORPTION = "of 81x16 color 1.00,0.80,0.00";

    @TempDir
    Path gameDir;

    private String play(String... commands) throws Exception {
        return Game.play(gameDir, commands);
    }

    @Test
    void statusBarsFillInProportionToTheirValues() throws Exception {
        // Fill widths are each value's share of the 81-pixel bar, rounded down: health 10/20 gives
        // 40 (from 40.5), food 15/20 gives 60, armor 5/20 gives 20 and air 150/300 gives 40.
        String frame = Game.frame(play("set health 10", "set food 15", "set armor 5", "set air 150", "frame"), 1);
        // x2: BarRenderer's bar and the older per-overlay one, each once a frame
        assertTrue(frame.contains(BAR + "122,201 uv 0,0 size 40x8 of 81x16 color 0.70,0.10,0.10,1.00 x2\n"), frame);
        assertTrue(frame.contains(BAR + "122,201 uv 0,8 size 81x8 of 81x16 color 0.70,0.10,0.10,1.00"), frame);
        assertTrue(frame.contains(BAR + "223,201 uv 0,0 size 60x8 of 81x16 color 0.60,0.30,0.10,1.00 x2\n"), frame);
        assertTrue(frame.contains(BAR + "122,191 uv 0,0 size 20x8 of 81x16 color 0.60,0.70,0.80,1.00 x2\n"), frame);
        assertTrue(frame.contains(BAR + "223,191 uv 0,0 size 40x8 of 81x16 color 0.20,0.40,0.90,1.00 x2\n"), frame);
        assertFalse(frame.contains("MISSING"), frame);
    }

    @Test
    void absorptionAddsABarAboveHealthAndMovesArmorUpUnlessCreativeOrSpectator() throws Exception {
        // Absorption 4 fills 4/20 × 81 = 16 pixels in gold on the row above health, which pushes
        // armor from y 191 up to 181.
        String out = play("set armor 10", "frame", "set absorption 4", "frame", "gamemode creative", "frame",
                "gamemode spectator", "frame");
        assertFalse(Game.frame(out, 1).contains(ABSORPTION));
        assertFalse(Game.frame(out, 1).contains(BAR + "122,181"));
        String absorbing = Game.frame(out, 2);
        assertTrue(absorbing.contains(BAR + "122,191 uv 0,0 size 16x8 " + ABSORPTION + ",1.00"), absorbing);
        assertTrue(absorbing.contains(BAR + "122,181 uv 0,0 size 40x8 of 81x16 color 0.60,0.70,0.80"), absorbing);
        assertFalse(absorbing.contains(BAR + "122,191 uv 0,8 size 81x8 of 81x16 color 0.60,0.70,0.80"), absorbing);
        // Creative and spectator draw no absorption, no raised armor and no health bar.
        for (int frame = 3; frame <= 4; frame++) {
            assertFalse(Game.frame(out, frame).contains(ABSORPTION));
            assertFalse(Game.frame(out, frame).contains(BAR + "122,181"));
            assertFalse(Game.frame(out, frame).contains(BAR + "122,201"), Game.frame(out, frame));
        }
    }

    @Test
    void effectsTintHealthAndFood() throws Exception {
        // After hunger, only food turns green; health is expected back in its plain red.
        String out = play("effect poison", "frame", "effect wither", "frame", "effect hunger", "frame");
        assertTrue(Game.frame(out, 1).contains(BAR + "122,201 uv 0,0 size 81x8 of 81x16 color 0.00,0.80,0.00"));
        assertTrue(Game.frame(out, 2).contains(BAR + "122,201 uv 0,0 size 81x8 of 81x16 color 0.20,0.20,0.20"));
        assertTrue(Game.frame(out, 3).contains(BAR + "223,201 uv 0,0 size 81x8 of 81x16 color 0.00,0.80,0.00"));
        assertTrue(Game.frame(out, 3).contains(BAR + "122,201 uv 0,0 size 81x8 of 81x16 color 0.70,0.10,0.10"));
    }

    @Test
    void barsStayForTheirDelayThenFadeAndTheFadedHotbarKeepsOnlyTheHeldItem() throws Exception {
        // wait 5.2 outlasts the five-second show after joining. Then 1 + 199 ticks reach the
        // 200-tick default delay with the bars still opaque (frame 2). Fifteen more ticks are half
        // of the 30-tick fade, giving alpha 0.50 and an xp fill of 0.5 × 182 = 91 (frame 3).
        // Fifteen more end the fade, and hurt 2 shows the bars again.
        String out = play("set absorption 4", "set xplevel 3", "set xpprogress 0.5", "item 0 diamond_sword",
                "item 1 apple", "frame", "tick", "wait 5.2", "tick 199", "frame", "tick 15", "frame", "tick 15",
                "frame", "hurt 2", "frame", "tick 200", "frame");
        String delayOver = Game.frame(out, 2);
        assertTrue(delayOver.contains(ABSORPTION + ",1.00"), delayOver);
        assertTrue(delayOver.contains("widgets.png at 122,218"), delayOver);
        String halfFaded = Game.frame(out, 3);
        assertTrue(halfFaded.contains(ABSORPTION + ",0.50"), halfFaded);
        assertTrue(halfFaded.contains(XP + "122,211 uv 0,0 size 91x4 of 182x8 color 1.00,1.00,1.00,0.50"), halfFaded);
        String faded = Game.frame(out, 4);
        assertFalse(faded.contains(ABSORPTION), faded);
        assertFalse(faded.contains("xpsolidbar"), faded);
        assertTrue(Game.frame(out, 5).contains(ABSORPTION + ",1.00"), "a change shows the bar again");
        // The faded hotbar still draws the selected slot's item, slot 0 at 122 + 3 = 125, but not
        // the apple in slot 1.
        String hotbarFaded = Game.frame(out, 6);
        assertFalse(hotbarFaded.contains("widgets.png"), hotbarFaded);
        assertTrue(hotbarFaded.contains("item diamond_sword at 125,221"), hotbarFaded);
        assertFalse(hotbarFaded.contains("apple"), hotbarFaded);
    }

    @Test
    void xpBarShowsProgressAndLevel() throws Exception {
        // Progress 0.25 × 182 = 45.5 draws 45 wide; the level "5" is 6 pixels wide here, so it is
        // centred at 213 − 3 = 210.
        String frame = Game.frame(play("set xplevel 5", "set xpprogress 0.25", "frame"), 1);
        assertTrue(frame.contains(XP + "122,211 uv 0,4 size 182x4 of 182x8"), frame);
        assertTrue(frame.contains(XP + "122,211 uv 0,0 size 45x4 of 182x8 color 1.00,1.00,1.00,1.00"), frame);
        assertTrue(frame.contains("text \"5\" at 210,201 color #80FF20 shadow"), frame);
    }

    @Test
    void hotbarDrawsSlotsSelectionAndItems() throws Exception {
        // Items sit 3 pixels inside the bar and 20 apart, so slot 4 is at 125 + 80 = 205; its
        // 24×23 selection frame starts a pixel up and left, at 201,217.
        String frame = Game.frame(play("item 0 diamond_sword", "item 4 torch", "set slot 4", "frame"), 1);
        assertTrue(frame.contains("widgets.png at 122,218 uv 0,0 size 182x22 of 256x256"), frame);
        assertTrue(frame.contains("widgets.png at 201,217 uv 0,22 size 24x23 of 256x256"), frame);
        assertTrue(frame.contains("item diamond_sword at 125,221"), frame);
        assertTrue(frame.contains("item torch at 205,221"), frame);
    }

    @Test
    void crosshairDrawsTheConfiguredCellClampedToTheSheet() throws Exception {
        // Each entry starts a new game with that crosshairType. The expected uvs fit 16-pixel
        // cells, sixteen to a row: 20 is column 4, row 1; 99 clamps to the last cell at 240,32; −5
        // clamps to the first. The cell is centred at 213 − 7, 120 − 7.
        Map<String, String> cells = Map.of("20", "uv 64,16", "99", "uv 240,32", "-5", "uv 0,0");
        for (Map.Entry<String, String> cell : cells.entrySet()) {
            Game.writeSettings(gameDir, "{\"crosshairType\": " + cell.getKey() + "}");
            String frame = Game.frame(play("frame"), 1);
            assertTrue(frame.contains("ahud_crosshairs.png at 206,113 " + cell.getValue() + " size 15x15"), frame);
            assertFalse(frame.contains("vanilla crosshair"), frame);
        }
    }

    @Test
    void infoBarShowsFpsCompassItemAndTimeEachSwitchable() throws Exception {
        Game.writeSettings(gameDir, "{\"infoBarVisible\": true}");
        // With 6-pixel glyphs, "apple" (30 px) is centred at (427 − 30) / 2 = 198, and the
        // 108-pixel time string ends 6 pixels from the right edge, at 313. Time 30000 is day 30000
        // / 24000 = 1 plus 6000 ticks, which reads 12:00 counted from the day's 6:00 start.
        String frame = Game.frame(play("set fps 42", "item 0 apple", "set time 30000", "frame"), 1);
        assertTrue(frame.contains("fill 0,0 to 427,12 color #AA444444\n"), frame);
        assertTrue(frame.contains("text \"FPS: 42\" at 6,2"), frame);
        assertTrue(frame.contains("text \"[ South ]\" at 58,2"), frame);
        assertTrue(frame.contains("text \"apple\" at 198,2"), frame);
        assertTrue(frame.contains("text \"Time: 12:00  Day 1\" at 313,2"), frame);

        Game.writeSettings(gameDir, "{\"infoBarVisible\": true, \"infoBarFPS\": false, \"infoBarTime\": false,"
                + " \"infoBarCompass\": false, \"infoBarItemName\": false}");
        // With all four items switched off, the strip is still filled but holds no text.
        frame = Game.frame(play("item 0 apple", "frame"), 1);
        assertTrue(frame.contains("fill 0,0 to 427,12"), frame);
        assertFalse(frame.contains("text \""), frame);
    }

    @Test
    void compassNamesTheDirectionFaced() throws Exception {
        Game.writeSettings(gameDir, "{\"infoBarVisible\": true}");
        // Yaw 0 faces south, and each further 90 degrees turns clockwise, as in Minecraft.
        String out = play("set yaw 0", "frame", "set yaw 90", "frame", "set yaw 180", "frame", "set yaw 270", "frame");
        List<String> directions = List.of("South", "West", "North", "East");
        for (int i = 0; i < 4; i++) assertTrue(Game.frame(out, i + 1).contains("[ " + directions.get(i) + " ]"));
    }

    @Test
    void vanillaOverlaysAreCancelledWhereCustomOnesReplaceThem() throws Exception {
        String frame = Game.frame(play("frame"), 1);
        // The trailing newline makes each match cover a whole line; the vignette, which is not in
        // this list, is still drawn.
        for (String overlay : List.of("hotbar", "player_health", "armor_level", "food_level", "experience_bar",
                "air_level", "jump_bar", "mount_health", "item_name"))
            assertFalse(frame.contains("vanilla " + overlay + "\n"), overlay);
        assertTrue(frame.contains("vanilla vignette"), frame);
    }

    @Test
    void eachCustomSettingHandsItsOwnOverlaysBackToVanilla() throws Exception {
        Map<String, List<String>> overlays = Map.of("hotbarCustom", List.of("hotbar", "jump_bar"),
                "healthCustom", List.of("player_health", "mount_health"), "armorCustom", List.of("armor_level"),
                "foodCustom", List.of("food_level"), "xpCustom", List.of("experience_bar"),
                "oxygenCustom", List.of("air_level"));
        for (Map.Entry<String, List<String>> setting : overlays.entrySet()) {
            Game.writeSettings(gameDir, "{\"" + setting.getKey() + "\": false}");
            String frame = Game.frame(play("frame"), 1);
            // substring(10) drops the "  vanilla " indent and prefix. Only the mapped ids and
            // item_name are kept, so each setting must bring back exactly its own overlays in the
            // listed order, while item_name stays cancelled.
            List<String> shown = frame.lines().filter(l -> l.startsWith("  vanilla ")).map(l -> l.substring(10))
                    .filter(o -> overlays.values().stream().anyMatch(list -> list.contains(o)) || o.equals("item_name"))
                    .toList();
            assertEquals(setting.getValue(), shown, setting.getKey());
        }
    }

    @Test
    void forceShowKeyShowsEveryBarForFiveSeconds() throws Exception {
        // In creative the bars show only for about five seconds after joining and after F8; the
        // tick after key F8 lets the mod take the counted press.
        String out = play("gamemode creative", "set absorption 4", "tick", "frame", "wait 5.2", "frame", "key F8",
                "tick", "frame", "wait 5.2", "frame");
        assertTrue(Game.frame(out, 1).contains(ABSORPTION + ",1.00"), "joining shows the bars");
        assertFalse(Game.frame(out, 2).contains(ABSORPTION));
        assertTrue(Game.frame(out, 3).contains(ABSORPTION + ",1.00"), Game.frame(out, 3));
        assertFalse(Game.frame(out, 4).contains(ABSORPTION));
    }

    @Test
    void switchingToSurvivalOrAdventureShowsTheFadedBars() throws Exception {
        // tick 300 outlasts the 200-tick delay plus the 30-tick fade. The change to adventure
        // shows the bars only from the next tick, so frame 2 lacks them and frame 3 has them
        // opaque.
        String out = play("set absorption 4", "frame", "tick", "wait 5.2", "tick 300", "gamemode creative", "tick",
                "gamemode adventure", "frame", "tick", "frame");
        assertFalse(Game.frame(out, 2).contains(ABSORPTION), Game.frame(out, 2));
        assertTrue(Game.frame(out, 3).contains(ABSORPTION + ",1.00"), Game.frame(out, 3));
    }
}
