package net.minecraft;

/** Stand-in for Minecraft's block render layers. */
public enum class_11515 { field_60926 }
