package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's World: block states, block entities and entities in maps and lists; every chunk is loaded. */
public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", "overworld"));

    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();

    protected class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public boolean method_8608() {
        return server == null;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        // Only a beacon gets a block entity here; the game makes one for any block that has one.
        if (state.method_27852(class_2246.field_10327)) {
            blockEntities.put(pos, new class_2580(pos, state));
        }
        return true;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Entities whose position is inside the box. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        // Tests the entity's position against the box, edges included; the game tests whether the
        // entity's bounding box intersects it.
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.method_23317() >= box.field_1323 && e.method_23317() <= box.field_1320
                        && e.method_23318() >= box.field_1322 && e.method_23318() <= box.field_1325
                        && e.method_23321() >= box.field_1321 && e.method_23321() <= box.field_1324)
                .filter(predicate).toList();
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return true;
    }
}
