package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.network.form.IForm;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** Loads a value that may need disk or network off the main thread, as an observable of it. */
public final class CacheLoader {

    private CacheLoader() {
    }

    /** The callable's result as an observable, computed when subscribed (on the scheduler the caller gives). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Observable create(Callable callable) {
        return Observable.fromCallable(callable);
    }

    /** The list the server answers at url (in the app's envelope), its items read as itemClass. */
    public static <T> List<T> getList(String url, IForm params, Class<T> itemClass) throws Exception {
        return ApiClient.get(url, params, TypeToken.getParameterized(List.class, itemClass).getType(), true);
    }

    /** The answer at url (in the app's envelope when wrapped, else the whole body), read as type. */
    public static <T> T load(String url, IForm params, java.lang.reflect.Type type, boolean wrapped) throws Exception {
        return ApiClient.get(url, params, type, wrapped);
    }

    /** Same as {@link #fromCallable}: the callable's result, computed on an io thread when subscribed. */
    public static <T> Observable<T> toObservable(Callable<T> callable) {
        return fromCallable(callable);
    }

    /** The callable's result, computed on an io thread when subscribed. */
    public static <T> Observable<T> fromCallable(Callable<T> callable) {
        return Observable.fromCallable(callable).subscribeOn(Schedulers.io());
    }
}
