package unnamed;

import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;

/** What a request of the exercise layer ({@link ExerciseRequest}) tells its sender, on the main thread. */
public interface SubmitCallback {
    void onSuccess();

    void onError(ApiException e);

    /** An HTTP status outside 2xx: true when handled, else {@link #onError} follows. */
    boolean onHttpError(HttpStatusException e);

    /** Last, after success or failure. */
    void onFinish();
}
