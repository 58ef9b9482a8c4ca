package unnamed;

import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;

/** Receives the result of an exercise-layer request; subclasses override what they need. */
public class ExerciseObserver<T> implements SubmitCallback {

    public void onSuccess(T result) {
    }

    public void onFailed(Throwable error) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(ApiException e) {
        onFailed(e);
    }

    @Override
    public boolean onHttpError(HttpStatusException e) {
        return false;
    }

    @Override
    public void onFinish() {
    }
}
