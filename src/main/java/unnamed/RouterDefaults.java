package unnamed;

import android.content.Context;

/**
 * The default of {@link RouteHandler}'s older form ({@code handle(context, request, callback)}), for
 * handlers that spell it out: a handler that only has the newer form handles nothing the old way.
 */
public final class RouterDefaults {

    private RouterDefaults() {
    }

    public static boolean handleLegacy(RouteHandler handler, Context context, RouteRequest request,
                                       RouteCallback callback) {
        return false;
    }

    public static boolean handleDefault(RouteHandler handler, Context context, RouteRequest request,
                                        RouteCallback callback) {
        return handleLegacy(handler, context, request, callback);
    }

    public static boolean routeDeprecated(RouteHandler handler, Context context, RouteRequest request,
                                          RouteCallback callback) {
        return handleLegacy(handler, context, request, callback);
    }

    public static boolean startExerciseLegacy(RouteHandler handler, Context context, RouteRequest request,
                                              RouteCallback callback) {
        return handleLegacy(handler, context, request, callback);
    }
}
