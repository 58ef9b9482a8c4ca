package unnamed;

import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.TrainingCampHomeActivity;

import java.util.function.Function;

/** The camp home's hell action: entering or leaving a hell camp reloads its status through the hell service. */
public class HomeStatusCallback implements Function<CampHomeStatus, Boolean> {

    private final TrainingCampHomeActivity activity;

    public HomeStatusCallback(TrainingCampHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean apply(CampHomeStatus status) {
        return activity.loadStatusForProduct(status);
    }
}
