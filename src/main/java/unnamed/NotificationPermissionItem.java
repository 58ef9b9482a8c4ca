package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The notifications entry of the permission settings: on when the app's notifications are enabled. */
public class NotificationPermissionItem extends PermissionItem {
    public NotificationPermissionItem(String title, String description) {
        super(null, title, description);
    }

    @Override
    public boolean isGranted(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
