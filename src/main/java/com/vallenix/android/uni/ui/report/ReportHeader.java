/*
 * Abstract base for report header views. It passes all three constructor forms to FbLinearLayout
 * and leaves bind, which fills the header from an ExerciseReport, to each subclass.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;

public abstract class ReportHeader extends FbLinearLayout {
    public ReportHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportHeader(Context context) {
        super(context);
    }

    public abstract void bind(ExerciseReport report);
}
