package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Whether someone in the room is speaking now. */
public class SpeakingViewModel extends ViewModel {
    private final MutableLiveData<Boolean> speaking = new MutableLiveData<>();

    public MutableLiveData<Boolean> getSpeaking() {
        return speaking;
    }
}
