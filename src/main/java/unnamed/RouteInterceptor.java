package unnamed;

import android.content.Context;

import com.vallenix.android.router.model.RouteMeta;

import java.util.List;

/**
 * Set on the {@link Router} to watch or take over routes (e.g. a login check). Each step has a
 * default in {@link RouteInterceptorHooks}: nothing is intercepted or changed.
 */
public interface RouteInterceptor {

    /** Called once the route is found; true stops the router (the interceptor took the request over). */
    default boolean shouldInterceptRoute(Context context, RouteRequest routeRequest, RouteMeta routeMeta) {
        return RouteInterceptorHooks.shouldInterceptRoute(this, context, routeRequest, routeMeta);
    }

    /** Called before a screen is started; true stops the start. */
    default boolean shouldInterceptNavigation(Context context, RouteNavigator navigator, RouteRequest routeRequest) {
        return RouteInterceptorHooks.shouldInterceptNavigation(this, context, navigator, routeRequest);
    }

    /** May replace the chosen route; {@code fallbacks} are the other routes that matched. */
    default RouteMeta onRouteMetaResolved(Context context, RouteRequest routeRequest, RouteMeta routeMeta,
                                          List fallbacks) {
        return RouteInterceptorHooks.onRouteMetaResolved(this, context, routeRequest, routeMeta, fallbacks);
    }

    /** May replace the request before anything else is done with it. */
    default RouteRequest onNavigatePreprocess(Context context, RouteRequest routeRequest, RouteCallback routeCallback) {
        return RouteInterceptorHooks.onNavigatePreprocess(this, context, routeRequest, routeCallback);
    }

    /** Called just before the router starts the target. */
    default void onBeforeNavigate(Context context, RouteRequest routeRequest, RouteCallback routeCallback) {
        RouteInterceptorHooks.onBeforeNavigate(this, context, routeRequest, routeCallback);
    }
}
