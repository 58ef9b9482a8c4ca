package unnamed;

import com.vallenix.android.network.exception.ApiException;

/** What an older-layer request ({@link ApiRequest}) tells of its answer; each step does nothing unless overridden. */
public abstract class ApiCallback<T> {
    public void onSuccess(T result) {
    }

    public void onFailed(ApiException e) {
    }

    /** The request failed (the requests that page a list tell it here). */
    public void onError(ApiException e) {
    }
}
