// Stand-in for Minecraft 1.20.1 (not the real class): a packet buffer over netty's ByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }
    public int readInt() { return buf.readInt(); }
    public int readableBytes() { return buf.readableBytes(); }
    public ByteBuf writeInt(int v) { return buf.writeInt(v); }
    public boolean readBoolean() { return buf.readBoolean(); }
    public ByteBuf writeBoolean(boolean v) { return buf.writeBoolean(v); }
    /**
     * Three ints; Minecraft packs the position into one long.
     */
    public FriendlyByteBuf m_130064_(BlockPos p) { buf.writeInt(p.m_123341_()).writeInt(p.m_123342_()).writeInt(p.m_123343_()); return this; }
    public BlockPos m_130135_() { return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()); }
    public FriendlyByteBuf m_130068_(Enum<?> v) { buf.writeInt(v.ordinal()); return this; }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[buf.readInt()]; }
    /**
     * Int length prefix and no size cap; Minecraft writes a VarInt length, as for enum ordinals,
     * and caps strings.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length).writeBytes(bytes);
        return this;
    }
    public String m_130277_() { return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString(); }
}
