package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.model.RouteMeta;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's router: opens a screen by path. The routes come from the route tables
 * (com.vallenix.android.router.route.VallenixRouter_*, listed in {@link #TABLES}); a path matches an
 * entry's template ({@code {var}} = one segment, {@code {var:regex}}), the lower priority wins where
 * several match (then the more literal template, then the earlier entry). The path variables, the
 * query parameters and the request's extras go to the target: an ACTIVITY entry gets them as intent
 * extras (its {@link #inject(Object)} fills its {@code @PathVariable}/{@code @RequestParam} fields),
 * a ROUTING entry ({@link RouteHandler}) is created, filled and asked to handle the request.
 */
public class Router {

    private static final String TAG = "Router";

    /** The route tables, by name: a table whose screens are not in the build is left out. */
    static final List<String> TABLES = Collections.unmodifiableList(Arrays.asList(
            "com.vallenix.android.router.route.VallenixRouter_account",
            "com.vallenix.android.router.route.VallenixRouter_address",
            "com.vallenix.android.router.route.VallenixRouter_assistant",
            "com.vallenix.android.router.route.VallenixRouter_business_pay",
            "com.vallenix.android.router.route.VallenixRouter_course",
            "com.vallenix.android.router.route.VallenixRouter_essay",
            "com.vallenix.android.router.route.VallenixRouter_exercise",
            "com.vallenix.android.router.route.VallenixRouter_gufen",
            "com.vallenix.android.router.route.VallenixRouter_guide",
            "com.vallenix.android.router.route.VallenixRouter_gwy_question",
            "com.vallenix.android.router.route.VallenixRouter_im",
            "com.vallenix.android.router.route.VallenixRouter_interviewjams",
            "com.vallenix.android.router.route.VallenixRouter_interviewqa",
            "com.vallenix.android.router.route.VallenixRouter_jiakao",
            "com.vallenix.android.router.route.VallenixRouter_jingpinban",
            "com.vallenix.android.router.route.VallenixRouter_ke",
            "com.vallenix.android.router.route.VallenixRouter_kefu",
            "com.vallenix.android.router.route.VallenixRouter_minimk",
            "com.vallenix.android.router.route.VallenixRouter_mkds",
            "com.vallenix.android.router.route.VallenixRouter_mkjxk",
            "com.vallenix.android.router.route.VallenixRouter_moment",
            "com.vallenix.android.router.route.VallenixRouter_networktest",
            "com.vallenix.android.router.route.VallenixRouter_recite",
            "com.vallenix.android.router.route.VallenixRouter_scan",
            "com.vallenix.android.router.route.VallenixRouter_settings",
            "com.vallenix.android.router.route.VallenixRouter_shuatiban",
            "com.vallenix.android.router.route.VallenixRouter_smartpen",
            "com.vallenix.android.router.route.VallenixRouter_ti",
            "com.vallenix.android.router.route.VallenixRouter_trainingcamp",
            "com.vallenix.android.router.route.VallenixRouter_uni",
            "com.vallenix.android.router.route.VallenixRouter_video",
            "com.vallenix.android.router.route.VallenixRouter_viewer",
            "com.vallenix.android.router.route.VallenixRouter_vip",
            "com.vallenix.android.router.route.VallenixRouter_wallet",
            "com.vallenix.android.router.route.VallenixRouter_yiliao",
            "com.vallenix.android.router.route.VallenixRouter_yiliao_keypoint",
            "com.vallenix.android.router.route.VallenixRouter_yiliao_mkds",
            "com.vallenix.android.router.route.VallenixRouter_zixi",
            // last: where a screen's own @Route and a table name one path alike, the table wins
            "com.vallenix.android.router.route.VallenixRouter_app"));

    private static volatile Router instance;

    private final List<String> tableNames;
    private List<RouteMeta> routes;
    private RouteInterceptor interceptor;

    Router(List<String> tableNames) {
        this.tableNames = tableNames;
    }

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router(TABLES);
                }
            }
        }
        return instance;
    }

    public static Router instance() {
        return getInstance();
    }

    public static Router get() {
        return getInstance();
    }

    public RouteInterceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(RouteInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    // ---- opening -------------------------------------------------------------------------

    /** Opens the route; false when no route matches (and it is no web address). */
    public boolean open(Context context, String url) {
        return route(context, new RouteRequest.Builder().path(url).build());
    }

    public boolean open(Context context, String url, int requestCode) {
        return route(context, new RouteRequest.Builder().path(url).requestCode(requestCode).build());
    }

    public boolean open(Context context, RouteRequest request) {
        return route(context, request);
    }

    public boolean open(Fragment fragment, String url) {
        return route(fragment, new RouteRequest.Builder().path(url).build());
    }

    public boolean open(Fragment fragment, String url, int requestCode) {
        return route(fragment, new RouteRequest.Builder().path(url).requestCode(requestCode).build());
    }

    public boolean open(Fragment fragment, RouteRequest request) {
        return route(fragment, request);
    }

    public boolean route(Context context, String url) {
        return open(context, url);
    }

    public boolean route(Fragment fragment, String url) {
        return open(fragment, url);
    }

    public boolean route(Fragment fragment, String url, int requestCode) {
        return open(fragment, url, requestCode);
    }

    public boolean route(Context context, RouteRequest request) {
        return dispatch(context, new RouteNavigator(context, null, request.getEnterAnim(), request.getExitAnim()),
                request);
    }

    /** From a fragment: a result comes back to the fragment's onActivityResult. */
    public boolean route(Fragment fragment, RouteRequest request) {
        return dispatch(fragment.getContext(),
                new RouteNavigator(fragment.getContext(), fragment, request.getEnterAnim(), request.getExitAnim()),
                request);
    }

    /**
     * Opens the route from an activity and hands the screen's result to callback (through the
     * activity's result registry); from another context the route just opens.
     */
    public boolean startForResult(Context context, RouteRequest request, ActivityResultCallback<ActivityResult> callback) {
        if (!(context instanceof ComponentActivity)) {
            return open(context, request);
        }
        ActivityResultRegistry registry = ((ComponentActivity) context).getActivityResultRegistry();
        String key = "route.result." + request.getPath() + "." + System.nanoTime();
        return dispatch(context, new RouteNavigator(context, null, request.getEnterAnim(), request.getExitAnim()) {
            @Override
            public void startActivity(Intent intent, int requestCode, Bundle options) {
                List<ActivityResultLauncher<Intent>> launcher = new ArrayList<>();
                launcher.add(registry.register(key, new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get(0).unregister();
                    callback.onActivityResult(result);
                }));
                launcher.get(0).launch(intent);
            }
        }, request);
    }

    /** Opens a link: a route when one matches, else a web address in a browser. */
    public boolean openUrl(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (open(context, url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                Log.w(TAG, "no browser for " + url, e);
            }
        }
        return false;
    }

    public boolean openUri(Context context, String url) {
        return openUrl(context, url);
    }

    public boolean routeUrl(Context context, String url) {
        return openUrl(context, url);
    }

    public boolean openPath(Context context, String path) {
        return open(context, path);
    }

    public boolean openFromContext(Context context, String path) {
        return open(context, path);
    }

    public boolean tryRoute(Context context, String url) {
        return open(context, url);
    }

    public boolean handle(Context context, String url) {
        return open(context, url);
    }

    public boolean navigate(Context context, RouteRequest request) {
        return route(context, request);
    }

    public boolean navigate(Fragment fragment, RouteRequest request) {
        return open(fragment, request);
    }

    public boolean navigate(Context context, String url) {
        return open(context, url);
    }

    public boolean launch(Context context, RouteRequest request) {
        return route(context, request);
    }

    public boolean start(Context context, RouteRequest request) {
        return route(context, request);
    }

    public boolean openRequest(Context context, RouteRequest request) {
        return route(context, request);
    }

    public boolean openForResult(Context context, String url, int requestCode) {
        return open(context, url, requestCode);
    }

    public boolean openForResult(Fragment fragment, String url, int requestCode) {
        return open(fragment, url, requestCode);
    }

    public boolean openForResult(Fragment fragment, RouteRequest request) {
        return route(fragment, request);
    }

    public boolean navigateForResult(Fragment fragment, String url, int requestCode) {
        return open(fragment, url, requestCode);
    }

    public boolean navigateForResult(Context context, String url, int requestCode) {
        return open(context, url, requestCode);
    }

    public boolean startForResult(Fragment fragment, RouteRequest request) {
        return route(fragment, request);
    }

    public boolean routeFromFragment(Fragment fragment, RouteRequest request) {
        return route(fragment, request);
    }

    public boolean openFromFragment(Fragment fragment, RouteRequest request) {
        return route(fragment, request);
    }

    public boolean openFromFragment(Fragment fragment, String url) {
        return open(fragment, url);
    }

    private boolean dispatch(Context context, RouteNavigator navigator, RouteRequest request) {
        if (context == null || request == null || request.getPath() == null) {
            return false;
        }
        RouteInterceptor interceptor = this.interceptor;
        if (interceptor != null) {
            request = interceptor.onNavigatePreprocess(context, request, null);
        }
        Match match = find(request.getPath());
        if (match == null) {
            Log.w(TAG, "no route for " + request.getPath());
            return false;
        }
        RouteMeta meta = match.meta;
        if (interceptor != null) {
            meta = interceptor.onRouteMetaResolved(context, request, meta, match.fallbacks);
            if (interceptor.shouldInterceptRoute(context, request, meta)) {
                return true;
            }
        }
        Bundle bundle = match.arguments;
        bundle.putAll(request.getParams().getExtras());
        if (interceptor != null) {
            interceptor.onBeforeNavigate(context, request, null);
        }
        if (meta.getType() == RouteMeta.Type.ROUTING) {
            RouteHandler handler;
            try {
                handler = (RouteHandler) meta.getDestination().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "cannot create " + meta, e);
                return false;
            }
            inject(bundle, handler);
            return handler.handle(context, navigator, request, bundle, null);
        }
        if (interceptor != null && interceptor.shouldInterceptNavigation(context, navigator, request)) {
            return true;
        }
        Intent intent = new Intent(context, meta.getDestination());
        intent.putExtras(bundle);
        if (request.getFlags() != 0) {
            intent.addFlags(request.getFlags());
        }
        navigator.startActivity(intent, request.getRequestCode(),
                request.getOptions() == null ? null : request.getOptions().toBundle());
        return true;
    }

    // ---- matching ------------------------------------------------------------------------

    /** The chosen route for a route string, its other matches and the values read from the string. */
    static final class Match {
        final RouteMeta meta;
        final List<RouteMeta> fallbacks;
        final Bundle arguments;

        Match(RouteMeta meta, List<RouteMeta> fallbacks, Bundle arguments) {
            this.meta = meta;
            this.fallbacks = fallbacks;
            this.arguments = arguments;
        }
    }

    /** The route for {@code url}, or null; its arguments are the query parameters and path variables. */
    Match find(String url) {
        String routePath = routePath(url);
        List<RouteMeta> all = getRoutes();
        List<RouteMeta> matches = new ArrayList<>();
        List<Map<String, String>> values = new ArrayList<>();
        for (RouteMeta meta : all) {
            Map<String, String> vars = meta.match(routePath);
            if (vars != null) {
                matches.add(meta);
                values.add(vars);
            }
        }
        if (matches.isEmpty()) {
            return null;
        }
        int best = 0;
        for (int i = 1; i < matches.size(); i++) {
            RouteMeta a = matches.get(i);
            RouteMeta b = matches.get(best);
            if (a.getPriority() < b.getPriority()
                    || (a.getPriority() == b.getPriority() && a.getLiteralLength() > b.getLiteralLength())) {
                best = i;
            }
        }
        Bundle arguments = new Bundle();
        Uri uri = Uri.parse(url.replace("#", "%23"));
        for (String name : uri.getQueryParameterNames()) {
            arguments.putString(name, uri.getQueryParameter(name));
        }
        for (Map.Entry<String, String> entry : values.get(best).entrySet()) {
            arguments.putString(entry.getKey(), Uri.decode(entry.getValue()));
        }
        List<RouteMeta> fallbacks = new ArrayList<>(matches);
        fallbacks.remove(best);
        return new Match(matches.get(best), fallbacks, arguments);
    }

    /**
     * The part of a route string that is matched: for a web or app-scheme address its path (with
     * the fragment, as "/#/..."), else the string up to its query.
     */
    static String routePath(String url) {
        String rest = url;
        int schemeEnd = url.indexOf("://");
        if (schemeEnd > 0 && url.substring(0, schemeEnd).matches("[A-Za-z][A-Za-z0-9+.-]*")) {
            String scheme = url.substring(0, schemeEnd);
            int pathStart = url.indexOf('/', schemeEnd + 3);
            boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
            if (web) {
                rest = pathStart < 0 ? "/" : url.substring(pathStart);
            } else {
                // An app link ("scheme://host/path") names its route by host and path.
                rest = "/" + url.substring(schemeEnd + 3);
            }
        }
        int query = rest.indexOf('?');
        if (query >= 0) {
            rest = rest.substring(0, query);
        }
        if (rest.length() > 1 && rest.endsWith("/")) {
            rest = rest.substring(0, rest.length() - 1);
        }
        return rest.isEmpty() ? "/" : rest;
    }

    synchronized List<RouteMeta> getRoutes() {
        if (routes == null) {
            List<RouteMeta> list = new ArrayList<>();
            for (String name : tableNames) {
                try {
                    RouteProvider table = (RouteProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                    list.addAll(table.routeList());
                } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
                    Log.w(TAG, "route table not loaded: " + name + " (" + e + ")");
                }
            }
            routes = list;
        }
        return routes;
    }

    // ---- injection -----------------------------------------------------------------------

    /**
     * Fills {@code target}'s {@code @PathVariable}/{@code @RequestParam} fields from what the router
     * gave it: an activity's intent extras, a fragment's arguments.
     */
    public void inject(Object target) {
        Bundle bundle = null;
        if (target instanceof Activity) {
            Intent intent = ((Activity) target).getIntent();
            bundle = intent == null ? null : intent.getExtras();
        } else if (target instanceof Fragment) {
            bundle = ((Fragment) target).getArguments();
        }
        inject(bundle, target);
    }

    /** Fills {@code target}'s annotated fields from {@code bundle}; absent values leave a field as it is. */
    public void inject(Bundle bundle, Object target) {
        if (bundle == null || target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                PathVariable pathVariable = field.getAnnotation(PathVariable.class);
                RequestParam requestParam = field.getAnnotation(RequestParam.class);
                // A field may be both: the path's variable first, then the parameter and its alternates.
                if (pathVariable != null) {
                    names.add(pathVariable.value().isEmpty() ? field.getName() : pathVariable.value());
                }
                if (requestParam != null) {
                    names.add(requestParam.value().isEmpty() ? field.getName() : requestParam.value());
                    names.addAll(Arrays.asList(requestParam.alternate()));
                }
                if (names.isEmpty()) {
                    continue;
                }
                for (String name : names) {
                    if (bundle.containsKey(name)) {
                        setField(target, field, bundle.get(name));
                        break;
                    }
                }
            }
        }
    }

    public void injectParams(Bundle bundle, Object target) {
        inject(bundle, target);
    }

    private static void setField(Object target, Field field, Object value) {
        try {
            Object converted = convert(value, field.getType());
            if (converted == null && field.getType().isPrimitive()) {
                return;
            }
            field.setAccessible(true);
            field.set(target, converted);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Log.w(TAG, "cannot set " + field + " to " + value, e);
        }
    }

    /** {@code value} as {@code type}: strings (from the path or query) are parsed; null when they don't fit. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        Class<?> boxed = box(type);
        if (boxed.isInstance(value)) {
            return value;
        }
        String text = String.valueOf(value).trim();
        try {
            if (boxed == String.class || boxed == CharSequence.class) {
                return String.valueOf(value);
            } else if (boxed == Integer.class) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text);
            } else if (boxed == Long.class) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text);
            } else if (boxed == Double.class) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
            } else if (boxed == Float.class) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text);
            } else if (boxed == Short.class) {
                return value instanceof Number ? ((Number) value).shortValue() : Short.parseShort(text);
            } else if (boxed == Byte.class) {
                return value instanceof Number ? ((Number) value).byteValue() : Byte.parseByte(text);
            } else if (boxed == Boolean.class) {
                return "true".equalsIgnoreCase(text) || "1".equals(text);
            } else if (boxed == Character.class) {
                return text.isEmpty() ? null : text.charAt(0);
            } else if (type.isEnum()) {
                return Enum.valueOf((Class<Enum>) type, text);
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        // An object handed over as its JSON (a fragment's arguments) is read back from it.
        if (value instanceof String && (text.startsWith("{") || text.startsWith("["))) {
            try {
                return JsonUtils.fromJson(text, type);
            } catch (RuntimeException notJson) {
                return null;
            }
        }
        return null;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }
}
