package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Requests as observables: a call's result, and a blocking GET of a url read by a converter. */
public final class ObservableFactory {

    private ObservableFactory() {
    }

    /** Emits what the call returns when subscribed (on the subscriber's scheduler). */
    public static <T> Observable<T> create(Callable<T> call) {
        return Observable.fromCallable(call);
    }

    /** GETs the url with the app's client (the signed-in session) and reads the answer as the type. */
    public static <T> T request(String url, JsonConverter converter, Type type) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return converter.convert(body.string(), type);
        }
    }
}
