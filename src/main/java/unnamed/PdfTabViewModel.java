package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The download list's shared state: the tab on screen. */
public class PdfTabViewModel extends ViewModel {
    public final MutableLiveData<Integer> currentTab = new MutableLiveData<>();
}
