package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Arrays of ids as lists. */
public final class ArrayConverter {

    private ArrayConverter() {
    }

    public static List<Integer> toList(int[] array) {
        List<Integer> list = new ArrayList<>();
        if (array != null) {
            for (int value : array) {
                list.add(value);
            }
        }
        return list;
    }
}
