package unnamed;

import com.vallenix.android.business.question.data.report.ExerciseReport;

/** Logs what a report with an analysis video shows and what is tapped on it. */
public final class VideoLauncher {

    private VideoLauncher() {
    }

    /** The analysis video of an essay question ({@code fromPurchase}: after the member offer was tapped). */
    public static void launch(androidx.fragment.app.FragmentActivity activity, long questionId, boolean fromPurchase, boolean autoPlay) {
        Router.getInstance().open(activity, String.format("/shenlun/question/%s/video", questionId));
    }

    public static void onReportShown(ExerciseReport report) {
        if (report.hasVideo()) {
            EventLogger.record("report.video.shown", java.util.Collections.singletonMap("paperId", report.getPaperId()));
        }
    }

    public static void onButtonClick(ExerciseReport report, String button) {
        if (report.hasVideo()) {
            EventLogger.record("report.video.button", java.util.Collections.singletonMap("button", button));
        }
    }

    /** Logs the exercise page the pager opened on, with its question. */
    public static void launch(androidx.fragment.app.FragmentActivity activity, androidx.viewpager.widget.ViewPager pager,
                              ExercisePresenter presenter, int position) {
        EventLogger.record("exercise.page.shown",
                java.util.Collections.singletonMap("questionId", presenter.getQuestionList().getQuestionId(position)));
    }
}
