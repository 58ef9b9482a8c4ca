/*
 * Binds the prime manual report screen: the inherited report views are bound first by the
 * superclass constructor, then one more view, the LinearLayout for the empty score state, is
 * looked up in the same source view.
 */
package com.vallenix.android.essay.prime_manual.report;

import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity_ViewBinding;
import com.vallenix.android.essay.module.R;

import butterknife.internal.Utils;

public class PrimeManualReportActivity_ViewBinding extends EssayExerciseReportActivity_ViewBinding {
    private PrimeManualReportActivity target;

    public PrimeManualReportActivity_ViewBinding(final PrimeManualReportActivity target, View source) {
        super(target, source);
        this.target = target;

        // The lookup fails if the id is missing or the view is not a LinearLayout, and the quoted
        // field name is used in that error.
        target.reportScoreEmptyView = Utils.findRequiredViewAsType(source, R.id.report_score_empty, "field 'reportScoreEmptyView'", LinearLayout.class);
    }
}
