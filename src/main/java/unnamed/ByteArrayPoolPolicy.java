/*
 * Pool policy for plain byte arrays: creates them with new byte[size], measures them by length,
 * counts one byte per element and reports the tag ByteArrayPool.
 */
package unnamed;

public final class ByteArrayPoolPolicy implements Pool<byte[]> {
    @Override
    public byte[] newArray(int size) {
        return new byte[size];
    }

    @Override
    public int getArrayLength(byte[] array) {
        return array.length;
    }

    @Override
    public int getElementSizeInBytes() {
        return 1;
    }

    @Override
    public String getTag() {
        return "ByteArrayPool";
    }
}
