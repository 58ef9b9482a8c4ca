package unnamed;

import android.util.Log;

import com.vallenix.android.retrofit.observer.BaseObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A plain observer of one request (callers also knew it as ApiObserver): subclasses override
 * {@code onNext} for the answer and {@code onError} for a failure, calling super. A failure that is
 * the app's to handle (401: the login is gone) is handed to the app's common handling; any other is
 * logged. Used bare ({@code new ResponseObserver<>()}) for requests whose answer nobody reads.
 */
public class ResponseObserver<T> implements Observer<T> {

    private static final String TAG = "ResponseObserver";

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        // The answer is the subclass's to use.
    }

    @Override
    public void onError(Throwable e) {
        int code = BaseObserver.errorCode(e);
        if (!BaseObserver.handleCommonError(code, e)) {
            Log.w(TAG, "request failed, code " + code, e);
        }
    }

    @Override
    public void onComplete() {
    }

    /** Stops the request (its answer then reaches nobody). */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public boolean isDisposed() {
        return disposable == null || disposable.isDisposed();
    }
}
