/*
 * Fills the quick-practice report summary from an `ExerciseReport` with a question count line and
 * a correct count. `init` adds a fixed background after the base class inflates the layout.
 * `render` writes both fields on each call.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.ExerciseReport;

public class ReportDescQuick extends BaseReportDescView<ExerciseReport> {

    public ReportDescQuick(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportDescQuick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportDescQuick(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_report_desc_quick;
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // super.init runs first so the layout from getLayoutId is inflated before the background
        // is set.
        super.init(context, inflater, attrs);
        setBackgroundResource(R.drawable.report_desc_quick_bg);
    }

    @Override
    public void render(ExerciseReport data) {
        // The question count goes through a formatted string resource, while the correct count is
        // shown as a bare number.
        questionCountView().setText(getResources().getString(R.string.report_desc_question_count, data.getQuestionCount()));
        correctCountView().setText(String.valueOf(data.getCorrectCount()));
    }

    private TextView correctCountView() {
        return (TextView) findViewById(R.id.text_report_desc_correct_count);
    }

    private TextView questionCountView() {
        return (TextView) findViewById(R.id.text_report_desc_question_count);
    }
}
