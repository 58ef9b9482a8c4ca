package unnamed;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.vallenix.android.network.exception.HttpStatusException;

/**
 * The app's hooks into every HTTP request: the application installs its {@link Callbacks} at
 * start-up (UniApplication.NetworkCallbacks) and the HTTP clients take {@link #interceptor()} and
 * {@link #cookieJar()} from here ({@link #apply(OkHttpClient.Builder)} adds both). The interceptor
 * sends the requests for the app's own servers to the server the host setting names when it is set
 * ({@link ApiHost}: tests and the start command point it at the server stand-in), appends the
 * app's common query parameters to those requests only, lets the app check the force-upgrade header, hands
 * each answer to the app and reports error statuses other than 401 (the request's own handling
 * decides on that) as status errors. The cookie jar keeps the session cookies where the app stores them.
 */
public class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();

    /** What the app decides for the network layer. */
    public interface Callbacks {
        boolean isNetworkAvailable();

        /** The path and query with the app's common parameters appended. */
        String appendCommonParams(String apiSuffix);

        /** Looks at the answer's upgrade header; true when the request is to fail for a forced upgrade. */
        boolean checkForceUpgrade(Response response);

        void onResponse(ApiRequest request, Response response, Object obj);

        void onAuthFailure();

        /** True when the app has handled the status (the caller then shows nothing more). */
        boolean onHttpStatusError(HttpStatusException e);

        boolean onRequestError(int code, Throwable e);

        void post(Runnable runnable);

        String getCacheDirPath();

        boolean shouldCheckHost(String hostName);

        List<Cookie> loadCookies();

        void saveCookies(List<Cookie> cookies);
    }

    private volatile Callbacks callbacks;

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public Callbacks getCallbacks() {
        return callbacks;
    }

    /** Adds the app's interceptor and cookie jar to an HTTP client being built. */
    public OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor()).cookieJar(cookieJar());
    }

    public Interceptor interceptor() {
        return chain -> {
            Callbacks cb = callbacks;
            Request request = chain.request();
            if (cb == null) {
                return chain.proceed(request);
            }
            HttpUrl configured = HttpUrl.parse(ApiHost.getBaseUrl());
            if (HostWhitelist.isAppHost(request.url().host())
                    || (configured != null && configured.host().equals(request.url().host()))) {
                request = request.newBuilder().url(withCommonParams(cb, toConfiguredHost(request.url()))).build();
            }
            Response response = chain.proceed(request);
            if (cb.checkForceUpgrade(response)) {
                response.close();
                throw new IOException("upgrade required (HTTP " + response.code() + ")");
            }
            cb.onResponse(null, response, null);
            int code = response.code();
            // A 401 is left to the request's own handling (a screen may expect it, as a wrong
            // password does); what it doesn't handle ends the session there.
            if (code >= 400 && code != 401) {
                cb.onHttpStatusError(new HttpStatusException(code, response));
            }
            return response;
        };
    }

    /**
     * A url of one of the app's own servers (whatever host the API class names) on the server of
     * the host setting, when that is set to another than the app's own; any other url as it is.
     */
    static HttpUrl toConfiguredHost(HttpUrl url) {
        String base = ApiHost.getBaseUrl();
        if (base.equals(ApiHost.DEFAULT_BASE_URL) || !HostWhitelist.isAppHost(url.host())) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(base);
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /** The url with the common parameters the app appends to its path and query. */
    static HttpUrl withCommonParams(Callbacks cb, HttpUrl url) {
        String suffix = url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery());
        String withParams = cb.appendCommonParams(suffix);
        HttpUrl result = HttpUrl.parse(url.scheme() + "://" + url.host() + ":" + url.port() + withParams);
        return result == null ? url : result;
    }

    /** Cookies kept by the app's callbacks; only those that match a request's url are sent. */
    public CookieJar cookieJar() {
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                Callbacks cb = callbacks;
                if (cb != null && !cookies.isEmpty()) {
                    cb.saveCookies(cookies);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                Callbacks cb = callbacks;
                List<Cookie> matching = new java.util.ArrayList<>();
                if (cb != null) {
                    for (Cookie cookie : cb.loadCookies()) {
                        if (cookie.matches(url)) {
                            matching.add(cookie);
                        }
                    }
                }
                return matching;
            }
        };
    }
}
