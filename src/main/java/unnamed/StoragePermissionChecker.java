package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The reasons shown with the app's permission requests (set at start-up), by permission. */
public class StoragePermissionChecker {
    private static final List<PermissionRationale> rationales = new ArrayList<>();
    private static final StoragePermissionChecker INSTANCE = new StoragePermissionChecker();
    private volatile boolean deniedForever;

    public static StoragePermissionChecker getInstance() {
        return INSTANCE;
    }

    /** Whether the last refusal of the storage permission was for good (the system asks no more). */
    public boolean isDeniedForever() {
        return deniedForever;
    }

    public void setDeniedForever(boolean deniedForever) {
        this.deniedForever = deniedForever;
    }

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
