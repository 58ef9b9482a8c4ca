package unnamed;

import com.vallenix.android.module.jingpinban.common.Task;

/** A screen that shows a premium class's week report in place (instead of the browser page). */
public interface WeekReportViewer {
    void showWeekReport(Task.WeekReport weekReport);
}
