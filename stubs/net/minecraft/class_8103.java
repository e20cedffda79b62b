package net.minecraft;

/** Stand-in for Minecraft's DamageTypeTags: the fall tag. */
public final class class_8103 {
    public static final class_6862<class_8110> field_42250 = new class_6862<>(class_2960.method_60655("minecraft", "is_fall"));

    private class_8103() {
    }
}
