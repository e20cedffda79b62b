package net.minecraft;

/** Stand-in for Minecraft's Stat: a type and a key. */
public record class_3445<T>(class_3448<T> type, T key) {
}
