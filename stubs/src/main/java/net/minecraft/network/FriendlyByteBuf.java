// Stand-in for Minecraft 1.20.1 (not the real class): a plain growing byte buffer with what this mod calls.
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex, readerIndex;

    public FriendlyByteBuf writeInt(int v) {
        if (writerIndex + 4 > data.length) data = Arrays.copyOf(data, data.length * 2);
        for (int s = 24; s >= 0; s -= 8) data[writerIndex++] = (byte) (v >>> s);
        return this;
    }
    public int readInt() {
        if (readableBytes() < 4) throw new IndexOutOfBoundsException("read past the end");
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | (data[readerIndex++] & 0xFF);
        return v;
    }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToRawIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public int readableBytes() { return writerIndex - readerIndex; }
}
