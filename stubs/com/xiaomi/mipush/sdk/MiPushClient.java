// Stand-in for the Xiaomi push SDK (MiPush, not served): the client entry points. No push service
// exists here: topic subscriptions are kept in memory for the process and nothing is ever pushed.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** MiPush client calls: topic subscription, unregistering and click reports. */
public final class MiPushClient {
    private static final String TAG = "MiPushClient";
    private static final Set<String> TOPICS = new LinkedHashSet<>();

    private MiPushClient() {
    }

    public static void subscribe(Context context, String topic, String category) {
        if (topic == null || topic.isEmpty()) {
            return;
        }
        synchronized (TOPICS) {
            TOPICS.add(topic);
        }
    }

    public static void unsubscribe(Context context, String topic, String category) {
        synchronized (TOPICS) {
            TOPICS.remove(topic);
        }
    }

    /** The topics this app is subscribed to. */
    public static List<String> getAllTopic(Context context) {
        synchronized (TOPICS) {
            return new ArrayList<>(TOPICS);
        }
    }

    /** Stops receiving pushes; subscriptions are dropped. */
    public static void unregisterPush(Context context) {
        synchronized (TOPICS) {
            TOPICS.clear();
        }
    }

    public static void reportMessageClicked(Context context, MiPushMessage message) {
        Log.d(TAG, "message clicked: " + (message == null ? null : message.getMessageId()));
    }
}
