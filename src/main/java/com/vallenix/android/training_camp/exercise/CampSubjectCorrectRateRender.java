/*
 * Builds the summary block of a camp subject report as three rows: full mark, score and time used,
 * all tinted with the same blue colour. createView passes the wrapped MixReport to an
 * ExerciseSummaryRender.SummaryViewBuilder. The builder's onBuildSummary hook calls addScoreRows
 * to fill the container the builder supplies.
 */
package com.vallenix.android.training_camp.exercise;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.gwy.question.R;
import com.vallenix.android.gwy.question.exercise.report.ExerciseSummaryRender;
import com.vallenix.android.gwy.question.exercise.report.ReportRender;
import com.vallenix.android.question.common.data.MixReport;

import androidx.lifecycle.LifecycleOwner;
import unnamed.NumberFormatUtils;

public class CampSubjectCorrectRateRender extends ReportRender<CampSubjectCorrectRateRender.Data> {

    public CampSubjectCorrectRateRender(Context context, LifecycleOwner lifecycleHost, ViewGroup parent) {
        super(context, lifecycleHost, parent);
    }

    /**
     * Holder that the report activity puts in its render list. The render adapter matches this
     * class to CampSubjectCorrectRateRender.
     */
    public static class Data extends BaseData {
        public MixReport report;

        public Data(MixReport report) {
            this.report = report;
        }
    }

    @Override
    public View createView(Data data) {
        return new ExerciseSummaryRender.SummaryViewBuilder() {

            @Override
            public void onBuildSummary(ExerciseReport report, LinearLayout container) {
                // Rows are added to the container that the builder passes in, not to a container
                // owned by this render.
                addScoreRows(report, container);
            }

        }.build(context, data.report);
    }

    /**
     * Appends rows in a fixed order: full mark, score, then elapsed time. The score is cast to
     * float and both marks are formatted to one decimal place.
     */
    public final void addScoreRows(ExerciseReport report, LinearLayout container) {
        container.addView(ExerciseSummaryRender.createItemView(context,
                ExerciseSummaryRender.createItem("满分", NumberFormatUtils.format(report.getFullMark(), 1),
                        "分", context.getResources().getColor(R.color.fb_blue))));
        container.addView(ExerciseSummaryRender.createItemView(context,
                ExerciseSummaryRender.createItem("得分", NumberFormatUtils.format((float) report.getScore(), 1),
                        "分", context.getResources().getColor(R.color.fb_blue))));
        // The time row gets its value and its unit from two separate ExerciseSummaryRender calls
        // on the same elapsed time.
        container.addView(ExerciseSummaryRender.createItemView(context,
                ExerciseSummaryRender.createItem("用时",
                        ExerciseSummaryRender.getElapsedTimeValue(report.getElapsedTime()),
                        ExerciseSummaryRender.getElapsedTimeUnit(report.getElapsedTime()),
                        context.getResources().getColor(R.color.fb_blue))));
    }
}
