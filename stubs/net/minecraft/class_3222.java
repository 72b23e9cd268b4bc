// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class class_3222 {
    /**
     * Collects sent packets in a list; Minecraft sends them over the network.
     */
    public final List<ByteBuf> connection = new ArrayList<>();
}
