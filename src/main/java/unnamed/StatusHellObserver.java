package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.vallenix.android.training_camp.home.CampHomeStatus;

import java.util.function.Predicate;

/** Counts the camp statuses that switch the home to a hell camp (statistics event 10013231). */
public final class StatusHellObserver {

    private StatusHellObserver() {
    }

    public static void observe(LifecycleOwner owner, LiveData<DataResource> statusLiveData,
                               Predicate<CampHomeStatus> switchesToHell) {
        statusLiveData.observe(owner, resource -> {
            if (resource != null && resource.getData() instanceof CampHomeStatus
                    && switchesToHell.test((CampHomeStatus) resource.getData())) {
                EventLogger.log(10013231L);
            }
        });
    }
}
