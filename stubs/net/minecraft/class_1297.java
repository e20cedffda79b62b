package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's Entity: a world, a position and a UUID. */
public abstract class class_1297 {
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private UUID uuid = UUID.randomUUID();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.world = world;
    }

    /**
     * Does nothing here; the game's entity tick moves the entity and runs its base updates.
     */
    public void method_5773() {
    }

    public class_1937 method_73183() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
