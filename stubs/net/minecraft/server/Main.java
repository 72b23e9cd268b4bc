// Stand-in for Minecraft's dedicated server start: console commands from standard input.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import java.io.*;
import java.nio.file.Path;

public class Main {
    public static void main(String[] args) throws Exception {
        FabricLoader.launch("server", Path.of("run"));
        MinecraftServer server = new MinecraftServer();
        server.start();
        class_2168 console = new class_2168(new class_12099(4), message -> System.out.println(message.text()));
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> {
            try {
                server.dispatcher.execute(line, console);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
            // Long enough for the last reset warning, 105 ticks on
            for (int i = 0; i < 106; i++) server.tick();
        });
    }
}
