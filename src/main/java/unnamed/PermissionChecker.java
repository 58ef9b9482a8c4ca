package unnamed;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Whether the app holds a runtime permission. */
public class PermissionChecker {
    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppContext.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
