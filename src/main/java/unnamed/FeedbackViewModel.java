package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The user's error reports on the screen's questions; refreshed when the report screen returns. */
public class FeedbackViewModel extends ViewModel {
    private final MutableLiveData<Integer> version = new MutableLiveData<>(0);

    public void refresh() {
        version.setValue(version.getValue() + 1);
    }

    public LiveData<Integer> getVersion() {
        return version;
    }
}
