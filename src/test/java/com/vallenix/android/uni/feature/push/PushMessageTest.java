package com.vallenix.android.uni.feature.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.uni.activity.addon.WebBrowseActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A MiPush message arrives as the push library broadcasts it, shows as a notification, and
 * tapping it opens the page its payload names (a web page: the "/browser" route).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushedMessage_showsAndOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.setMessageId("m1");
        Map<String, String> extra = new HashMap<>();
        extra.put("title", "Mock exam tonight");
        extra.put("description", "Starts at 19:00");
        extra.put("type", "web");
        extra.put("url", "https://depot.example/mock/tonight.html");
        extra.put("pushId", "42");
        message.setExtra(extra);

        app.sendBroadcast(new Intent("com.vallenix.action.push.arrived").setPackage(app.getPackageName())
                .putExtra("push.plat", 2).putExtra("push.type", 1).putExtra("push.message", message));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Mock exam tonight", shadowOf(shown.get(0)).getContentTitle().toString());

        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBrowseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://depot.example/mock/tonight.html", opened.getStringExtra("url"));
    }
}
