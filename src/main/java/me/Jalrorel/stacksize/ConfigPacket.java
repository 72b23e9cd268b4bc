/*
 * Carries a map of string keys to string values as a network payload, identified by the
 * sync_stack_sizes id under the mod id. STREAM_CODEC joins encode and decode, which must read
 * fields in the same order they are written; TYPE wraps PACKET_ID and is returned by method_56479.
 */
package me.Jalrorel.stacksize;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ConfigPacket(Map<String, String> configData) implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655(StackSize.MOD_ID, "sync_stack_sizes");

    public static final class_8710.class_9154<ConfigPacket> TYPE = new class_8710.class_9154<>(PACKET_ID);

    public static final class_9139<class_9129, ConfigPacket> STREAM_CODEC =
        class_9139.method_56437(
            (buf, cp) -> encode(buf, cp),
            buf -> decode(buf)
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    // Wire format: entry count as a VarInt, then each key and value as a string
    private static void encode(class_9129 buf, ConfigPacket packet) {
        Map<String, String> map = packet.configData();
        // Writing the count first lets decode know how many pairs follow.
        buf.method_10804(map.size());
        for (var e : map.entrySet()) {
            buf.method_10814(e.getKey());
            buf.method_10814(e.getValue());
        }
    }

    private static ConfigPacket decode(class_9129 buf) {
        int size = buf.method_10816();
        // Each entry takes at least two bytes, so the remaining bytes bound the real count
        Map<String, String> map = new HashMap<>(Math.min(size, buf.readableBytes() / 2));
        // The loop runs size times regardless of the capacity hint above.
        for (int i = 0; i < size; i++) {
            String key   = buf.method_19772();
            String value = buf.method_19772();
            // If a key repeats, the later value replaces the earlier one.
            map.put(key, value);
        }
        return new ConfigPacket(map);
    }
}
