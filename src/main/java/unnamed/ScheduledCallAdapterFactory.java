package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** RxJava calls that run on one scheduler and deliver on another. */
public class ScheduledCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory rx;
    private final Scheduler observeOn;

    public ScheduledCallAdapterFactory(Scheduler subscribeOn, Scheduler observeOn) {
        this.rx = RxJava2CallAdapterFactory.createWithScheduler(subscribeOn);
        this.observeOn = observeOn;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final CallAdapter<Object, Object> delegate = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
        if (delegate == null) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                Object adapted = delegate.adapt(call);
                if (adapted instanceof Observable) {
                    return ((Observable<?>) adapted).observeOn(observeOn);
                } else if (adapted instanceof Single) {
                    return ((Single<?>) adapted).observeOn(observeOn);
                } else if (adapted instanceof Maybe) {
                    return ((Maybe<?>) adapted).observeOn(observeOn);
                } else if (adapted instanceof Flowable) {
                    return ((Flowable<?>) adapted).observeOn(observeOn);
                } else if (adapted instanceof Completable) {
                    return ((Completable) adapted).observeOn(observeOn);
                }
                return adapted;
            }
        };
    }
}
