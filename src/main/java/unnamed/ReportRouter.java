package unnamed;

import android.app.Activity;
import android.text.TextUtils;

/** Opens the solutions of a mock exam (jam) from the uni mock-exam report: all of them, or the wrong ones only. */
public class ReportRouter {

    private ReportRouter() {
    }

    /** tabType 1 opens the wrong solutions only; the solutions are those of the province the report was sat in. */
    public static boolean openReport(Activity activity, int courseId, int jamId, long provinceId,
                                     int sheetType, int tabType, String token) {
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path(String.format("/%s/mkds/%s/solution", CourseManager.getInstance().getTiCourse(courseId), jamId))
                .param("provinceId", provinceId)
                .param("onlyError", tabType == 1);
        if (!TextUtils.isEmpty(token)) {
            builder.param("token", token);
        }
        return Router.getInstance().open(activity, builder.build());
    }
}
