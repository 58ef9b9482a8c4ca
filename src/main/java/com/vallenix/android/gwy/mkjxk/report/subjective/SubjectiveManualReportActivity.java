/*
 * Shows the subjective manual report of a mock exam under its own title. It fetches the report for
 * the jamId request parameter and the given exercise, then upcasts it through castReport.
 * addDetailBar replaces the container's content with a single button. The button opens either the
 * exercise detail route or the jam detail route, depending on isExercise, and records a click
 * event.
 */
package com.vallenix.android.gwy.mkjxk.report.subjective;

import android.os.Bundle;
import android.view.ViewGroup;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.essay.prime_manual.report.PrimeManualReportActivity;
import com.vallenix.android.gwy.mkjxk.ApiTiKuJamAnalysis;
import com.vallenix.android.gwy.mkjxk.R;
import com.vallenix.android.gwy.mkjxk.data.SubjectiveManualReport;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.question.common.report.view.SolutionBar;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.RouteRequest;
import unnamed.Router;
import io.reactivex.Observable;

@Route("/{tiCourse}/jam_analysis/subjective_manual_report")
public class SubjectiveManualReportActivity extends PrimeManualReportActivity {
    @PathVariable
    public String tiCourse;
    @RequestParam
    public int jamId;
    @RequestParam
    public boolean isExercise;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is replaced only after the base class's onCreate has run.
        titleBar.setTitle(getString(R.string.mkds_analysis_report));
    }

    @Override
    public Observable<ShenlunExerciseReport> fetchReport(String tiCourse, long exerciseId) {
        // Unlike the detail routes, this call passes the jamId request parameter along with the
        // exercise id.
        return ApiTiKuJamAnalysis.create().subjectiveManualReport(tiCourse, jamId, exerciseId)
                .map(SubjectiveManualReportActivity::castReport);
    }

    @Override
    public void addDetailBar(ShenlunExerciseReport report, ViewGroup container) {
        // Clearing the container first stops repeated calls from stacking several bars.
        container.removeAllViews();
        android.content.Context context = container.getContext();
        SolutionBar solutionbar = new SolutionBar(context);
        // Only the middle button is given text, and its click opens the detail page before it is
        // tracked.
        solutionbar.setButtons(null, "查看报告详情", null,
                (v) -> {
                    openDetailPage(report);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        container.addView(solutionbar);
    }

    public final void openDetailPage(ExerciseReport report) {
        // With tiCourse "xingce", this opens /xingce/jam_analysis/manual_report/detail_exercise
        // with exerciseId. The else branch also sends jamId and paperId to detail_jam.
        if (isExercise) {
            Router.getInstance().open(this, new RouteRequest.RouteRequestBuilder()
                    .path(String.format("/%s/jam_analysis/manual_report/detail_exercise",
                            tiCourse))
                    .param("exerciseId", report.getExerciseId()).build());
        } else {
            Router.getInstance().open(this, new RouteRequest.RouteRequestBuilder()
                    .path(String.format("/%s/jam_analysis/manual_report/detail_jam",
                            tiCourse))
                    .param("jamId", jamId)
                    .param("exerciseId", report.getExerciseId())
                    .param("paperId", report.getPaperId()).build());
        }
    }

    // Maps the manual report of the stream in fetchReport.
    public static ShenlunExerciseReport castReport(SubjectiveManualReport report) throws Exception {
        // Compiles without a cast, so SubjectiveManualReport is a subtype of
        // ShenlunExerciseReport.
        return report;
    }
}
