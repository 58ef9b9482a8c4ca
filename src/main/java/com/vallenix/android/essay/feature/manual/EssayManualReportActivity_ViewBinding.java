/*
 * Binds the manual report activity's views: the parent binding handles the inherited fields, then
 * this constructor adds one extra view.
 */
package com.vallenix.android.essay.feature.manual;

import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity_ViewBinding;
import com.vallenix.android.essay.module.R;

import butterknife.internal.Utils;

public class EssayManualReportActivity_ViewBinding extends EssayExerciseReportActivity_ViewBinding {
    private EssayManualReportActivity target;

    public EssayManualReportActivity_ViewBinding(EssayManualReportActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the layout lacks this id or the view is not a
        // LinearLayout.
        target.reportScoreEmptyView = Utils.findRequiredViewAsType(source, R.id.report_score_empty, "field 'reportScoreEmptyView'", LinearLayout.class);
    }
}
