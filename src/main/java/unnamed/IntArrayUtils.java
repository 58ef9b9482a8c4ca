package unnamed;

/** Helpers for arrays of ids. */
public class IntArrayUtils {

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }
}
