package unnamed;

import com.vallenix.android.gwy.mkds.data.PositionReport;
import com.vallenix.android.gwy.question.exercise.report.PositionStatisticsRender;

/** Makes the position block of a mock-exam report from the user's position report. */
public final class PositionStatisticsHelper {

    private PositionStatisticsHelper() {
    }

    /** The block's data; null (no block) without a position report or with no candidate counted in it. */
    public static PositionStatisticsRender.Data createData(PositionReport report) {
        if (report == null || report.getTotal() <= 0) {
            return null;
        }
        return new PositionStatisticsRender.Data(report.getRank(), report.getTotal(), report.getHighestScore(),
                report.getAvgScore());
    }
}
