/*
 * Stand-in for the game's client main and Forge's mod loader (Minecraft 1.20.1, Forge 47). It finds the mod
 * on the classpath by its META-INF/mods.toml, constructs its @Mod class, registers its subscribers on the
 * bus each names, fires the loading events, joins a single-player world and then plays the commands read
 * from standard input, one a line (see the README).
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;

public class Main {
    private static final IEventBus MOD_BUS = FMLJavaModLoadingContext.get().getModEventBus();
    private static final IEventBus GAME_BUS = MinecraftForge.EVENT_BUS;
    private static final List<KeyMapping> CONTROLS = new ArrayList<>();
    public static ServerPlayer serverPlayer;
    private static double mouseX;
    private static double mouseY;

    public static void main(String[] args) throws Exception {
        int gameDir = Arrays.asList(args).indexOf("--gameDir");
        start(Path.of(gameDir >= 0 ? args[gameDir + 1] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) command(line.trim().split("\\s+"));
        }
    }

    public static void start(Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        loadMod();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new Level();
        // the integrated server has run its first second by the time the client joins
        mc.f_91073_.gameTime = mc.f_91073_.dayTime = 20;
        mc.f_91072_ = new MultiPlayerGameMode();
        serverPlayer = new ServerPlayer("Dev");
        mc.f_91074_ = new LocalPlayer("Dev");
        System.out.println("Dev joined a single-player world in survival");
        // Forge fires this on the server side; the client also gets
        // ClientPlayerNetworkEvent.LoggingIn, which is not posted here.
        GAME_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
    }

    private static void loadMod() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        URI toml = loader.getResource("META-INF/mods.toml").toURI();
        if (toml.getScheme().equals("jar")) FileSystems.newFileSystem(toml, Map.of());
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(Path.of(toml)));
        if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
        String modId = id.group(1);
        Path root = Path.of(toml).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (String file : files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class")).sorted().toList())
                classes.add(Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, loader));
        }
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) {
                // Only the one mod named by the first mods.toml found is loaded; Forge loads every
                // mod on the classpath.
                c.getConstructor().newInstance();
                System.out.println("Loaded mod " + modId + " (" + c.getName() + ")");
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)
                    && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId)))
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : GAME_BUS).register(c);
        }
        // Posted once; Forge posts a RegisterEvent for each registry.
        MOD_BUS.post(new RegisterEvent());
        MOD_BUS.post(new FMLCommonSetupEvent());
        MOD_BUS.post(new RegisterCapabilitiesEvent());
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        // Listeners run in turn on this thread; Forge dispatches setup events to mods in parallel,
        // then runs enqueued work on the main thread.
        MOD_BUS.post(clientSetup);
        clientSetup.runEnqueuedWork();
        MOD_BUS.post(new RegisterKeyMappingsEvent(CONTROLS));
        for (KeyMapping mapping : CONTROLS) System.out.println("Key mapping " + mapping + ": " + keyName(mapping.getKey()));
    }

    private static int keyCode(String name) {
        if (name.matches("(?i)F\\d+")) return GLFW.GLFW_KEY_F1 + Integer.parseInt(name.substring(1)) - 1;
        if (name.equalsIgnoreCase("escape")) return GLFW.GLFW_KEY_ESCAPE;
        return Character.toUpperCase(name.charAt(0));
    }

    private static String keyName(int code) {
        return code >= GLFW.GLFW_KEY_F1 && code <= GLFW.GLFW_KEY_F25 ? "F" + (code - GLFW.GLFW_KEY_F1 + 1)
                : String.valueOf((char) code);
    }

    public static void command(String... args) throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        Screen screen = mc.f_91080_;
        boolean moves = args.length > 2 && args[0].matches("click|drag|release|scroll");
        double x = moves ? Double.parseDouble(args[1]) : mouseX;
        double y = moves ? Double.parseDouble(args[2]) : mouseY;
        String result = switch (args[0]) {
            case "tick" -> {
                for (int i = args.length > 1 ? Integer.parseInt(args[1]) : 1; i > 0; i--) tick(mc);
                yield "game time " + mc.f_91073_.m_46467_() + ", day time " + mc.f_91073_.m_46468_();
            }
            case "frame" -> frame(mc);
            case "set" -> set(mc, player, args[1], args[2]);
            case "effect" -> {
                player.effects.clear();
                if (!args[1].equals("none")) player.effects.add(effect(args[1]));
                yield "effect " + args[1];
            }
            case "item" -> {
                player.m_150109_().f_35974_.set(Integer.parseInt(args[1]), new ItemStack(args[2]));
                yield "slot " + args[1] + " holds " + args[2];
            }
            case "hurt" -> {
                // Takes the amount straight off health; Minecraft's damage goes through armor and
                // absorption first.
                player.health = Math.max(0, player.health - Float.parseFloat(args[1]));
                player.f_19802_ = 20;
                yield "health " + player.health;
            }
            case "gamemode" -> {
                GameType type = GameType.valueOf(args[1].toUpperCase());
                mc.f_91072_.mode = player.gameType = serverPlayer.gameType = type;
                yield "game mode " + type;
            }
            case "key" -> {
                int code = keyCode(args[1]);
                if (screen != null) yield "screen " + (screen.m_7933_(code, 0, 0) ? "handled" : "ignored") + " key " + args[1];
                KeyMapping.click(code);
                yield "pressed " + args[1];
            }
            case "wait" -> {
                Thread.sleep((long) (Double.parseDouble(args[1]) * 1000));
                yield "waited " + args[1] + " s";
            }
            case "click", "drag", "release", "scroll", "press" -> {
                if (screen == null) yield "no screen open";
                boolean handled = switch (args[0]) {
                    case "click" -> screen.m_6375_(x, y, 0);
                    case "drag" -> screen.m_7979_(x, y, 0, x - mouseX, y - mouseY);
                    case "release" -> screen.m_6348_(x, y, 0);
                    case "scroll" -> screen.m_6050_(x, y, Double.parseDouble(args[3]));
                    default -> screen.m_7933_(Integer.parseInt(args[1]), 0, 0);
                };
                yield args[0] + (handled ? " handled" : " ignored");
            }
            case "respawn" -> respawn(mc);
            case "dimension" -> {
                GAME_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(serverPlayer));
                yield "changed dimension";
            }
            default -> "unknown command " + args[0];
        };
        mouseX = x;
        mouseY = y;
        System.out.println(result);
        if (mc.f_91080_ != screen) {
            System.out.println(mc.f_91080_ == null ? "screen closed" : "screen opened: " + mc.f_91080_.getClass().getSimpleName());
        }
    }

    /**
     * Posts no ServerTickEvent or LevelTickEvent, which Forge also fires each tick.
     */
    private static void tick(Minecraft mc) {
        GAME_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mc.f_91073_.gameTime++;
        // Advances day time every tick; Minecraft does so only while the doDaylightCycle rule is
        // on.
        mc.f_91073_.dayTime++;
        // Both players tick in the client tick here; in the game the server player ticks on the
        // server thread.
        for (Player player : List.of(serverPlayer, mc.f_91074_)) {
            GAME_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            if (player.f_19802_ > 0) player.f_19802_--;
            GAME_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        GAME_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static String frame(Minecraft mc) {
        GuiGraphics graphics = new GuiGraphics();
        GAME_BUS.post(new RenderGuiEvent.Pre(graphics));
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            if (GAME_BUS.post(new RenderGuiOverlayEvent.Pre(overlay.type(), graphics))) continue;
            graphics.record("vanilla " + overlay.type().id());
            GAME_BUS.post(new RenderGuiOverlayEvent.Post(overlay.type(), graphics));
        }
        // No RenderGuiEvent.Post is posted; Forge fires it after the overlays.
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, 0);
        Map<String, Integer> draws = new LinkedHashMap<>();
        for (String draw : graphics.draws()) draws.merge(draw, 1, Integer::sum);
        StringBuilder out = new StringBuilder("frame: " + graphics.draws().size() + " draws");
        draws.forEach((draw, count) -> out.append("\n  ").append(draw).append(count > 1 ? " x" + count : ""));
        return out.toString();
    }

    private static String set(Minecraft mc, LocalPlayer player, String what, String value) {
        float v = Float.parseFloat(value);
        switch (what) {
            case "health" -> player.health = v;
            case "maxhealth" -> player.maxHealth = v;
            case "absorption" -> player.absorption = v;
            case "armor" -> player.armor = (int) v;
            case "food" -> player.m_36324_().foodLevel = (int) v;
            case "air" -> player.airSupply = (int) v;
            case "xplevel" -> player.f_36078_ = (int) v;
            case "xpprogress" -> player.f_36080_ = v;
            case "slot" -> player.m_150109_().f_35977_ = (int) v;
            case "yaw" -> player.yRot = v;
            case "time" -> mc.f_91073_.dayTime = (long) v;
            case "fps" -> mc.fps = (int) v;
            default -> {
                return "unknown setting " + what;
            }
        }
        return what + " = " + value;
    }

    private static MobEffect effect(String name) {
        return switch (name) {
            case "poison" -> MobEffects.f_19614_;
            case "wither" -> MobEffects.f_19615_;
            case "hunger" -> MobEffects.f_19612_;
            default -> throw new IllegalArgumentException("unknown effect " + name);
        };
    }

    /** Death and respawn: the server and the client each get a new player for the dead one. */
    private static String respawn(Minecraft mc) {
        ServerPlayer dead = serverPlayer;
        dead.invalidateCaps();
        serverPlayer = new ServerPlayer(dead.name);
        serverPlayer.gameType = dead.gameType;
        mc.f_91074_ = new LocalPlayer(dead.name);
        mc.f_91074_.gameType = dead.gameType;
        // No ClientPlayerNetworkEvent.Clone is posted for the new local player, unlike Forge.
        GAME_BUS.post(new PlayerEvent.Clone(serverPlayer, dead, true));
        GAME_BUS.post(new PlayerEvent.PlayerRespawnEvent(serverPlayer));
        return "respawned";
    }
}
