package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's gizmos: a line drawn in the world is recorded while a collection is open. */
public final class class_12180 {
    /** The lines of the last frame, for a run to print. */
    public static final List<String> LINES = new ArrayList<>();
    private static boolean collecting;

    private class_12180() {
    }

    public static class_12180 method_75546(class_243 from, class_243 to, int color, float width) {
        if (!collecting) throw new IllegalStateException("No gizmo collection open");
        LINES.add(String.format("line %.1f,%.1f,%.1f %.1f,%.1f,%.1f #%08X", from.field_1352, from.field_1351, from.field_1350, to.field_1352, to.field_1351, to.field_1350, color));
        return new class_12180();
    }

    public class_12180 method_75533() {
        return this;
    }

    public class_12180 method_75851(int fadeTicks) {
        return this;
    }

    public static final class class_12181 implements AutoCloseable {
        class_12181() {
            LINES.clear();
            collecting = true;
        }

        @Override
        public void close() {
            collecting = false;
        }
    }
}
