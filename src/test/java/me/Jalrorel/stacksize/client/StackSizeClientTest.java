/*
 * Launches the client side, sets a local egg value, then drives the stub client through joins, a
 * received config packet, a disconnect and a stop, checking that the local map and file come back
 * each time. receiveFromServer encodes a packet with the server stub and feeds it to the client's
 * receiver.
 */
package me.Jalrorel.stacksize.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.*;
import java.util.*;

import me.Jalrorel.stacksize.*;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Job 8, on a client
class StackSizeClientTest {
    @TempDir
    static Path game;

    static void receiveFromServer(class_310 client) {
        class_3222 player = new class_3222();
        ServerPlayNetworking.send(player, new ConfigPacket(Map.of("minecraft:egg", "8")));
        client.receive(player.connection.get(0));
    }

    @Test
    void remoteConfigHoldsOnlyWhileConnected() throws Exception {
        FabricLoader.launch("client", game);
        Path file = game.resolve("config/stacksizes.txt");
        ModConfig config = StackSize.getConfig();
        config.setSetting("minecraft:egg", "4");
        Map<String, String> local = new HashMap<>(config.getConfigMap());
        String localFile = Files.readString(file);
        class_310 client = new class_310();

        client.join(false);
        // On a remote join the map has six entries and egg reads as empty.
        assertEquals(List.of(6, ""), List.of(config.getConfigMap().size(), config.getSetting("minecraft:egg")));
        receiveFromServer(client);
        // While connected the file holds only the server's pair.
        assertEquals("minecraft:egg=8\n", Files.readString(file));
        client.disconnect();
        assertEquals(local, config.getConfigMap());
        assertEquals(localFile, Files.readString(file));

        // A second join before the stop must not cache the server's map
        client.join(false);
        receiveFromServer(client);
        client.join(false);
        client.stop();
        assertEquals(local, config.getConfigMap());

        // A local world keeps the local map.
        client.join(true);
        assertEquals(local, config.getConfigMap());
    }
}
