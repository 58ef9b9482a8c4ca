package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.function.BooleanSupplier;

/**
 * Runs a ROUTING handler's start of a screen: {@code start} opens it and says whether it did. The
 * name tells the route apart in the log.
 */
public final class RouteHelper {

    private static final String TAG = "RouteHelper";

    private RouteHelper() {
    }

    public static boolean startRoute(Context context, Bundle bundle, String name, RouteNavigator navigator,
                                     RouteRequest request, BooleanSupplier start) {
        Log.d(TAG, name + ": " + request.getPath());
        return start.getAsBoolean();
    }

    /** As {@link #startRoute}, but nothing opens from a screen that is closing. */
    public static boolean routeWithCheck(Context context, Bundle bundle, String name, RouteNavigator navigator,
                                         RouteRequest request, BooleanSupplier start) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        return startRoute(context, bundle, name, navigator, request, start);
    }
}
