package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A ROUTING target of a route table: instead of a screen, the router creates this class, fills its
 * {@code @PathVariable}/{@code @RequestParam} fields and asks it to handle the request, which it does
 * by opening whichever screen fits (through the navigator) or another route.
 */
public interface RouteHandler {

    /**
     * Handles the request; {@code bundle} holds the path variables, query parameters and extras.
     * Returns whether the request was handled. By default it falls back to the older form below.
     */
    default boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                           RouteCallback callback) {
        return handle(context, request, callback);
    }

    /** The older form, without navigator and bundle (the fields are already filled). */
    default boolean handle(Context context, RouteRequest request, RouteCallback callback) {
        return RouterDefaults.handleLegacy(this, context, request, callback);
    }
}
