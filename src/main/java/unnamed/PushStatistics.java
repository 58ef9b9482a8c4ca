package unnamed;

import android.util.Log;

/** Reports what happened to pushed messages (analytics: written to the log). */
public class PushStatistics {

    private static final String TAG = "PushStatistics";

    private PushStatistics() {
    }

    /** A pushed message was tapped: {@code plat} 2 is MiPush, 3 Huawei; {@code result} 1 is handled. */
    public static void logClick(int plat, String channel, String messageId, int result, String title, String desc,
                                String url) {
        Log.i(TAG, "click plat=" + plat + " channel=" + channel + " message=" + messageId + " result=" + result
                + " title=" + title + " desc=" + desc + " url=" + url);
    }
}
