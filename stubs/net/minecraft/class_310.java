// Stand-in for Minecraft's client.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.*;

public class class_310 {
    private final class_634 handler = new class_634();
    private boolean local;

    // Whether the integrated server of a local world runs
    public boolean method_1496() { return local; }

    public void join(boolean local) {
        this.local = local;
        // Passes a null sender, where Fabric API passes a real one.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, this);
    }

    public void disconnect() { ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this); }

    public void stop() { ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this); }

    public void receive(ByteBuf packet) { ClientPlayNetworking.receive(packet); }
}
