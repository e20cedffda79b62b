package net.minecraft;

/** Stand-in for Minecraft's EntityType: the spawn group of each type that the mod and its runs meet. */
public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1308> field_6051 = new class_1299<>(class_1311.field_6302);
    public static final class_1299<class_1646> field_6077 = new class_1299<>(class_1311.field_6294);
    public static final class_1299<class_1542> field_6052 = new class_1299<>(class_1311.field_17715);
    public static final class_1299<class_1303> field_6044 = new class_1299<>(class_1311.field_17715);
    public static final class_1299<class_3222> field_6097 = new class_1299<>(class_1311.field_17715);

    private final class_1311 group;

    private class_1299(class_1311 group) {
        this.group = group;
    }

    public class_1311 method_5891() {
        return group;
    }
}
