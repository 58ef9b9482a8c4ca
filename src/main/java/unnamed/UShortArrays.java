/*
 * Wraps a short[] in an iterator whose index starts at 0 and moves forward one element per
 * nextShort until it reaches the array's length. hasNext compares the index to that length, and
 * nextShort throws NoSuchElementException once the array is used up.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class UShortArrays {
    public static Iterator<UnsignedShort> shortArrayIterator(short[] sArr) {
        Intrinsics.e(sArr, "arg0");
        return new ShortArrayIterator(sArr);
    }

    public static final class ShortArrayIterator extends UShortIteratorBase {
        public final short[] array;
        /**
         * Starts at 0 and equals the number of elements already returned.
         */
        public int index;

        public ShortArrayIterator(short[] sArr) {
            Intrinsics.e(sArr, "array");
            this.array = sArr;
        }

        @Override
        public boolean hasNext() {
            return this.index < this.array.length;
        }

        @Override
        public short nextShort() {
            // Reads then advances the index; past the end the exception message is the current
            // index, e.g. "3" for a three-element array.
            int i = this.index;
            short[] sArr = this.array;
            if (i >= sArr.length) {
                throw new NoSuchElementException(String.valueOf(this.index));
            }
            this.index = i + 1;
            // The stored signed short is returned as is, e.g. -1 rather than 65535.
            short value = sArr[i];
            UnsignedShort.of(value);
            return value;
        }
    }
}
