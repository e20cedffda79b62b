package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's PlayerEntity: its statistics. */
public abstract class class_1657 extends class_1309 {
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    private final class_1656 abilities = new class_1656();

    protected class_1657(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1656 method_31549() {
        return abilities;
    }

    /** The game sends the abilities to the client; the stand-in's client reads no abilities. */
    public void method_7355() {
    }

    public void method_7266(class_3445<?> stat) {
        stats.put(stat, 0);
    }
}
