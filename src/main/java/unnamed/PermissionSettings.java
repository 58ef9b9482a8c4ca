package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The entries of the permission settings screen, set at start-up ({@link #init} empties them first). */
public class PermissionSettings {
    private static final List<PermissionItem> items = new ArrayList<>();

    public static synchronized void init() {
        items.clear();
    }

    public static synchronized void setItems(List<PermissionItem> list) {
        items.clear();
        items.addAll(list);
    }

    public static synchronized List<PermissionItem> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
