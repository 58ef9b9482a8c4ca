package unnamed;

/** Checks on byte arrays. */
public final class ByteArrayUtil {
    private ByteArrayUtil() {
    }

    /** Whether the array is null or holds no bytes. */
    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
