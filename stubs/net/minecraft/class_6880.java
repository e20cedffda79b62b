package net.minecraft;

/** Stand-in for Minecraft's RegistryEntry: holds one value. */
public final class class_6880<T> {
    private final T value;

    public class_6880(T value) {
        this.value = value;
    }

    public T comp_349() {
        return value;
    }
}
