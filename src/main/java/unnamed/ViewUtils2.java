package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Whether a screen (or the screen a context belongs to) is still alive. */
public class ViewUtils2 {
    public static boolean isAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
