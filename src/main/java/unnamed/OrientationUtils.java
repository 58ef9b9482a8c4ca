package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.view.View;

/** Screen orientation of the page that holds a view. */
public final class OrientationUtils {

    private OrientationUtils() {
    }

    /** Keeps the view's page in portrait when {@code portrait}, else lets it follow the sensor. */
    public static void setup(View view, boolean portrait) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(portrait
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
