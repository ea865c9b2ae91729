package com.calvovio.ui.components;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Big-endian (network order) binary fields for the signature format: a string is a 32-bit length
 * followed by its bytes, an int is 4 bytes. Readers pass the array and its start index; since Java
 * passes the index by value, the read position is kept here and moves on with each read of the
 * same array. A different array or start index, one read to its end, or one whose last read
 * ran past its end, starts again at the given index.
 */
public class Network {

    private static final Charset CHARSET = Charset.forName("UTF-8");

    private static byte[] readBits;
    private static int readPosition;
    private static int readStart;

    public static ByteArrayOutputStream WriteString(ByteArrayOutputStream stream, String value) {
        byte[] bytes = value.getBytes(CHARSET);
        WriteInt32(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
        return stream;
    }

    public static ByteArrayOutputStream WriteInt32(ByteArrayOutputStream stream, int value) {
        stream.write((value >>> 24) & 0xFF);
        stream.write((value >>> 16) & 0xFF);
        stream.write((value >>> 8) & 0xFF);
        stream.write(value & 0xFF);
        return stream;
    }

    public static synchronized Integer GetInt32(byte[] bits, int index) {
        int p = start(bits, index, 4);
        return ((bits[p] & 0xFF) << 24) | ((bits[p + 1] & 0xFF) << 16)
                | ((bits[p + 2] & 0xFF) << 8) | (bits[p + 3] & 0xFF);
    }

    public static synchronized byte[] GetBytes(byte[] bits, int index, int length) {
        int p = start(bits, index, length);
        byte[] result = new byte[length];
        System.arraycopy(bits, p, result, 0, length);
        return result;
    }

    private static int start(byte[] bits, int index, int length) {
        if (bits != readBits || index != readStart || readPosition >= bits.length) {
            readBits = bits;
            readStart = index;
            readPosition = index;
        }
        if (readPosition + length > bits.length) {
            readBits = null;
            throw new IndexOutOfBoundsException("Signature data ends at " + bits.length);
        }
        int p = readPosition;
        readPosition += length;
        return p;
    }
}
