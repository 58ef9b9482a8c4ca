package unnamed;

import android.app.Activity;

/** What follows a finished payment on a screen: the page to go on to, when one is given. */
public final class PayFinishHandler {

    private PayFinishHandler() {
    }

    public static void onPayFinished(Activity activity, String nextUrl) {
        if (activity != null && !activity.isFinishing() && nextUrl != null) {
            Router.getInstance().open(activity, nextUrl);
        }
    }
}
