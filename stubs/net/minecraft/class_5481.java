package net.minecraft;

/** Stand-in for Minecraft's OrderedText: one line of plain text. */
public record class_5481(String text) {
}
