/*
 * Hands out one shared `LiveData` for every key, whatever the start flag. The default lookup is
 * delegated to the provider's helper, and release does nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

public class LiveDataSource implements KeyedLiveDataProvider {
    public final LiveData liveData = new ObservableResult();

    @NonNull
    @Override
    public LiveData getLiveData(Object key, boolean start) {
        return liveData;
    }

    @Override
    @NonNull
    public LiveData getDefaultLiveData(Object key) {
        return KeyedLiveDataProviderDefaults.getDefaultLiveData(this, key);
    }

    @Override
    public void release(Object key) {
    }
}
