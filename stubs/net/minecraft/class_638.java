package net.minecraft;

/** Stand-in for Minecraft's ClientWorld: the client only checks that one is loaded. */
public class class_638 {
}
