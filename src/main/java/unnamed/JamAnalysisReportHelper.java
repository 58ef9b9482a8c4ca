package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;
import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;
import com.vallenix.android.gwy.mkjxk.report.AnalysisReportHomeActivity;

/**
 * The report of an analysis lesson: the online report (its key points worked out from the user's
 * answers) where the lesson has one, else the teacher's manual report; or the report as a file to
 * download.
 */
public final class JamAnalysisReportHelper {

    private JamAnalysisReportHelper() {
    }

    public static void viewReport(Context context, JamAnalysisLessonDetail lessonDetail) {
        if (lessonDetail == null) {
            return;
        }
        if (lessonDetail.hasOnlineReport) {
            JamReportExtra extra = new JamReportExtra();
            if (lessonDetail.jamInfo != null) {
                extra.jamId = lessonDetail.jamInfo.id;
                extra.jamName = lessonDetail.jamInfo.title;
            }
            // the course of the lesson's exercise: the key points' solutions open under it
            if (lessonDetail.exciseTask != null && lessonDetail.exciseTask.exercise != null) {
                extra.tiCourse = lessonDetail.exciseTask.exercise.tikuPrefix;
            }
            if (lessonDetail.teacher != null) {
                extra.teacherAvatar = lessonDetail.teacher.avatar;
            }
            context.startActivity(new Intent(context, AnalysisReportHomeActivity.class)
                    .putExtra("jamAnalysisLessonId", lessonDetail.id)
                    .putExtra("jamReportExtra", extra));
        } else {
            Router.getInstance().open(context, "/jam_analysis/objective_manual_report/" + lessonDetail.id);
        }
    }

    /** Opens the lesson's report file (a PDF the analysis service makes) in the app's browser. */
    public static void downloadReport(Context context, JamAnalysisLessonDetail lessonDetail) {
        if (lessonDetail == null) {
            return;
        }
        String url = UrlScheme.getPrefix() + "course.example/jamanalysis/android/jam_analysis/report/download?user_lesson_id="
                + lessonDetail.id;
        Router.getInstance().open(context, "/browser?url=" + Uri.encode(url));
    }
}
