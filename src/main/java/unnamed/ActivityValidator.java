package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** Whether a view's screen is still there (not finishing or destroyed) to take an answer that came late. */
public final class ActivityValidator {

    private ActivityValidator() {
    }

    public static boolean isAlive(View view) {
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
