package unnamed;

import com.vallenix.android.common.util.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An observer of one request: the screen overrides onNext (and onError, calling super to log). */
public abstract class ApiSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    /** The answer; by default nothing is done with it. */
    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
        L.e(this, e);
    }

    @Override
    public void onComplete() {
    }
}
