/*
 * Runnable that packs the held notification, with its c() and b() values and the Notification
 * action, and passes the result through ir.a into bytes. When cg.a_5() returns an XMPushService,
 * the bytes go to it; otherwise a failure line is only logged.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public final class NotificationUploader implements Runnable {

    public final com.xiaomi.push.ig notification;

    public NotificationUploader(com.xiaomi.push.ig notification) {
        this.notification = notification;
    }

    @Override
    public void run() {
        byte[] bU = com.xiaomi.push.ir.a(PushPackets.pack(notification.c(), notification.b(), notification,
                com.xiaomi.push.hh.Notification));
        if (com.xiaomi.push.service.cg.a_5() instanceof XMPushService) {
            ((XMPushService) com.xiaomi.push.service.cg.a_5()).a(notification.c(), bU, true);
        } else {
            com.xiaomi.channel.commonutils.logger.b.a_7("UNDatas UploadNotificationDatas failed because not xmsf");
        }
    }
}
