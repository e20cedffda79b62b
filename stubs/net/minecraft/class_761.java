package net.minecraft;

/** Stand-in for Minecraft's WorldRenderer: opens the collection of gizmos drawn this frame. */
public class class_761 {
    public class_12180.class_12181 method_75414() {
        return new class_12180.class_12181();
    }
}
