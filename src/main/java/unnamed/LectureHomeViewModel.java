package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.one_to_one.One2OneKeApis;
import com.vallenix.android.one_to_one.reservation.data.O2OContentSets;
import com.vallenix.android.retrofit.observer.RspObserver;

/**
 * The one-to-one lecture home's content sets for a course and a teacher, loaded once when first
 * asked for. A failed load leaves the value unset.
 */
public class LectureHomeViewModel extends ViewModel {

    /** The course and teacher a lecture home is for; it makes the view model. */
    public static class LectureHomeParams implements ViewModelProvider.Factory {
        private final String tiCourse;
        private final long teacherId;

        public LectureHomeParams(String tiCourse, long teacherId) {
            this.tiCourse = tiCourse;
            this.teacherId = teacherId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new LectureHomeViewModel(tiCourse, teacherId);
        }
    }

    private final String tiCourse;
    private final long teacherId;
    private MutableLiveData<O2OContentSets> contentSets;

    LectureHomeViewModel(String tiCourse, long teacherId) {
        this.tiCourse = tiCourse;
        this.teacherId = teacherId;
    }

    public LiveData<O2OContentSets> getContentSets() {
        if (contentSets == null) {
            contentSets = new MutableLiveData<>();
            One2OneKeApis.getInstance().getLectureContentSets(tiCourse, teacherId)
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(MainSchedulers.main())
                    .subscribe(new RspObserver<O2OContentSets>() {
                        @Override
                        public void onSuccess(O2OContentSets data) {
                            contentSets.setValue(data);
                        }
                    });
        }
        return contentSets;
    }
}
