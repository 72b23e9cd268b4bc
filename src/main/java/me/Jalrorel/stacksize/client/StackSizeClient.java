/*
 * On the client, saves a copy of the local config when joining a game where
 * minecraftClient.method_1496() is false, then resets the config to defaults and applies whatever
 * map a ConfigPacket carries. Disconnecting from such a game, or stopping the client, puts the
 * saved copy back through setConfig, which also writes it to the file.
 */
package me.Jalrorel.stacksize.client;

import java.util.LinkedHashMap;
import java.util.Map;

import me.Jalrorel.stacksize.ConfigPacket;
import me.Jalrorel.stacksize.StackSize;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class StackSizeClient implements ClientModInitializer {
    /**
     * Null means no saved copy exists; it is set on such a join and cleared once restored.
     */
    private static Map<String, String> cachedConfig = null;

    @Override
    public void onInitializeClient() {
        ClientPlayConnectionEvents.JOIN.register((clientPlayNetworkHandler, packetSender, minecraftClient) -> {
            if (!minecraftClient.method_1496()) { // If not local, cache + reset config
                // Only the first such join's map is saved, so a second join before any restore
                // keeps the original local values rather than a server's.
                if (cachedConfig == null) {
                    cachedConfig = new LinkedHashMap<>(StackSize.getConfig().getConfigMap());
                }
                // Only memory is reset here; the file keeps the local values until a received
                // packet or a restore writes through setSetting.
                StackSize.getConfig().resetConfig();
            }
        });

        // restore the cached config after disconnecting from a server if not local
        ClientPlayConnectionEvents.DISCONNECT.register((clientPlayNetworkHandler, minecraftClient) -> {
            if (!minecraftClient.method_1496()) {
                if (cachedConfig != null) {
                    StackSize.getConfig().setConfig(cachedConfig);
                    cachedConfig = null;
                }
            }
        });

        ClientLifecycleEvents.CLIENT_STOPPING.register(minecraftClient -> {
            if (cachedConfig != null) {
                StackSize.getConfig().setConfig(cachedConfig);
                cachedConfig = null;
            }
        });

        // Each received map replaces the whole config and is saved entry by entry to the local
        // file.
        ClientPlayNetworking.registerGlobalReceiver(
                ConfigPacket.TYPE,
                (payload, context) -> StackSize.getConfig().setConfig(payload.configData())
        );
    }
}
