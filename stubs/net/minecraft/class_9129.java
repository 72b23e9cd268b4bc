// Stand-in for Minecraft's packet buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import static java.nio.charset.StandardCharsets.UTF_8;

public record class_9129(ByteBuf buf) {
    public int readableBytes() { return buf.readableBytes(); }

    // VarInt: seven bits a byte, low first; the high bit says more follow
    public void method_10804(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) buf.writeByte(value & 0x7F | 0x80);
        buf.writeByte(value);
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if (b >= 0) return value;
        }
    }

    // A string: its UTF-8 length as a VarInt, then the bytes
    public void method_10814(String value) {
        byte[] bytes = value.getBytes(UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
    }

    public String method_19772() { return buf.readCharSequence(method_10816(), UTF_8).toString(); }
}
