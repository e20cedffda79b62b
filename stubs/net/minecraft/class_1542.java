package net.minecraft;

/** Stand-in for Minecraft's ItemEntity. */
public class class_1542 extends class_1297 {
    /**
     * Ignores stack, which the game's item entity holds.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.field_6052, world);
        method_5814(x, y, z);
    }
}
