package unnamed;

import android.app.Activity;
import android.view.View;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.checkin.CheckInStatus;

/** The camp products' check-in: which camps have none, and the home's check-in entry. */
public final class ProductUtils {

    private ProductUtils() {
    }

    /** Camps whose check-in is not offered on the home, though their status has one: none. */
    public static boolean isExcluded(int productId) {
        return false;
    }

    /** Marks the home's check-in entry as done when the user has checked in today. */
    public static void showCheckIn(Activity activity, CheckInStatus status) {
        View entry = activity.findViewById(R.id.checkin);
        if (entry != null && status != null) {
            entry.setSelected(status.isCheckIn());
        }
    }
}
