package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * One entry of the permission settings screen: the permission, its name and what turning it off
 * stops; {@link #isGranted} tells its state.
 */
public class PermissionItem {
    public final String permission;
    public final String title;
    public final String description;

    protected PermissionItem(String permission, String title, String description) {
        this.permission = permission;
        this.title = title;
        this.description = description;
    }

    public static PermissionItem of(String permission, String title, String description) {
        return new PermissionItem(permission, title, description);
    }

    public boolean isGranted(Context context) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
