package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Shared by an activity's fragments: whether the discovery feed is scrolled to its top. */
public class TrackerViewModel extends ViewModel {
    private final MutableLiveData<Boolean> atTop = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAtTopLiveData() {
        return atTop;
    }
}
