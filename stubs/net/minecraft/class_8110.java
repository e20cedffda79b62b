package net.minecraft;

/** Stand-in for Minecraft's DamageType. */
public class class_8110 {
}
