package unnamed;

import com.vallenix.android.common.network.form.IForm;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/** Runs a blocking request as an Observable; a request that answers nothing just completes. */
public final class RequestHelper {
    private RequestHelper() {
    }

    public static <T> Observable<T> create(Callable<T> request) {
        return Observable.create(emitter -> {
            T value = request.call();
            if (value != null) {
                emitter.onNext(value);
            }
            emitter.onComplete();
        });
    }

    /** GETs the url (a path on the app's server, or a whole address) with the params. */
    public static <T> T execute(String url, IForm params, Class<T> type, boolean wrapped) throws Exception {
        return ApiClient.get(url.startsWith("/") ? ApiUrls.getUrl(url) : url, params, type, wrapped);
    }
}
