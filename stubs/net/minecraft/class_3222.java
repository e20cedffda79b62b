package net.minecraft;

/** Stand-in for Minecraft's ServerPlayerEntity. */
public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225(this);
    private final class_2985 advancements = new class_2985();

    /**
     * Takes only a world, unlike the game's, which also needs a profile.
     */
    public class_3222(class_3218 world) {
        super(class_1299.field_6097, world);
    }

    public boolean method_68878() {
        return field_13974.method_14257() == class_1934.field_9220;
    }

    public boolean method_7325() {
        return field_13974.method_14257() == class_1934.field_9219;
    }

    public class_2985 method_14236() {
        return advancements;
    }

    @Override
    public class_3218 method_73183() {
        return (class_3218) super.method_73183();
    }
}
