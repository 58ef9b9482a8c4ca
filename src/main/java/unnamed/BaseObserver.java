package unnamed;

import com.vallenix.android.common.util.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An observer whose steps do nothing by default: a screen overrides the ones it needs. */
public class BaseObserver implements Observer<Object> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        L.e(this, e);
    }

    @Override
    public void onComplete() {
    }
}
