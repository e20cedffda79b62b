package standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The host's part, which Minecraft and Fabric Loader play in a game: loads the mod on the class
 * path as Fabric would, runs one server with one connected player, ticks both sides, and draws the
 * client's frame into a recording DrawContext. Not part of the mod.
 */
public final class Host {
    public static final class_310 client = class_310.method_1551();
    public static final List<ModMenuApi> modMenu = new ArrayList<>();
    public static MinecraftServer server;
    public static class_3222 player;
    private static boolean loaded;

    private Host() {
    }

    /** Once per process: the lang file and mixins, then the main, client and modmenu entrypoints. */
    public static void load(Path configDir) throws Exception {
        if (loaded) return;
        loaded = true;
        FabricLoader.getInstance().setConfigDir(configDir);
        JsonObject mod = read("fabric.mod.json");
        // Only the en_us file is read, straight into the map; the game loads languages through
        // resource packs.
        for (Map.Entry<String, JsonElement> entry : read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()) {
            class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString());
        }
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.add(read(config.getAsString()));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Entries must be class names with a no-arg constructor; Fabric Loader also takes
        // Class::member references and adapter objects.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
        for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) modMenu.add((ModMenuApi) create(name));
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStream in = Host.class.getResourceAsStream("/" + resource)) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    public static void startServer(Path saveDir) {
        server = new MinecraftServer(saveDir);
        ServerLifecycleEvents.SERVER_STARTED.handlers().forEach(h -> h.onServerStarted(server));
    }

    public static void connect() {
        player = new class_3222(server.method_30002());
        server.method_3760().method_14571().add(player);
        server.method_30002().entities.add(player);
        client.field_1724 = new class_746();
        client.field_1687 = new class_638();
        // Handlers get null for the network handler and sender, and no server JOIN event fires,
        // unlike Fabric.
        ClientPlayConnectionEvents.JOIN.handlers().forEach(h -> h.onPlayReady(null, null, client));
    }

    /** The game recreates the player at respawn: a new entity with the same UUID, and no new join on the client. */
    public static void respawn() {
        class_3222 old = player;
        // No Fabric respawn events, such as ServerPlayerEvents.AFTER_RESPAWN, fire here.
        player = new class_3222(server.method_30002());
        player.method_5826(old.method_5667());
        server.method_3760().method_14571().set(server.method_3760().method_14571().indexOf(old), player);
        server.method_30002().entities.remove(old);
        server.method_30002().entities.add(player);
    }

    public static void stopServer() {
        if (player != null) {
            ClientPlayConnectionEvents.DISCONNECT.handlers().forEach(h -> h.onPlayDisconnect(null, client));
            ServerPlayConnectionEvents.DISCONNECT.handlers().forEach(h -> h.onPlayDisconnect(new class_3244(player), server));
            server.method_3760().method_14571().remove(player);
            server.method_30002().entities.remove(player);
            player = null;
            client.field_1724 = null;
            client.field_1687 = null;
            client.field_1755 = null;
        }
        // No SERVER_STOPPING event fires before this, unlike Fabric API.
        server.method_3782();
        ServerLifecycleEvents.SERVER_STOPPED.handlers().forEach(h -> h.onServerStopped(server));
        server = null;
    }

    /** Server tick, then the client's, with the client player where the server player stands. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.method_3748(() -> true);
            if (player != null) client.field_1724.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
            ClientTickEvents.END_CLIENT_TICK.handlers().forEach(h -> h.onEndTick(client));
        }
    }

    /** One frame: the world (gizmo lines), the HUD, then the open screen. */
    public static class_332 render() {
        class_332 context = new class_332();
        WorldRenderEvents.END_MAIN.handlers().forEach(h -> h.endMain(null));
        // World and HUD handlers get null for their render context and tick counter.
        HudRenderCallback.EVENT.handlers().forEach(h -> h.onHudRender(context, null));
        if (client.field_1755 != null) client.field_1755.method_47413(context, 0, 0, 0F);
        return context;
    }

    public static boolean click(double x, double y, int button) {
        return client.field_1755.method_25402(new class_11909(x, y, button), false);
    }

    public static class_2248 block(String id) {
        return class_7923.field_41175.entries.get(class_2960.method_60655("beacon_expansion", id));
    }

    /** The player places a block: it is set, then told it was placed. */
    public static void place(class_2338 pos, class_2248 block) {
        class_3218 world = player.method_73183();
        class_2680 state = block.method_9564();
        world.method_8501(pos, state);
        // Gets an empty stack, where the game passes the item stack that placed it.
        block.method_9567(world, pos, state, player, class_1799.field_8037);
    }

    /** The player right-clicks the block at pos. */
    public static void use(class_2338 pos) {
        // Skips the held item's use on the block, which the game tries first.
        player.method_73183().method_8320(pos).method_55781(player.method_73183(), player, new class_3965(pos));
    }
}
