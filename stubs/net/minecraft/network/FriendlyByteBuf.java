package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Stand-in for Minecraft's FriendlyByteBuf: reads and writes a message's fields over a netty buffer. */
public class FriendlyByteBuf {
    /**
     * Wraps a ByteBuf only; Minecraft's FriendlyByteBuf itself extends ByteBuf.
     */
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public ByteBuf writeDouble(double value) { return source.writeDouble(value); }
    public ByteBuf writeInt(int value) { return source.writeInt(value); }
    public ByteBuf writeLong(long value) { return source.writeLong(value); }
    public ByteBuf writeFloat(float value) { return source.writeFloat(value); }
    public double readDouble() { return source.readDouble(); }
    public int readInt() { return source.readInt(); }
    public long readLong() { return source.readLong(); }
    public float readFloat() { return source.readFloat(); }
}
