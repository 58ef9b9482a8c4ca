package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.module.vip_lecture.home.data.VIPLecture;

/** The VIP lecture a page shows, shared by the page's tabs. */
public class VIPLectureViewModel extends ViewModel {

    private final MutableLiveData<VIPLecture> lecture = new MutableLiveData<>();

    public MutableLiveData<VIPLecture> getLecture() {
        return lecture;
    }
}
