package net.minecraft;

/** Stand-in for Minecraft's AdvancementProgress. */
public record class_167(boolean method_740) {
}
