package unnamed;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands the one page that an observable gives (or its failure) to a {@link PageCallback}. */
public class PagingSubscriber<T> implements Observer<List<T>> {

    private final PageCallback<T> callback;

    public PagingSubscriber(PageCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<T> page) {
        callback.onLoaded(page);
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailed(e);
    }

    @Override
    public void onComplete() {
    }
}
