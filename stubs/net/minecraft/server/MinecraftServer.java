package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

/**
 * Stand-in for Minecraft's server: one overworld, a save folder, and a tick that ends with Fabric's
 * tick event. The world's blocks are saved in memory, by save folder, when the server shuts down.
 */
public class MinecraftServer {
    private static final Map<Path, Map<class_2338, class_2680>> SAVED_BLOCKS = new HashMap<>();
    private final Path saveDir;
    private final class_3218 overworld = new class_3218(this, class_1937.field_25179);
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();
    private int ticks;

    public MinecraftServer(Path saveDir) {
        this.saveDir = saveDir;
        SAVED_BLOCKS.getOrDefault(saveDir, Map.of()).forEach(overworld::method_8501);
    }

    public void method_3782() {
        SAVED_BLOCKS.put(saveDir, new HashMap<>(overworld.blocks));
    }

    public int method_3780() {
        return ticks;
    }

    public Path method_27050(class_5218 path) {
        return saveDir.resolve(path.relativePath()).normalize();
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
        // Ticks only the overworld and fires no start-of-tick or world tick events, unlike the
        // game with Fabric API.
        ticks++;
        overworld.method_18765(shouldKeepTicking);
        ServerTickEvents.END_SERVER_TICK.handlers().forEach(h -> h.onEndTick(this));
    }
}
