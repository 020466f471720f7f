package net.fenrovex.advancedhud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Plays a session of the stand-in game with the mod on its classpath, as the README does. */
final class Game {
    private Game() {}

    static Path settings(Path gameDir) {
        return gameDir.resolve("config/advancedhud-client.json");
    }

    static void writeSettings(Path gameDir, String json) throws IOException {
        Files.createDirectories(settings(gameDir).getParent());
        Files.writeString(settings(gameDir), json);
    }

    /** Types the commands, one a line, and returns all the game printed. */
    static String play(Path gameDir, String... commands) throws Exception {
        // A separate JVM per session, on this classpath, so concurrent tests share no statics.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        }
        // Read everything before waitFor, or a full output pipe would stall the game.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    /** What the n-th frame of a session drew, one draw a line. */
    static String frame(String out, int n) {
        // Index 0 precedes the first frame, so n counts from 1; a frame ends at the first
        // unindented line.
        return out.split("\nframe: ")[n].split("\n(?! )", 2)[0];
    }
}
