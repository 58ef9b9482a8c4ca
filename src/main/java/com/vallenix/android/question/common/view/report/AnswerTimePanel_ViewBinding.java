/*
 * ButterKnife binding for AnswerTimePanel. It assigns the description text, circle chart and total
 * time views from their ids in the inflated layout, and clears them on unbind.
 */
package com.vallenix.android.question.common.view.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;
import com.vallenix.android.ui.chart.PercentCircleView;

import butterknife.internal.Utils;

public class AnswerTimePanel_ViewBinding implements Unbinder {
    private AnswerTimePanel target;

    /**
     * Each id must be present with the expected type, a TextView or PercentCircleView, or
     * construction throws an exception that names the field.
     */
    public AnswerTimePanel_ViewBinding(AnswerTimePanel target, View source) {
        this.target = target;

        target.descView = Utils.findRequiredViewAsType(source, R.id.answer_time_desc, "field 'descView'", TextView.class);
        target.chatView = Utils.findRequiredViewAsType(source, R.id.answer_time_circle, "field 'chatView'", PercentCircleView.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.answer_time_total, "field 'totalTime'", TextView.class);
    }

    @Override
    public void unbind() {
        AnswerTimePanel target = this.target;
        // Unbinding clears target first, so any second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descView = null;
        target.chatView = null;
        target.totalTime = null;
    }
}
