package unnamed;

import android.app.Activity;

import com.vallenix.android.uni.feature.forecast.activity.ForecastHistoryActivity;

/**
 * The score-forecast reports of the current course: the list of the user's reports, or the report
 * of one forecast exam.
 */
public class ReportLauncher {

    public static void launch(Activity activity) {
        activity.startActivity(new android.content.Intent(activity, ForecastHistoryActivity.class));
    }

    public static void launch(Activity activity, long jamId) {
        Router.getInstance().open(activity,
                String.format("/%s/gufen/%s/report", AppContext.getInstance().getCoursePrefix(), jamId));
    }
}
