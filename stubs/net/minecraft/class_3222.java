package net.minecraft;

/** Stand-in for Minecraft's ServerPlayerEntity. */
public class class_3222 extends class_1657 {
    private final class_2985 advancements = new class_2985();

    public class_3222(class_3218 world) {
        super(class_1299.field_6097, world);
    }

    public class_2985 method_14236() {
        return advancements;
    }

    @Override
    public class_3218 method_73183() {
        return (class_3218) super.method_73183();
    }
}
