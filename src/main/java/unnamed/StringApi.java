package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.DecodeResponseException;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.network.exception.RequestAbortedException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request of the course-choice screens: a url (with the form's fields as its query), sent by the
 * app's client (with the session), whose text answer the subclass decodes ({@link #decodeResponse(String)}).
 * {@link #call} sends it in the background and answers on the main thread ({@code onSuccess} or
 * {@code onFailed}, then {@code onFinish}); {@link #syncCall} sends it on the calling thread.
 */
public abstract class StringApi<Result> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
    private final String url;
    private final IForm form;

    private ApiCallback<Result> callback;

    protected StringApi(String url, IForm form) {
        this.url = url;
        this.form = form;
    }

    /** A request whose answer also goes to {@code callback}. */
    protected StringApi(String url, IForm form, ApiCallback<Result> callback) {
        this(url, form);
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    /** A GET of the url; a subclass that sends a body changes the method. */
    public Request.Builder createRequestBuilder() {
        return new Request.Builder().url(HttpUtils.generateGetUrl(url, form));
    }

    public abstract Result decodeResponse(String json) throws DecodeResponseException;

    /** Sends the request on this thread and answers the decoded result. */
    public Result syncCall(FbActivity activity) throws ApiException, RequestAbortedException {
        Request.Builder builder = createRequestBuilder();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(builder.build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code());
            }
            return decodeResponse(body);
        } catch (IOException e) {
            throw new ApiException(e);
        } catch (RuntimeException e) {
            throw new DecodeResponseException(e.toString());
        }
    }

    /** Sends the request in the background; the answer comes on the main thread. */
    public void call(FbActivity activity) {
        new Thread(() -> {
            try {
                Result result = syncCall(activity);
                MAIN.post(() -> {
                    onSuccess(result);
                    onFinish();
                });
            } catch (HttpStatusException e) {
                MAIN.post(() -> {
                    if (!onHttpStatusException(e)) {
                        onFailed(e);
                    }
                    onFinish();
                });
            } catch (ApiException | RequestAbortedException e) {
                MAIN.post(() -> {
                    onFailed(e instanceof ApiException ? (ApiException) e : new ApiException(e));
                    onFinish();
                });
            }
        }, getClass().getSimpleName()).start();
    }

    protected void onSuccess(Result result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    protected void onFailed(ApiException e) {
        if (callback != null) {
            callback.onFailed(e);
        }
    }

    /** An HTTP error status; true when it was handled (then onFailed is not called). */
    protected boolean onHttpStatusException(HttpStatusException e) {
        return false;
    }

    protected void onFinish() {
    }
}
