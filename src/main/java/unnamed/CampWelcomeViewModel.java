package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.training_camp.utils.WelcomeCampViewAnchor;

import java.util.LinkedHashMap;
import java.util.Map;

/** The camp home's welcome tour: the guide anchors placed so far, by guide index. */
public class CampWelcomeViewModel extends ViewModel {

    private final Map<Integer, WelcomeCampViewAnchor> anchors = new LinkedHashMap<>();
    private final MutableLiveData<Map<Integer, WelcomeCampViewAnchor>> anchorsLiveData = new MutableLiveData<>();

    /** Places (or moves) the anchor of its index. */
    public void addAnchor(WelcomeCampViewAnchor anchor) {
        anchors.put(anchor.index, anchor);
        anchorsLiveData.setValue(new LinkedHashMap<>(anchors));
    }

    public LiveData<Map<Integer, WelcomeCampViewAnchor>> getAnchors() {
        return anchorsLiveData;
    }
}
