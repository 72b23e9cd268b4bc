// Stand-in for Fabric Loader: config dir and launch.
package net.fabricmc.loader.api;

import com.google.gson.*;
import net.fabricmc.api.*;
import net.fabricmc.loader.impl.StubMixinService;

import java.io.*;
import java.nio.file.*;
import java.util.List;

public class FabricLoader {
    private static Path configDir;

    /**
     * A new object per call sharing the static dir; Fabric returns a singleton.
     */
    public static FabricLoader getInstance() { return new FabricLoader(); }

    public Path getConfigDir() { return configDir; }

    // Weaves the mixins fabric.mod.json names, then calls its "main" entrypoints, then the side's
    public static void launch(String side, Path gameDir) throws Exception {
        configDir = Files.createDirectories(gameDir.resolve("config"));
        JsonObject mod;
        // Reads a single fabric.mod.json; Fabric discovers every mod.
        try (Reader in = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"))) {
            mod = new JsonParser().parse(in).getAsJsonObject();
        }
        StubMixinService.boot(mod.getAsJsonArray("mixins"));
        for (String kind : List.of("main", side)) {
            for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                Object entrypoint = Class.forName(e.getAsString()).getDeclaredConstructor().newInstance();
                if (entrypoint instanceof ModInitializer m) m.onInitialize();
                else if (entrypoint instanceof DedicatedServerModInitializer s) s.onInitializeServer();
                else ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }
}
