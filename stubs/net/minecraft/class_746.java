package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity: the client's copy of the player, at the server player's position. */
public class class_746 extends class_1297 {
    public class_746() {
        super(class_1299.field_6097, null);
    }
}
