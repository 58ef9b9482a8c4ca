package unnamed;

import android.util.Pair;

import com.vallenix.android.business.ke.data.Lecture;

/**
 * The sale status of a lecture from its time span: not started (0), running (1) or over (2), with
 * its label.
 */
public final class SaleStatusUtils {

    private SaleStatusUtils() {
    }

    public static Pair<Integer, String> getSaleStatus(Lecture lecture) {
        long now = System.currentTimeMillis();
        if (lecture == null || now < lecture.getStartTime()) {
            return Pair.create(0, "未开课");
        }
        if (lecture.getEndTime() == 0 || now < lecture.getEndTime()) {
            return Pair.create(1, "开课中");
        }
        return Pair.create(2, "已结课");
    }
}
