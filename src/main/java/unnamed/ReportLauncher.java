package unnamed;

import android.app.Activity;
import android.content.Context;

import com.vallenix.android.uni.feature.forecast.activity.ForecastHistoryActivity;

/**
 * The score-forecast reports of the current course: the list of the user's reports, or the report
 * of one forecast exam. An instance opens the report of an exercise just handed in, where its target
 * says.
 */
public class ReportLauncher {

    /** Opens a report from the given context. */
    public interface Target {
        void open(Context context);
    }

    private final Target target;

    public ReportLauncher(Target target) {
        this.target = target;
    }

    public void launch(Context context) {
        target.open(context);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new android.content.Intent(activity, ForecastHistoryActivity.class));
    }

    /** The solutions of a forecast exam, as ReportRouter opens a mock exam's (tabType 1: the wrong ones only). */
    public static void launch(Activity activity, int courseId, int jamId, long provinceId, int sheetType, int tabType,
                              String token) {
        ReportRouter.openReport(activity, courseId, jamId, provinceId, sheetType, tabType, token);
    }

    public static void launch(Activity activity, long jamId) {
        Router.getInstance().open(activity,
                String.format("/%s/gufen/%s/report", AppContext.getInstance().getCoursePrefix(), jamId));
    }
}
