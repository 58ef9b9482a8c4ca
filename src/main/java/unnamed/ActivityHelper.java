package unnamed;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.CookieManager;

/** Window set-up shared by screens. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Before a screen loads a web page: the page keeps its cookies (its sign-in with the server)
     * and its input fields stay above the soft keyboard.
     */
    public static void prepareWebPage(Activity activity) {
        CookieManager.getInstance().setAcceptCookie(true);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
