/*
 * Shows the report for a secret-paper exercise through the shared ReportActivity flow. It adds the
 * paper's average score and score rank to the loaded report and builds its own report fragment and
 * the fragment's url argument. It routes solutions without the ranking value and disallows redo.
 */
package com.vallenix.android.uni.feature.mijuan;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.activity.question.ReportActivity;
import com.vallenix.android.uni.data.question.report.ReportMeta;

import java.util.Locale;

import unnamed.DataSource;
import unnamed.ReportMetaApi;

/**
 * The route path has the same form as the url that setupFragment puts into the fragment arguments.
 */
@Route({"/{tiCourse}/report/mijuan"})
public class MijuanReportActivity extends ReportActivity {
    private ReportMeta reportMeta;

    @Override
    public void loadReport() throws Exception {
        // The extra report-meta request runs only when the superclass load left a non-null
        // exerciseReport; the merged report is then saved under tiCourse.
        super.loadReport();
        if (this.exerciseReport != null) {
            this.reportMeta = (ReportMeta) new ReportMetaApi(this.exerciseId).syncCall(getActivity());
            this.exerciseReport.setPaperAverageScore(this.reportMeta.getPaperAverageScore());
            this.exerciseReport.setPaperScoreRank(this.reportMeta.getPaperScoreRank());
            DataSource.getInstance().saveReport(this.tiCourse, this.exerciseReport);
        }
    }

    /** The secret paper's report is its lines: the score with the paper's average and rank, and each question. */
    @Override
    protected Fragment genReportFragment() {
        return new ReportFragment();
    }

    @Override
    public void viewSolution(int courseId, int exerciseId, int paperId, int solutionAtomId, int ranking) {
        // The ranking argument is not passed on to the solution screen.
        ActivityUtils.toSolution(this, courseId, exerciseId, paperId, solutionAtomId);
    }

    @Override
    public void setupFragment(Fragment fragment) {
        super.setupFragment(fragment);
        // Arguments already set by the superclass setup are kept and extended; a new Bundle is
        // used only when there were none.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("course_id", getCourseId());
        // Locale.US keeps the numbers in ASCII digits. For example, tiCourse "abc", course 3,
        // exercise 42 and from 1 give "/abc/report/mijuan?courseId=3&exerciseId=42&from=1".
        args.putString("url", String.format(Locale.US, "/%s/report/mijuan?courseId=%d&exerciseId=%d&from=%d", new Object[]{this.tiCourse, Integer.valueOf(getCourseId()), Integer.valueOf(this.exerciseId), Integer.valueOf(this.from)}));
        fragment.setArguments(args);
    }

    @Override
    public boolean canRedo() {
        return false;
    }
}
