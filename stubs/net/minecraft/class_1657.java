package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's PlayerEntity: its statistics. */
public abstract class class_1657 extends class_1309 {
    public final Map<class_3445<?>, Integer> stats = new HashMap<>();

    protected class_1657(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_7266(class_3445<?> stat) {
        stats.put(stat, 0);
    }
}
