package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The comments on the screen's questions; reloaded for the course when the comment screen returns. */
public class CommentViewModel extends ViewModel {
    private final MutableLiveData<String> reloads = new MutableLiveData<>();

    public void reload(String tiCourse) {
        reloads.setValue(tiCourse);
    }

    public LiveData<String> getReloads() {
        return reloads;
    }
}
