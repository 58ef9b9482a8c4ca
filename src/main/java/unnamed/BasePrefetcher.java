package unnamed;

import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;

/**
 * Loads one item per id for a kind of activity (e.g. an exercise type): what the cache holds is
 * used, what it lacks comes from the server and is saved to the cache.
 */
public abstract class BasePrefetcher<T> {

    protected final int type;
    protected final int[] ids;
    protected final T[] result;

    protected BasePrefetcher(int type, int[] ids, T[] result) {
        this.type = type;
        this.ids = ids;
        this.result = result;
    }

    public abstract void saveToCache(int type, int[] ids, T[] result);

    public abstract T[] loadFromCache(int type, int[] ids);

    public abstract T[] loadFromServer(int type, int[] ids) throws RequestAbortedException, ApiException;

    public abstract void prefetchFromServer(int type, int[] ids);

    /** Items of {@code fetchedIds} came from the server: they are cached and fill their slots. */
    protected void onPrefetched(int[] fetchedIds, T[] fetched) {
        saveToCache(type, fetchedIds, fetched);
        for (int i = 0; i < fetchedIds.length; i++) {
            for (int j = 0; j < ids.length; j++) {
                if (ids[j] == fetchedIds[i]) {
                    result[j] = fetched[i];
                }
            }
        }
    }
}
