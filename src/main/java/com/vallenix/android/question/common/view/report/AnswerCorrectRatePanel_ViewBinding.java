/*
 * ButterKnife binding for AnswerCorrectRatePanel. It looks up the three rate TextViews by id in
 * the inflated layout and assigns them to the panel's fields, and unbind nulls them again.
 */
package com.vallenix.android.question.common.view.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class AnswerCorrectRatePanel_ViewBinding implements Unbinder {
    private AnswerCorrectRatePanel target;

    /**
     * Each lookup requires the id to exist and to be a TextView, otherwise it throws an exception
     * that names the field.
     */
    public AnswerCorrectRatePanel_ViewBinding(AnswerCorrectRatePanel target, View source) {
        this.target = target;

        target.correctRateMaxView = Utils.findRequiredViewAsType(source, R.id.correctRateMax, "field 'correctRateMaxView'", TextView.class);
        target.correctRateAvgView = Utils.findRequiredViewAsType(source, R.id.correctRateAvg, "field 'correctRateAvgView'", TextView.class);
        target.correctRateBeatView = Utils.findRequiredViewAsType(source, R.id.correctRateBeat, "field 'correctRateBeatView'", TextView.class);
    }

    @Override
    public void unbind() {
        AnswerCorrectRatePanel target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.correctRateMaxView = null;
        target.correctRateAvgView = null;
        target.correctRateBeatView = null;
    }
}
