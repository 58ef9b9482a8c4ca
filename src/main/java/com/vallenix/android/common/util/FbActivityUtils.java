package com.vallenix.android.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Starts screens for the older framework: the app's own activities and the browser. */
public class FbActivityUtils {

    protected FbActivityUtils() {
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the URL in the browser; does nothing when there is no page or no browser. */
    public static void openBrowser(Context context, String url) {
        if (context == null || url == null || url.length() == 0) {
            return;
        }
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            L.e("FbActivityUtils", e);
        }
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        if (context == null || activityClass == null) {
            return;
        }
        start(context, new Intent(context, activityClass));
    }

    /** Opens the messaging app with a text to the phone number (an empty text when content is null). */
    public static void toMessage(Context context, String phone, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", content == null ? "" : content);
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            L.e("FbActivityUtils", e);
        }
    }

    /** Opens the dialer with the phone number filled in. */
    public static void toDial(Context context, String phone) {
        try {
            start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            L.e("FbActivityUtils", e);
        }
    }
}
