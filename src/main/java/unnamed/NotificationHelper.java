package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** Posts the app's notifications (pushed messages) on one channel. */
public class NotificationHelper {

    static final String CHANNEL_ID = "push";

    private NotificationHelper() {
    }

    /**
     * Shows {@code title} and {@code desc} under notification {@code id}; a tap sends
     * {@code contentIntent}. {@code largeIcon} is used when it decodes to a bitmap.
     */
    public static void show(Context context, int id, PendingIntent contentIntent, String title, String desc,
                            int smallIcon, int largeIcon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(desc)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        Bitmap large = BitmapFactory.decodeResource(context.getResources(), largeIcon);
        if (large != null) {
            builder.setLargeIcon(large);
        }
        manager.notify(id, builder.build());
    }
}
