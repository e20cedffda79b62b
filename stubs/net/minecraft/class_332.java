package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** Stand-in for Minecraft's DrawContext: records each text and fill, with its position and colour, for a run to print. */
public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(8);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_35720(renderer, text.method_30937(), x, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_1727(text.getString()) / 2, y, color);
    }

    /** As in the game since 1.21.6, text whose colour has no alpha is not drawn. */
    public void method_35720(class_327 renderer, class_5481 text, int x, int y, int color) {
        if (color >>> 24 == 0) return;
        Vector2f at = matrices.transformPosition(new Vector2f(x, y));
        drawn.add(String.format("text %d,%d #%08X %s", Math.round(at.x), Math.round(at.y), color, text.text()));
    }

    /** The texts drawn, in order. */
    public List<String> texts() {
        return drawn.stream().filter(d -> d.startsWith("text ")).map(d -> d.split(" ", 4)[3]).toList();
    }
}
