/*
 * On a dedicated server, each player join leads to config packets that carry the shared config
 * map. One listener sends a packet through server.execute. The other, only when
 * server.method_3816() is true, re-queues a task four times before sending a second copy.
 */
package me.Jalrorel.stacksize;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class StackSizeServer implements DedicatedServerModInitializer {

    @Override
    public void onInitializeServer() {
        ServerPlayConnectionEvents.JOIN.register(this::onJoin);
        ServerPlayConnectionEvents.JOIN.register((h, s, srv) ->
                srv.execute(() -> ServerPlayNetworking.send(
                        h.field_14140, new ConfigPacket(StackSize.getConfig().getConfigMap())
                ))
        );
    }

    private void onJoin(class_3244 handler, PacketSender sender, MinecraftServer server) {
        class_3222 player = handler.field_14140;
        if (server.method_3816()) {
            // The one-element array is a mutable counter shared by the chained lambdas: it goes 4,
            // 3, 2, 1, 0, giving five queued tasks with the send on the fifth.
            repeatingTask(server, player, new int[]{4}); // send the config again after a few queued tasks
        }
    }

    private static void repeatingTask(MinecraftServer server, class_3222 player, int[] tasksRemaining) {
        // Each pass queues a fresh task instead of looping, so other queued server work runs
        // between passes.
        server.execute(() -> {
            if (tasksRemaining[0] > 0) {
                tasksRemaining[0]--; // decrement
                repeatingTask(server, player, tasksRemaining);
            } else {
                ServerPlayNetworking.send(player, new ConfigPacket(StackSize.getConfig().getConfigMap()));
            }
        });
    }
}
