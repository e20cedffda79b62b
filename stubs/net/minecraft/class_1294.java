/*
 * Only twelve beneficial effects and poison, the harmful one; each holder is made with new rather
 * than taken from the game's registry.
 */
package net.minecraft;

/** Stand-in for Minecraft's StatusEffects: the effects that the mod gives, and poison, a harmful one. */
public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = effect("speed");
    public static final class_6880<class_1291> field_5917 = effect("haste");
    public static final class_6880<class_1291> field_5910 = effect("strength");
    public static final class_6880<class_1291> field_5907 = effect("resistance");
    public static final class_6880<class_1291> field_5913 = effect("jump_boost");
    public static final class_6880<class_1291> field_5924 = effect("regeneration");
    public static final class_6880<class_1291> field_5918 = effect("fire_resistance");
    public static final class_6880<class_1291> field_5923 = effect("water_breathing");
    public static final class_6880<class_1291> field_5925 = effect("night_vision");
    public static final class_6880<class_1291> field_5922 = effect("saturation");
    public static final class_6880<class_1291> field_5900 = effect("dolphins_grace");
    public static final class_6880<class_1291> field_18980 = effect("hero_of_the_village");
    public static final class_6880<class_1291> field_5899 = new class_6880<>(new class_1291("poison", class_4081.field_18272));

    private static class_6880<class_1291> effect(String id) {
        return new class_6880<>(new class_1291(id, class_4081.field_18271));
    }

    private class_1294() {
    }
}
