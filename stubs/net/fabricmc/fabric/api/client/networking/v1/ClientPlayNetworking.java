// Stand-in for Fabric API's client networking.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBuf;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.*;

import java.util.*;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.id(), handler);
    }

    /**
     * Calls the handler at once with a null context; Fabric passes a Context object.
     */
    public static void receive(ByteBuf packet) {
        class_9129 buf = new class_9129(packet);
        class_2960 id = class_2960.of(buf.method_19772());
        class_8710 payload = PayloadTypeRegistry.playS2C().codecs.get(id).decode(buf);
        ((PlayPayloadHandler<class_8710>) RECEIVERS.get(id)).receive(payload, null);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        // The mod reads no context
        void receive(T payload, Object context);
    }
}
