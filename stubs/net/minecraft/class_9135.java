package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Stand-in for Minecraft's PacketCodecs: big-endian ints and longs, one byte for a boolean, length-prefixed UTF-8. */
public final class class_9135 {
    public static final class_9139<class_9129, Integer> field_49675 = codec(4,
            (b, v) -> b.putInt(v), ByteBuffer::getInt);
    public static final class_9139<class_9129, Long> field_54505 = codec(8,
            (b, v) -> b.putLong(v), ByteBuffer::getLong);
    public static final class_9139<class_9129, Boolean> field_48547 = codec(1,
            (b, v) -> b.put((byte) (v ? 1 : 0)), b -> b.get() != 0);
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(class_9129 buf) {
            // The length is a fixed four-byte int, where the game writes a VarInt and caps the
            // length.
            return new String(buf.readBytes(field_49675.decode(buf)), StandardCharsets.UTF_8);
        }

        @Override
        public void encode(class_9129 buf, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            field_49675.encode(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    };

    private interface Writer<V> { void write(ByteBuffer buffer, V value); }
    private interface Reader<V> { V read(ByteBuffer buffer); }

    private static <V> class_9139<class_9129, V> codec(int size, Writer<V> writer, Reader<V> reader) {
        return new class_9139<>() {
            @Override
            public V decode(class_9129 buf) {
                return reader.read(ByteBuffer.wrap(buf.readBytes(size)));
            }

            @Override
            public void encode(class_9129 buf, V value) {
                ByteBuffer buffer = ByteBuffer.allocate(size);
                writer.write(buffer, value);
                buf.writeBytes(buffer.array());
            }
        };
    }

    private class_9135() {
    }
}
