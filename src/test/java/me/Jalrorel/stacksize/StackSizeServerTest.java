/*
 * Drives the mod's server side through the stub loader and server: launch() loads the mod on the
 * server side in a temporary game dir, keeps the config file's first lines as the defaults, and
 * starts the server so the command is registered. Tests then rewrite the file or run commands, and
 * check item max counts, the saved file, messages in told and a joining player's packets. All
 * tests share the server, file and told, and some leave the config changed.
 */
package me.Jalrorel.stacksize;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.netty.buffer.*;

import java.nio.file.*;
import java.util.*;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Jobs 1 to 7, on a dedicated server
class StackSizeServerTest {
    @TempDir
    static Path game;
    static Path file;
    static List<String> defaults;
    static final MinecraftServer server = new MinecraftServer();
    /**
     * Gathers every message sent to a command source built by run().
     */
    static final List<class_2561> told = new ArrayList<>();

    @BeforeAll
    static void launch() throws Exception {
        FabricLoader.launch("server", game);
        file = game.resolve("config/stacksizes.txt");
        // launch must have created the file, or this throws.
        defaults = Files.readAllLines(file);
        // Fires command registration; run() needs this first.
        server.start();
    }

    static int maxCount(String item) throws CommandSyntaxException {
        // "ender_pearl" resolves to minecraft:ender_pearl; an unknown id throws.
        return new class_1799(new class_2287().parse(item).method_9785()).method_7914();
    }

    static void run(String command, int level) throws CommandSyntaxException {
        // level is checked by the command's requirement: 4 passes, 1 is refused.
        server.dispatcher.execute(command, new class_2168(new class_12099(level), told::add));
    }

    @Test
    void startWritesDefaultsThenLoadsFileByItsRules() throws Exception {
        assertEquals(6, defaults.size());
        assertEquals("minecraft:ender_pearl=16", defaults.get(2));
        // Kept: "a = b", trimmed to a=b, and the egg; dropped: a second =, an empty value and no
        // =.
        Files.write(file, List.of("a = b", "c=d=e", "key=", "no equals", "minecraft:egg=4"));
        assertEquals(Map.of("a", "b", "minecraft:egg", "4"), new ModConfig().getConfigMap());
    }

    @Test
    void sizeInRangeReplacesItemsOwn() throws Exception {
        Files.write(file, List.of("minecraft:ender_pearl=8", "minecraft:golden_apple=0", "minecraft:golden_carrot=128", "minecraft:cobweb=abc"));
        StackSize.config = new ModConfig();
        // Only 8 is taken; 0, 128 and abc leave the item's own 64, and the unlisted sword keeps 1.
        assertEquals(List.of(8, 64, 64, 64, 1), List.of(maxCount("ender_pearl"), maxCount("golden_apple"), maxCount("golden_carrot"), maxCount("cobweb"), maxCount("diamond_sword")));
    }

    @Test
    void commandStoresSizeAndRefusesBadInput() throws Exception {
        run("stacksize minecraft:ender_pearl 12", 4);
        String saved = Files.readString(file);
        assertTrue(saved.contains("minecraft:ender_pearl=12\n"));
        // At level 1 the dispatcher finds no child it may use and throws.
        assertThrows(CommandSyntaxException.class, () -> run("stacksize minecraft:ender_pearl 5", 1));
        assertThrows(CommandSyntaxException.class, () -> run("stacksize minecraft:ender_pearl 100", 4));
        assertThrows(CommandSyntaxException.class, () -> run("stacksize minecraft:no_such_item 8", 4));
        assertEquals(saved, Files.readString(file));
        assertEquals(12, maxCount("ender_pearl"));
    }

    @Test
    void resetWarnsFourTimes35TicksApartThenConfirmResetsInRed() throws Exception {
        told.clear();
        run("stacksize reset", 4);
        List<Integer> ticks = new ArrayList<>();
        for (int tick = 1; tick <= 110; tick++) {
            int before = told.size();
            server.tick();
            if (told.size() > before) ticks.add(tick);
        }
        // Ticks 1, 35, 70 and 105: a first warning, then one every 35 ticks.
        assertEquals(List.of(1, 35, 70, 105), ticks);
        assertEquals("§cTo confirm, run: /stacksize reset CONFIRM", told.get(3).text());

        StackSize.getConfig().setSetting("minecraft:egg", "4");
        run("stacksize reset CONFIRM", 4);
        // Both print as [id=size, ...], so this also checks that entry order matches the file's
        // lines.
        assertEquals(defaults.toString(), StackSize.getConfig().getConfigMap().entrySet().toString());
        assertEquals(defaults, Files.readAllLines(file));
        // 0xFF5555 is the red the formatting stub returns.
        assertEquals(new class_2561("Config has been reset to defaults.", 0xFF5555), told.get(4));
    }

    @Test
    void joiningPlayerIsSentConfigTwiceInWireFormat() {
        class_3222 player = server.join();
        for (int tick = 0; tick < 6; tick++) server.tick();
        assertEquals(2, player.connection.size());
        for (ByteBuf packet : player.connection) {
            class_9129 buf = new class_9129(packet);
            assertEquals("stacksize:sync_stack_sizes", buf.method_19772());
            assertEquals(StackSize.getConfig().getConfigMap(), ConfigPacket.STREAM_CODEC.decode(buf).configData());
        }
        // Wire format: a repeated key decodes to the later value
        class_9129 buf = new class_9129(Unpooled.buffer());
        // Entry count as a VarInt, then alternating key and value strings.
        buf.method_10804(2);
        List.of("k", "1", "k", "2").forEach(buf::method_10814);
        assertEquals(Map.of("k", "2"), ConfigPacket.STREAM_CODEC.decode(buf).configData());
    }
}
