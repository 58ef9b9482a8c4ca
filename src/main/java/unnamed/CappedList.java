package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A list that keeps at most its capacity of items, dropping the oldest. */
public class CappedList<T> {

    private final int capacity;
    private final List<T> items = new ArrayList<>();

    public CappedList(int capacity) {
        this.capacity = capacity;
    }

    public void add(T item) {
        items.add(item);
        while (items.size() > capacity) {
            items.remove(0);
        }
    }

    public List<T> getItems() {
        return items;
    }
}
