package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.android.common.network.form.IForm;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain requests to the app's server outside Retrofit: a GET of a url with a form's parameters in
 * its query, sent through the app's OkHttp client (its cookies and common parameters), the JSON
 * answer read into the given class with the app's Gson. A status other than 2xx is an
 * {@link ApiException}. {@link #fromCallable} runs such a blocking request as an Observable.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static <T> Observable<T> fromCallable(Callable<T> callable) {
        return Observable.fromCallable(callable);
    }

    /** The blocking request {@code callable} as a stream, run when subscribed. */
    public static <T> RxStream<T> defer(Callable<T> callable) {
        return new RxStream<>(Observable.fromCallable(callable));
    }

    /** GET in the app's envelope; see {@link #get(String, IForm, Class, boolean)}. */
    public static <T> T get(String url, IForm params, Class<T> type) throws IOException, ApiException {
        return get(url, params, type, true);
    }

    /** Like {@link #get(String, IForm, Class, boolean)}, for a generic type (a TypeToken's). */
    public static <T> T get(String url, IForm params, java.lang.reflect.Type type, boolean wrapped) throws IOException, ApiException {
        return JsonMapper.getGson().fromJson(getJson(url, params, wrapped), type);
    }

    /**
     * GET {@code url} with {@code params} in the query. With {@code wrapped} the answer is the app's
     * envelope {@code {"code": 1, "data": ...}} and its data is read (another code is an
     * {@link ApiException}); otherwise the whole body is read.
     */
    public static <T> T get(String url, IForm params, Class<T> type, boolean wrapped) throws IOException, ApiException {
        return JsonMapper.getGson().fromJson(getJson(url, params, wrapped), type);
    }

    /** POST a JSON body to {@code url}; the answer is the app's envelope, whose data is read. */
    public static <T> T postJson(String url, String json, Class<T> type) throws IOException, ApiException {
        Request request = new Request.Builder().url(url)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json)).build();
        return JsonMapper.getGson().fromJson(execute(request, true), type);
    }

    private static JsonElement getJson(String url, IForm params, boolean wrapped) throws IOException, ApiException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (org.apache.http.NameValuePair pair : params.listParams()) {
                builder.addQueryParameter(pair.getName(), pair.getValue());
            }
        }
        return execute(new Request.Builder().url(builder.build()).get().build(), wrapped);
    }

    private static JsonElement execute(Request request, boolean wrapped) throws IOException, ApiException {
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), text);
            }
            JsonElement json = JsonParser.parseString(text);
            if (wrapped) {
                JsonObject envelope = json.getAsJsonObject();
                int code = envelope.has("code") ? envelope.get("code").getAsInt() : 1;
                if (code != 1) {
                    throw new ApiException(code, envelope.has("msg") ? envelope.get("msg").getAsString() : text);
                }
                json = envelope.get("data");
            }
            return json;
        }
    }
}
