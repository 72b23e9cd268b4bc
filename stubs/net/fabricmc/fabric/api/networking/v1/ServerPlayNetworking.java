// Stand-in for Fabric API's server networking: a packet is the payload's id, then its body.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.*;
import net.minecraft.*;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9129 buf = new class_9129(Unpooled.buffer());
        buf.method_10814(id.toString());
        ((class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().codecs.get(id)).encode(buf, payload);
        player.connection.add(buf.buf());
    }
}
