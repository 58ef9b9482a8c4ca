package com.vallenix.android.essay.prime_manual.report;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity;

import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.servant.R;

import butterknife.BindView;
import io.reactivex.Observable;

/**
 * The report of a prime manual review exercise ("/{tiCourse}/prime_manual/report" with exerciseId):
 * the essay exercise report of that exercise, with the layout's empty score view bound.
 */
public class PrimeManualReportActivity extends EssayExerciseReportActivity {

    @BindView
    public LinearLayout reportScoreEmptyView;

    @Override
    protected Observable<ShenlunExerciseReport> requestReport() {
        return fetchReport(tiCourse, exerciseId);
    }

    /** The report shown: the essay exercise report of the exercise (a subclass may ask for another). */
    public Observable<ShenlunExerciseReport> fetchReport(String tiCourse, long exerciseId) {
        return super.requestReport();
    }

    @Override
    protected void bindBottomBar() {
        addDetailBar(report, findViewById(R.id.detail_bar_container));
    }

    /** The bar under the report that opens its details: here the essay report's own bar. */
    public void addDetailBar(ShenlunExerciseReport report, ViewGroup container) {
        super.bindBottomBar();
    }
}
