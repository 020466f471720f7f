/*
 * Keeps the client HUD settings as public fields of one mutable INSTANCE and copies them to and
 * from a pretty-printed JSON file in Forge's config directory. load swaps in a new object rather
 * than updating the old one, so code holding the previous INSTANCE keeps reading its values; save
 * writes whatever INSTANCE holds at that moment. Gson builds the object through the no-argument
 * constructor, so keys absent from the file keep the initialisers below.
 */
package net.fenrovex.advancedhud;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Client HUD settings, saved as JSON in the game's config folder.
 * Defaults are the values the settings screen's Reset restores.
 */
public class ClientHudConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static ClientHudConfig INSTANCE = new ClientHudConfig();

    public boolean healthVisible = true, healthCustom = true;
    public int healthFadeDelay = 200, healthFadeDuration = 30;
    public boolean foodVisible = true, foodCustom = true;
    public int foodFadeDelay = 200, foodFadeDuration = 30;
    public boolean armorVisible = true, armorCustom = true;
    public int armorFadeDelay = 200, armorFadeDuration = 30;
    public boolean oxygenVisible = true, oxygenCustom = true;
    public int oxygenFadeDelay = 200, oxygenFadeDuration = 30;
    public boolean xpVisible = true, xpCustom = true;
    public int xpFadeDelay = 200, xpFadeDuration = 30;
    public boolean hotbarVisible = true, hotbarCustom = true;
    public int hotbarFadeDelay = 200, hotbarFadeDuration = 30;
    public boolean crosshairVisible = true, crosshairCustom = true;
    public int crosshairType = 3;
    public boolean cooldownVisible = true, cooldownAlwaysVisible = true, cooldownHideWhenFull = false;
    public boolean infoBarVisible = false, infoBarFPS = true, infoBarTime = true, infoBarCompass = true, infoBarItemName = true;

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("advancedhud-client.json");
    }

    /** Reads the saved settings into INSTANCE; keeps the defaults when the file is absent or unreadable. */
    public static void load() {
        try (Reader reader = Files.newBufferedReader(file())) {
            ClientHudConfig loaded = GSON.fromJson(reader, ClientHudConfig.class);
            // Gson returns null for an empty file, so INSTANCE is replaced only by an object that
            // was actually parsed.
            if (loaded != null) INSTANCE = loaded;
        } catch (IOException | RuntimeException e) {
            // absent or unreadable: the defaults stay
        }
    }

    public static void save() {
        try {
            // Writing fails when the config folder does not exist yet, as in a fresh game
            // directory, so it is created first.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(INSTANCE));
        } catch (IOException e) {
            // A failed save is only reported; the in-memory settings stay as they are.
            System.err.println("AdvancedHUD: could not save " + file() + ": " + e);
        }
    }
}
