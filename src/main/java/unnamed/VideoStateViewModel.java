package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Whether the room's videos play (true) or are paused. */
public class VideoStateViewModel extends ViewModel {
    private final MutableLiveData<Boolean> videoState = new MutableLiveData<>();

    public MutableLiveData<Boolean> getVideoStateLiveData() {
        return videoState;
    }
}
