package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The reasons shown with the app's permission requests (set at start-up), by permission. */
public class StoragePermissionChecker {
    private static final List<PermissionRationale> rationales = new ArrayList<>();

    public static synchronized void setRationales(List<PermissionRationale> list) {
        rationales.clear();
        rationales.addAll(list);
    }

    /** The reason for this permission, or null. */
    public static synchronized PermissionRationale getRationale(String permission) {
        for (PermissionRationale r : rationales) {
            if (r.permission.equals(permission)) {
                return r;
            }
        }
        return null;
    }
}
