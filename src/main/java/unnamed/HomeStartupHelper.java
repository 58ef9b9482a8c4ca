package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.module.account.privacy.PrivacyManager;

/**
 * Start-up work of the home screen: once the user has consented to the privacy policy, home
 * announces "page.entry.enter" (once per process), on which the application finishes its
 * consent-gated set-up and schedules its delayed work.
 */
public class HomeStartupHelper {
    public static final String ACTION_ENTRY_ENTER = "page.entry.enter";
    private static boolean entered;

    public static void attach(Activity activity, Object dialogManager) {
        announceEntry(activity);
    }

    public static void onResume(Activity activity) {
        announceEntry(activity);
    }

    private static void announceEntry(Activity activity) {
        if (entered || !PrivacyManager.isPrivacyAgreed()) {
            return;
        }
        entered = true;
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent(ACTION_ENTRY_ENTER));
    }
}
