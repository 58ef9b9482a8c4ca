/*
 * Passes a source's terminal signals on to a downstream observer while dropping every element. B0
 * subscribes the source with an IgnoreElementsObserver, which hands itself downstream as the
 * Disposable so that disposal reaches the upstream subscription.
 */
package unnamed;
import io.reactivex.disposables.Disposable;

public final class ObservableIgnoreElements<T> extends dqd<T, T> {
  public ObservableIgnoreElements(bnd<T> source) {
    super(source);
  }

  @Override
  public void B0(dnd<? super T> t) {
    a.subscribe(new IgnoreElementsObserver<T>(t));
  }

  public static final class IgnoreElementsObserver<T> implements dnd<T>, Disposable {
    public final dnd<? super T> downstream;
    public Disposable upstream;

    public IgnoreElementsObserver(dnd<? super T> downstream) {
      this.downstream = downstream;
    }

    @Override
    public void dispose() {
      upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }

    @Override
    public void onSubscribe(Disposable d) {
      upstream = d;
      downstream.onSubscribe(this);
    }

    /**
     * Elements are discarded, so downstream sees only onSubscribe, then onError or onComplete.
     */
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }
  }
}
