package net.minecraft;

/** Stand-in for Minecraft's Blocks: the few blocks that the mod and its runs use, with their hardness. */
public final class class_2246 {
    public static final class_2248 field_10124 = block("air", 0F);
    public static final class_2248 field_10340 = block("stone", 1.5F);
    public static final class_2248 field_9987 = block("bedrock", -1F);
    public static final class_2248 field_10033 = block("glass", 0.3F);
    public static final class_2248 field_10327 = block("beacon", 3F);
    public static final class_2248 field_22110 = block("soul_lantern", 3.5F);

    /**
     * Only six blocks, each set up with just its hardness and registry key.
     */
    private static class_2248 block(String id, float hardness) {
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("minecraft", id));
        return class_2378.method_39197(class_7923.field_41175, key, new class_2248(class_4970.class_2251.method_9637().method_36557(hardness).method_63500(key)));
    }

    private class_2246() {
    }
}
