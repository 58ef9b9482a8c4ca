package unnamed;

import com.vallenix.android.common.activity.FbActivity;

/** Fetches one screen's data, off the main thread, for a {@link LoadCallback}. */
public interface DataRequester<T> {
    T load(FbActivity activity) throws Exception;
}
