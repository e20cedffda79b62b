package net.minecraft;

/** Stand-in for Minecraft's SpawnReason: natural, and a spawner for any other reason. */
public enum class_3730 { field_16459, field_16469 }
