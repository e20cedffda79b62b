package net.minecraft;

/** Stand-in for Minecraft's NarrationMessageBuilder: nothing is narrated here. */
public interface class_6382 {
}
