package net.minecraft;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerWorld: its tick runs each beacon's level check every 80 ticks, as the game does. */
public class class_3218 extends class_1937 implements class_5425 {
    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key);
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    public void method_18765(BooleanSupplier shouldKeepTicking) {
        List.copyOf(entities).forEach(class_1297::method_5773);
        // Keys on server ticks, not world time, and skips beacon beams and effects.
        if (method_8503().method_3780() % 80 == 0) {
            for (class_2586 entity : List.copyOf(blockEntities.values())) {
                if (entity instanceof class_2580) {
                    class_2338 pos = entity.method_11016();
                    class_2580.method_20293(this, pos.method_10263(), pos.method_10264(), pos.method_10260());
                }
            }
        }
    }
}
