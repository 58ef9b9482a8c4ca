/*
 * Handles two broadcast actions for push messages, with the push platform taken from the
 * "push.plat" extra. For platform 2, an arrival of type 0 goes to onMessageArrived and any other
 * type builds a notification. Tapping that notification sends the clicked action back to this
 * receiver. On a click, onMessageClicked reports and logs it, then opens a browser page, a URI
 * route or the welcome screen.
 */
package com.vallenix.android.uni.feature.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import com.vallenix.android.uni.R;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.welcome.WelcomeActivity;
import com.huawei.hms.push.RemoteMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

import unnamed.CourseManager;
import unnamed.NotificationHelper;
import unnamed.PushStatistics;
import unnamed.PushTagService;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.StringUtils;
import unnamed.UserSession;

public class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = PushMessageReceiver.class.getName();
    /**
     * Every notification shown here uses this same id.
     */
    private static final int TAG_HASH_CODE = TAG.hashCode();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on a null string would throw, so intents without an action stop here.
        if (intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();
        switch (action) {
            case "com.vallenix.action.push.arrived":
                // A missing extra gives -1, which matches no branch, so the intent is ignored.
                int blazarPushPlat = intent.getIntExtra("push.plat", -1);
                int blazarPushType = intent.getIntExtra("push.type", -1);

                // Platform 2 sends its message as Serializable and platform 3 as Parcelable, so
                // each branch reads the extra its own way.
                if (blazarPushPlat == 2) {
                    Serializable messageArrived = intent.getSerializableExtra(
                            "push.message");
                    if (messageArrived == null) {
                        return;
                    }

                    if (messageArrived instanceof MiPushMessage) {
                        MiPushMessage miMessage = (MiPushMessage) messageArrived;
                        // Type 0 goes to onMessageArrived; every other type, including a missing
                        // one (-1), builds a notification.
                        if (blazarPushType == 0) {
                            onMessageArrived(context, miMessage);
                        } else {
                            showNotification(context, miMessage);
                        }
                    }
                } else if (blazarPushPlat == 3) {
                    Parcelable messageArrived = intent.getParcelableExtra(
                            "push.message");
                    if (messageArrived == null) {
                        return;
                    }

                    if (messageArrived instanceof RemoteMessage) {
                        RemoteMessage hmsMessage = (RemoteMessage) messageArrived;
                    }
                }
                break;
            case "com.vallenix.action.push.clicked":
                int blazarPushPlat2 = intent.getIntExtra("push.plat", -1);

                if (blazarPushPlat2 == 2) {
                    Serializable messageClicked = intent.getSerializableExtra(
                            "push.message");
                    if (messageClicked == null) {
                        return;
                    }
                    if (messageClicked instanceof MiPushMessage) {
                        MiPushMessage miMessage = (MiPushMessage) messageClicked;
                        onMessageClicked(context, miMessage);
                    }
                }
                // This is a separate if, but one platform value cannot match both 2 and 3.
                if (blazarPushPlat2 == 3) {
                    Parcelable messageClicked = intent.getParcelableExtra(
                            "push.message");
                    if (messageClicked == null) {
                        return;
                    }
                    if (messageClicked instanceof RemoteMessage) {
                        RemoteMessage hmsMessage = (RemoteMessage) messageClicked;
                    }
                }
                break;
        }
    }

    /**
     * 收到push消息后执行的方法
     */
    public void onMessageArrived(Context context, MiPushMessage message) {
    }

    /**
     * 自定义显示通知的方法
     */
    public void showNotification(Context context, MiPushMessage message) {
        Map<String, String> extra = message.getExtra();
        // Without both a title and a description, no notification is shown.
        if (extra == null || StringUtils.isEmpty(extra.get("title")) || StringUtils.isEmpty(
                extra.get("description"))) {
            return;
        }
        // The tap re-enters onReceive with the clicked action, platform 2 and the original
        // message, which routes it to onMessageClicked.
        Intent requestIntent = new Intent(context, PushMessageReceiver.class);
        requestIntent.setAction("com.vallenix.action.push.clicked");
        requestIntent.putExtra("push.plat", 2);
        requestIntent.putExtra("push.type", 1);
        requestIntent.putExtra("push.message", message);
        // Request code 0 and the same component and action make every notification share one
        // PendingIntent; FLAG_UPDATE_CURRENT replaces its extras with the newest message.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, requestIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String title = extra.get("title");
        String desc = extra.get("description");

        int smallIcon;
        // Devices whose brand is "google" get a separate small icon; all others use the logo.
        if (Build.BRAND.equals("google")) {
            smallIcon = R.drawable.notification_small;
        } else {
            smallIcon = R.drawable.logo;
        }

        NotificationHelper.show(context, TAG_HASH_CODE, pendingIntent, title, desc, smallIcon,
        R.drawable.logo);
    }

    public void onMessageClicked(Context context, MiPushMessage message) {
        MiPushClient.reportMessageClicked(context, message);

        // pushId stays "0" when the extra is missing or empty.
        String pushId = "0";
        String url = null;
        String type = null;
        Map<String, String> extra = message.getExtra();
        if (extra != null && !StringUtils.isEmpty(extra.get("pushId"))) {
            pushId = extra.get("pushId");
        }
        if (extra == null) {
            // An empty map lets the lookups below run without null checks.
            extra = Collections.emptyMap();
        }
        url = extra.get("url");
        type = extra.get("type");
        int result = 1;
        PushTagService.getInstance().markClicked(UserSession.getInstance().getUserId(), pushId);
        PushStatistics.logClick(2,
                FbAppConfig.getInstance().getChannel(),
                message.getMessageId(),
                result,
                extra.get("title"),
                extra.get("description"),
                url);
        // Without both a type and a url, the tap only opens the welcome screen.
        if (!hasRequiredExtras(extra)) { // 无url & type节点
            openWelcomeActivity(context);
            return;
        }

        if (!StringUtils.isEmpty(extra.get("courseSet"))) {
            // A push that names a course set is followed only when it equals the current one;
            // otherwise the welcome screen opens.
            if (!CourseManager.getInstance().getCurrentCourseSet().equals(extra.get("courseSet"))) {
                openWelcomeActivity(context);
                return;
            }
        }

        boolean didStart = false;
        // type and url are known to be non-empty here, and uppercasing lets "web" or "native"
        // match.
        type = type.toUpperCase();
        // Any url starting with "http" opens the browser route even when type is NATIVE. Types
        // other than WEB or NATIVE with a non-http url start nothing and fall back to the welcome
        // screen.
        if ("WEB".equals(type) || url.startsWith("http")) { // "url"跳转
            didStart = RouteNavigator.getInstance().open(context, new RouteRequest.Builder()
                    .uri("/browser")
                    .addParam("url", url)
                    .build());
        } else if ("NATIVE".equals(type)) { // "scheme" 跳转
            didStart = RouteNavigator.getInstance().openUri(context, url);
        }

        if (!didStart) {
            openWelcomeActivity(context);
        }
    }

    private boolean hasRequiredExtras(Map<String, String> extra) {
        return extra != null && !StringUtils.isEmpty(extra.get("type")) && !StringUtils.isEmpty(
                extra.get("url"));
    }

    private void openWelcomeActivity(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // A receiver context is not an Activity, so starting an activity from it needs the
        // new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
