/*
 * Encodes protobuf fields by appending them to a byte buffer, and decodes received bytes into a
 * map from field number to Long or byte[]. The put methods fill only the buffer and the get
 * methods read only the map, which only parse fills, so an object is either built to be sent or
 * parsed to be read. write and read add and strip the varint length prefix around one message on a
 * stream.
 */
package remote;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The few protobuf messages of the TV remote protocol, encoded by hand: varint and
 * length-delimited fields only. On the wire each message is preceded by its length as a varint.
 * When a field repeats, reading keeps the last value.
 */
public final class ProtoMessage {
    /**
     * Encoded fields in put order; toBytes returns exactly these bytes.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Filled only by parse, with the last value of a repeated field.
     */
    private final Map<Integer, Object> fields = new HashMap<>();

    public ProtoMessage put(int field, long value) {
        // The key is the field number shifted left by three with wire type 0 in the low bits;
        // field 2 with value 200 writes 0x10, then 0xC8 0x01.
        writeVarint(out, (long) field << 3);
        writeVarint(out, value);
        return this;
    }

    public ProtoMessage put(int field, byte[] value) {
        // Wire type 2: key, length varint, raw bytes; field 1 with three bytes writes 0x0A 0x03
        // and the bytes.
        writeVarint(out, ((long) field << 3) | 2);
        writeVarint(out, value.length);
        out.write(value, 0, value.length);
        return this;
    }

    public ProtoMessage put(int field, String value) {
        return put(field, value.getBytes(StandardCharsets.UTF_8));
    }

    public ProtoMessage put(int field, ProtoMessage value) {
        // A nested message is embedded as the length-delimited bytes of its encoded fields.
        return put(field, value.toBytes());
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }

    public boolean has(int field) {
        return fields.containsKey(field);
    }

    public long getInt(int field) {
        Object v = fields.get(field);
        // An absent field, or one that arrived as bytes, reads as 0, so has is needed to tell a
        // missing field from a zero.
        return v instanceof Long ? (Long) v : 0;
    }

    public byte[] getBytes(int field) {
        Object v = fields.get(field);
        return v instanceof byte[] ? (byte[]) v : new byte[0];
    }

    public String getString(int field) {
        return new String(getBytes(field), StandardCharsets.UTF_8);
    }

    public ProtoMessage getMessage(int field) throws IOException {
        // An absent field parses to an empty message.
        return parse(getBytes(field));
    }

    public static ProtoMessage parse(byte[] data) throws IOException {
        ProtoMessage m = new ProtoMessage();
        int[] pos = {0};
        while (pos[0] < data.length) {
            long key = readVarint(data, pos);
            // The low three bits of the key are the wire type; the rest is the field number.
            int type = (int) (key & 7);
            if (type == 0) {
                m.fields.put((int) (key >>> 3), readVarint(data, pos));
            } else if (type == 2) {
                int len = (int) readVarint(data, pos);
                // A negative length comes from a varint too large for int; the bound check stops a
                // read past the data.
                if (len < 0 || pos[0] + len > data.length) throw new IOException("Bad length");
                byte[] v = new byte[len];
                System.arraycopy(data, pos[0], v, 0, len);
                pos[0] += len;
                m.fields.put((int) (key >>> 3), v);
            } else {
                // Fixed 32- and 64-bit fields are not skipped, so a message holding one fails to
                // parse.
                throw new IOException("Unsupported wire type " + type);
            }
        }
        return m;
    }

    public static void write(OutputStream os, ProtoMessage m) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        byte[] body = m.toBytes();
        writeVarint(frame, body.length);
        frame.write(body, 0, body.length);
        os.write(frame.toByteArray());
        os.flush();
    }

    public static ProtoMessage read(InputStream is) throws IOException {
        long len = 0;
        // The length prefix is read one byte at a time until a byte without the continuation bit.
        for (int shift = 0; ; shift += 7) {
            int b = is.read();
            if (b < 0) throw new EOFException("Connection closed");
            len |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) break;
        }
        byte[] body = new byte[(int) len];
        // read may return fewer bytes than asked, so it loops until the body is full.
        for (int n = 0; n < body.length; ) {
            int r = is.read(body, n, body.length - n);
            if (r < 0) throw new EOFException("Connection closed");
            n += r;
        }
        return parse(body);
    }

    private static void writeVarint(ByteArrayOutputStream os, long v) {
        // Emits the low seven bits with the continuation bit set until the rest fits in seven
        // bits; 300 becomes 0xAC 0x02, and a negative value takes ten bytes.
        while ((v & ~0x7fL) != 0) {
            os.write((int) ((v & 0x7f) | 0x80));
            v >>>= 7;
        }
        os.write((int) v);
    }

    private static long readVarint(byte[] data, int[] pos) throws IOException {
        long v = 0;
        // Accepts at most ten bytes (shifts 0 to 63); a longer run of continuation bits is
        // rejected.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= data.length) throw new IOException("Truncated varint");
            int b = data[pos[0]++] & 0xff;
            v |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IOException("Bad varint");
    }
}
