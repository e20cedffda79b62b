package net.minecraft;

/** Stand-in for Minecraft's StatusEffect: its id and category. */
public class class_1291 {
    private final String id;
    private final class_4081 category;

    /**
     * Takes an id, not the game's colour.
     */
    public class_1291(String id, class_4081 category) {
        this.id = id;
        this.category = category;
    }

    public class_4081 method_18792() {
        return category;
    }

    @Override
    public String toString() {
        return id;
    }
}
