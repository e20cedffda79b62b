package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

/** Stand-in for Fabric API's world render events; the render context is not stood in. */
public final class WorldRenderEvents {
    public static final Event<EndMain> END_MAIN = new Event<>();

    public interface EndMain {
        void endMain(Object context);
    }

    private WorldRenderEvents() {
    }
}
