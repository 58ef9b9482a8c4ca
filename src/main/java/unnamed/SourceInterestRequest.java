package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.moment.HeraApis;

/**
 * Follows (interest true) or unfollows an article column on the community server; the callback
 * hears the answer, or the error's code and message.
 */
public class SourceInterestRequest extends BaseMomentApi {
    private final RequestCallback callback;

    public SourceInterestRequest(int sourceId, boolean interest, RequestCallback callback) {
        super(HeraApis.getBaseUrl() + "/android/article/source/interest",
                "{\"sourceId\":" + sourceId + ",\"interest\":" + interest + "}");
        this.callback = callback;
    }

    public void call(FbActivity activity) {
        call();
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        callback.onSuccess(data);
    }

    @Override
    public void onFailed(Throwable error) {
        super.onFailed(error);
        callback.onFailure(error instanceof ApiException ? ((ApiException) error).getStatusCode() : 0, error.getMessage());
    }
}
