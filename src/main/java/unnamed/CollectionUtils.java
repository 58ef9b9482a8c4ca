package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness checks for collections, maps, arrays and text, and small list helpers.
 * null counts as empty everywhere.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A test on one element, for {@link #filter}. */
    public interface Condition<T> {
        boolean test(T item);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    /** An id or count that is unset: 0. */
    public static boolean isEmpty(long value) {
        return value == 0;
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmpty(int[] array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmpty(long[] array) {
        return !isEmpty(array);
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /** A new modifiable list of the array's elements (empty for null). */
    public static <T> List<T> toList(T[] array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    /** A new modifiable list of the collection's elements (empty for null). */
    public static <T> List<T> toList(Collection<T> collection) {
        return collection == null ? new ArrayList<>() : new ArrayList<>(collection);
    }

    /** The numbers as an int array, null elements as 0 (an empty array for null). */
    /** The ints as a list, in their order (empty for null). */
    public static List<Integer> toIntList(int[] array) {
        List<Integer> list = new ArrayList<>();
        if (array != null) {
            for (int value : array) {
                list.add(value);
            }
        }
        return list;
    }

    public static int[] toIntArray(Collection<? extends Number> numbers) {
        if (numbers == null) {
            return new int[0];
        }
        int[] result = new int[numbers.size()];
        int i = 0;
        for (Number n : numbers) {
            result[i++] = n == null ? 0 : n.intValue();
        }
        return result;
    }

    /** Removes, in place, the elements that fail {@code condition}. */
    public static <T> void filter(Collection<T> collection, Condition<? super T> condition) {
        if (collection == null) {
            return;
        }
        for (Iterator<T> it = collection.iterator(); it.hasNext(); ) {
            if (!condition.test(it.next())) {
                it.remove();
            }
        }
    }

    public static boolean isNotEmptyMap(Map<?, ?> map) {
        return !isEmpty(map);
    }
}
