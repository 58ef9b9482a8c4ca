package unnamed;

import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

/** Plain requests as streams: a call run when subscribed, and a GET of a url with parameters read into a class. */
public final class ApiObservables {

    private ApiObservables() {
    }

    public static <T> Observable<T> create(Callable<T> call) {
        return ApiRequests.async(call);
    }

    /** GETs the url with the form's parameters (if any) as its query (blocking); see {@link ApiRequests#get}. */
    public static <T> T request(String url, ApiForms form, Class<T> type, boolean nullOnError) throws Exception {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (form != null) {
            for (Map.Entry<String, Object> param : form.getParams().entrySet()) {
                builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return ApiRequests.get(builder.build().toString(), new GsonParser(), type, nullOnError);
    }
}
