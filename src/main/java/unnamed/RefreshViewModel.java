package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Tells a screen's pages to load their content again (after an error report was sent). */
public class RefreshViewModel extends ViewModel {
    private final MutableLiveData<Integer> refreshes = new MutableLiveData<>(0);

    public void refresh() {
        refreshes.setValue(refreshes.getValue() + 1);
    }

    public LiveData<Integer> getRefreshes() {
        return refreshes;
    }
}
