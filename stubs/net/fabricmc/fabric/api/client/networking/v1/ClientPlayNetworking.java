package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import standin.Host;

/** Stand-in for Fabric API's client networking: a payload sent while connected reaches the server's receiver. */
public final class ClientPlayNetworking {
    public static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        // Replaces any earlier receiver, unlike Fabric API, which keeps the first and returns
        // false.
        RECEIVERS.put(id, handler);
    }

    public static boolean canSend(class_8710.class_9154<?> id) {
        return Host.player != null && ServerPlayNetworking.RECEIVERS.containsKey(id);
    }

    @SuppressWarnings("unchecked")
    public static void send(class_8710 payload) {
        if (Host.player == null) throw new IllegalStateException("Not connected");
        class_8710 received = PayloadTypeRegistry.transfer(PayloadTypeRegistry.playC2S(), payload);
        var handler = (ServerPlayNetworking.PlayPayloadHandler<class_8710>) ServerPlayNetworking.RECEIVERS.get(payload.method_56479());
        // Runs the server handler at once, inside send, unlike Fabric API, which sends the payload
        // over the connection.
        if (handler != null) handler.receive(received, new ServerPlayNetworking.Context(Host.player));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }

    private ClientPlayNetworking() {
    }
}
