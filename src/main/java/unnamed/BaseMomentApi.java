package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.retrofit.data.BaseRsp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request of the community's older API style: a POST of a JSON body to a url, sent by
 * {@link #call()} through the app's HTTP client. The answer's body is turned into the result by
 * {@link #decodeResponse(String)}; {@link #onSuccess(Object)} or {@link #onFailed(Throwable)} then
 * run on the main thread, and a listener set with {@link #setListener} hears the same outcome.
 */
public abstract class BaseMomentApi {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Hears an api's outcome: its result, or the error that stopped it. */
    public interface Listener {
        void onSuccess(Object result);

        void onFailed(Throwable error);
    }

    private final String url;
    private final String body;
    private Listener listener;

    protected BaseMomentApi(String url, String jsonBody) {
        this.url = url;
        this.body = jsonBody;
    }

    public BaseMomentApi setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** The result of a successful answer's body; by default the body itself. */
    public Object decodeResponse(String rawData) throws Exception {
        return rawData;
    }

    public void onSuccess(Object data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    public void onFailed(Throwable error) {
        if (listener != null) {
            listener.onFailed(error);
        }
    }

    /** Sends the request; the outcome arrives on the main thread. */
    public void call() {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body == null ? "{}" : body)).build();
        Handler main = new Handler(Looper.getMainLooper());
        RetrofitFactory.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> onFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try (ResponseBody responseBody = response.body()) {
                    String text = responseBody == null ? "" : responseBody.string();
                    if (!response.isSuccessful()) {
                        throw new ApiException(response.code(), text);
                    }
                    BaseRsp<?> envelope = JsonMapper.getGson().fromJson(text, BaseRsp.class);
                    if (envelope != null && envelope.getCode() != BaseRsp.CODE_SUCCESS) {
                        throw new ApiException(envelope.getCode(), envelope.getMsg());
                    }
                    result = decodeResponse(text);
                } catch (Exception e) {
                    main.post(() -> onFailed(e));
                    return;
                }
                main.post(() -> onSuccess(result));
            }
        });
    }
}
