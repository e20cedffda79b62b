package net.minecraft;

/** Stand-in for Minecraft's MobEntity. */
public abstract class class_1308 extends class_1309 {
    protected class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
