package net.minecraft;

/** Stand-in for Minecraft's ItemStack: an item and its damage. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;
    private int damage;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item == null;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7986() {
        return damage > 0;
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        // Stored unclamped; the game clamps damage between zero and the item's maximum.
        this.damage = damage;
    }
}
