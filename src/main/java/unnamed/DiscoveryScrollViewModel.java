package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Whether the discovery feed is scrolled to its top (true at start); the home tab icon follows it.
 */
public class DiscoveryScrollViewModel extends ViewModel {
    private final MutableLiveData<Boolean> atTop = new MutableLiveData<>(true);

    public MutableLiveData<Boolean> getAtTop() {
        return atTop;
    }
}
