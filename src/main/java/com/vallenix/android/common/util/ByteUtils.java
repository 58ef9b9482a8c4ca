package com.vallenix.android.common.util;

/**
 * Reading numbers out of byte buffers.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /** The big-endian int in the four bytes of {@code buffer} from {@code offset}. */
    public static int byteToInt(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xff) << 24)
                | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8)
                | (buffer[offset + 3] & 0xff);
    }
}
