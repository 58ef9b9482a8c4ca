package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** Loads a value that may need disk or network off the main thread, as an observable of it. */
public final class CacheLoader {

    private CacheLoader() {
    }

    /** The callable's result, computed on an io thread when subscribed. */
    public static <T> Observable<T> fromCallable(Callable<T> callable) {
        return Observable.fromCallable(callable).subscribeOn(Schedulers.io());
    }
}
