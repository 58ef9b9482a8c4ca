package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.module.jingpinban.home.welcome.WelcomeViewAnchor;

import java.util.HashMap;
import java.util.Map;

/** The premium-class home's welcome tip anchors published so far, by their index. */
public class WelcomeViewModel extends ViewModel {
    private final MutableLiveData<Map<Integer, WelcomeViewAnchor>> anchorMap = new MutableLiveData<>(new HashMap<>());

    public LiveData<Map<Integer, WelcomeViewAnchor>> getAnchorMap() {
        return anchorMap;
    }

    public void putAnchor(WelcomeViewAnchor anchor) {
        Map<Integer, WelcomeViewAnchor> map = new HashMap<>(anchorMap.getValue());
        map.put(anchor.index, anchor);
        anchorMap.setValue(map);
    }
}
