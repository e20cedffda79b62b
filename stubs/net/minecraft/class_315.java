package net.minecraft;

/** Stand-in for Minecraft's GameOptions: the attack key and whether the HUD is hidden. */
public class class_315 {
    public final class_304 field_1886 = new class_304();
    public boolean field_1842;
}
