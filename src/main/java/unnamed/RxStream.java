package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

/** A chain of steps (an RxJava Observable) under the names the app's callers use. */
public class RxStream<T> implements ObservableSource<T> {
    private final Observable<T> observable;

    public RxStream(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> RxStream<T> just(T value) {
        return new RxStream<>(Observable.just(value));
    }

    public <R> RxStream<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return new RxStream<>(observable.flatMap(mapper));
    }

    public <R> RxStream<R> map(Function<? super T, ? extends R> mapper) {
        return new RxStream<>(observable.map(mapper));
    }

    public RxStream<T> subscribeOn(Scheduler scheduler) {
        return new RxStream<>(observable.subscribeOn(scheduler));
    }

    public RxStream<T> observeOn(Scheduler scheduler) {
        return new RxStream<>(observable.observeOn(scheduler));
    }

    public RxStream<T> onErrorReturnItem(T item) {
        return new RxStream<>(observable.onErrorReturnItem(item));
    }

    public Observable<T> toObservable() {
        return observable;
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        observable.subscribe(observer);
    }
}
