package net.minecraft;

/** Stand-in for Minecraft's WorldSavePath: a path inside the world's save folder. */
public record class_5218(String relativePath) {
    public static final class_5218 field_24188 = new class_5218(".");
}
