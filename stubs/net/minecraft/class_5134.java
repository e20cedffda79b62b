package net.minecraft;

/** Stand-in for Minecraft's EntityAttributes: block interaction range. */
public final class class_5134 {
    public static final class_6880<class_1320> field_47758 = new class_6880<>(new class_1320(4.5));

    private class_5134() {
    }
}
