package net.minecraft;

/** Stand-in for Minecraft's Random: nothing here draws from it. */
public interface class_5819 {
}
