package net.minecraft;

/** Stand-in for Minecraft's VillagerEntity: how many trades are used up, until a restock. */
public class class_1646 extends class_1309 {
    public int usedTrades;

    public class_1646(class_1937 world) {
        super(class_1299.field_6077, world);
    }

    public void method_19182() {
        usedTrades = 0;
    }
}
