package unnamed;

import android.app.Activity;

/** Whether the app is in the foreground. */
public final class AppStatus {
    private AppStatus() {
    }

    /** Told when the app's last screen goes to the background and when one comes back. */
    public abstract static class Listener {
        public void onForeground(Activity activity) {
        }

        public void onBackground(Activity activity) {
        }
    }
}
