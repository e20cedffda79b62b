package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Stand-in for Minecraft's RegistryByteBuf: bytes are read back in the order written. */
public class class_9129 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int readIndex;

    public void writeBytes(byte[] bytes) {
        out.writeBytes(bytes);
    }

    public byte[] readBytes(int length) {
        if (readIndex + length > out.size()) throw new IndexOutOfBoundsException("Read past the written bytes");
        readIndex += length;
        return Arrays.copyOfRange(out.toByteArray(), readIndex - length, readIndex);
    }
}
