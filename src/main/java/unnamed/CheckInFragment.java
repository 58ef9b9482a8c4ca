package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.training_camp.checkin.CheckInStatus;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.services.CampTikuApis;

/** The camp home's check-in state: today's check-in status of the camp last bound. */
public class CheckInFragment extends BaseViewModel {

    private final ObservableResult<CheckInStatus> checkInStatus = new ObservableResult<>();

    public LiveData<CheckInStatus> getCheckInStatus() {
        return checkInStatus;
    }

    /** Loads today's check-in status of the camp. */
    public void setCampStatus(CampHomeStatus status) {
        CampTikuApis.create().getTodayCheckInStatus(status.getCoursePrefix(), status.getProductId())
                .subscribe(new BaseApiObserver<CheckInStatus>() {
                    @Override
                    public void onSuccess(@NonNull CheckInStatus value) {
                        checkInStatus.publish(value);
                    }
                });
    }
}
