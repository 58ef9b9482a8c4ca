/*
 * Emits the source element at a zero-based index as a single success and stops the source once it
 * arrives. If the source completes earlier, the default value is emitted, or a
 * NoSuchElementException when the default is null. Source errors pass straight through.
 */
package unnamed;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class SingleElementAtOrDefault<T> extends fnd<T> implements lod<T> {

    public final bnd<T> source;
    public final long index;
    public final T defaultValue;

    public SingleElementAtOrDefault(bnd<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    public Observable<T> b() {
        // Builds the Observable-shaped counterpart via atd.n over qqd, passing the same source,
        // index and default.
        return atd.n(new qqd<>(source, index, defaultValue, true));
    }

    @Override
    public void m(hnd<? super T> observer) {
        // Each subscriber gets its own observer, so counts are never shared between subscriptions.
        source.subscribe(new ElementAtObserver<T>(observer, index, defaultValue));
    }

    public static final class ElementAtObserver<T> implements dnd<T>, Disposable {

        public final hnd<? super T> downstream;

        public final long index;

        public final T defaultValue;

        public Disposable upstream;

        /**
         * Number of elements seen before the target; starts at 0.
         */
        public long count;

        /**
         * Set once a terminal signal goes downstream; later signals are dropped, except errors,
         * which go to atd.r.
         */
        public boolean done;

        public ElementAtObserver(hnd<? super T> actual, long index, T defaultValue) {
            this.downstream = actual;
            this.index = index;
            this.defaultValue = defaultValue;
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
        public void onError(Throwable t) {
            if (done) {
                atd.r(t);
            } else {
                done = true;
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;

                T v = defaultValue;

                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            long c = count;
            // With index 2, the first two items raise count to 2; the third matches, is emitted,
            // and the upstream is disposed so no more items arrive.
            if (c == index) {
                done = true;
                upstream.dispose();
                downstream.onSuccess(value);
                return;
            }
            count = c + 1;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // DisposableHelper.validate rejects a second subscription and keeps the first
            // upstream.
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

    }
}
