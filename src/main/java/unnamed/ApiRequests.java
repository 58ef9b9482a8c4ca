package unnamed;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Plain requests to the app's server by url, read into a type, for the screens that build their urls themselves. */
public final class ApiRequests {

    private ApiRequests() {
    }

    /** The request run when the stream is subscribed. */
    public static <T> Observable<T> async(Callable<T> request) {
        return Observable.fromCallable(request);
    }

    /**
     * GETs the url (blocking, with the app's client and its session) and reads the answer into
     * {@code type}; {@code nullOnError}: a failed request gives null instead of failing.
     */
    public static <T> T get(String url, GsonParser parser, Type type, boolean nullOnError) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                if (nullOnError) {
                    return null;
                }
                throw new java.io.IOException("HTTP " + response.code() + " for " + url);
            }
            return parser.parse(body.string(), type);
        }
    }
}
