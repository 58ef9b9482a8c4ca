package unnamed;

/** Reads numbers out of a byte array. */
public final class ByteReader {

    private ByteReader() {
    }

    /** The big-endian int of the four bytes at {@code offset}. */
    public static int readInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }
}
