package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.ke.detail.LectureSPUDetail;

/** The lecture product shown on a detail screen, held for the screen's parts. */
public class LectureSPUDetailViewModel extends ViewModel {

    private final MutableLiveData<LectureSPUDetail> detail = new MutableLiveData<>();

    public MutableLiveData<LectureSPUDetail> getDetail() {
        return detail;
    }
}
