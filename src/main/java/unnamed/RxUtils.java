package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/** RxJava helpers of the screens: a blocking request (a callable) as an Observable. */
public final class RxUtils {

    private RxUtils() {
    }

    public static <T> Observable<T> fromCallable(Callable<T> callable) {
        return Observable.fromCallable(callable);
    }

    /** The older name of {@link #fromCallable(Callable)}. */
    public static <T> Observable<T> create(Callable<T> callable) {
        return fromCallable(callable);
    }
}
