package com.vallenix.android.common.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collection and array helpers of the older framework: emptiness, joining and splitting id lists,
 * in-place filtering, cutting pieces out of arrays, boxing and unboxing.
 */
public final class CollectionUtils {

    /** Decides whether an element is kept by {@link #filter}. */
    public interface Tester<T> {
        boolean test(T data);
    }

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    /** A new, modifiable list of the array's elements; empty for null. */
    public static <T> List<T> arrayToList(T[] array) {
        List<T> list = new ArrayList<T>(array == null ? 0 : array.length);
        if (array != null) {
            for (T item : array) {
                list.add(item);
            }
        }
        return list;
    }

    /** Removes from {@code collection}, in place, the elements the tester does not keep. */
    public static <T> void filter(Collection<T> collection, Tester<? super T> tester) {
        if (collection == null) {
            return;
        }
        Iterator<T> it = collection.iterator();
        while (it.hasNext()) {
            if (!tester.test(it.next())) {
                it.remove();
            }
        }
    }

    public static boolean in(int value, int[] array) {
        if (array == null) {
            return false;
        }
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    public static String join(int[] array, String separator) {
        StringBuilder sb = new StringBuilder();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(array[i]);
            }
        }
        return sb.toString();
    }

    public static String join(long[] array, String separator) {
        StringBuilder sb = new StringBuilder();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(array[i]);
            }
        }
        return sb.toString();
    }

    public static String join(Object[] array, String separator) {
        StringBuilder sb = new StringBuilder();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(array[i]);
            }
        }
        return sb.toString();
    }

    public static String join(Collection<?> collection, String separator) {
        return join(collection == null ? null : collection.toArray(), separator);
    }

    /** The numbers of a separated text ("1,3,4" gives {1, 3, 4}); blank parts are skipped, null or blank text gives an empty array. */
    public static int[] splitToInt(String text, String separator) {
        if (text == null || text.trim().isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split(java.util.regex.Pattern.quote(separator));
        int[] values = new int[parts.length];
        int n = 0;
        for (String part : parts) {
            String p = part.trim();
            if (!p.isEmpty()) {
                values[n++] = Integer.parseInt(p);
            }
        }
        return n == values.length ? values : java.util.Arrays.copyOf(values, n);
    }

    /** {@code length} elements of {@code array} from {@code start}. */
    public static int[] slice(int[] array, int start, int length) {
        int[] result = new int[length];
        System.arraycopy(array, start, result, 0, length);
        return result;
    }

    /** A copy of {@code array} without the {@code count} elements from {@code index}. */
    public static int[] remove(int[] array, int index, int count) {
        int[] result = new int[array.length - count];
        System.arraycopy(array, 0, result, 0, index);
        System.arraycopy(array, index + count, result, index, array.length - index - count);
        return result;
    }

    /** A copy of {@code array} without the {@code count} elements from {@code index}. */
    @SuppressWarnings("unchecked")
    public static <T> T[] remove(T[] array, int index, int count, Class<T> type) {
        T[] result = (T[]) Array.newInstance(type, array.length - count);
        System.arraycopy(array, 0, result, 0, index);
        System.arraycopy(array, index + count, result, index, array.length - index - count);
        return result;
    }

    /** The numbers unboxed; a null element reads as 0. */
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

    /** The values unboxed; a null element reads as false. */
    public static boolean[] toBooleanArray(Collection<Boolean> values) {
        if (values == null) {
            return new boolean[0];
        }
        boolean[] result = new boolean[values.size()];
        int i = 0;
        for (Boolean b : values) {
            result[i++] = b != null && b;
        }
        return result;
    }

    /** The values unboxed; a null element reads as 0. */
    public static int[] toPrimitive(Integer[] array) {
        if (array == null) {
            return new int[0];
        }
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i] == null ? 0 : array[i];
        }
        return result;
    }

    /** The elements as a set in their order; empty for null. */
    public static <T> Set<T> toSet(Collection<T> collection) {
        Set<T> set = new LinkedHashSet<T>();
        if (collection != null) {
            set.addAll(collection);
        }
        return set;
    }
}
