/*
 * Shows one row of a practice-progress list: a heading naming how many times the questions were
 * practiced, with that number highlighted, then a single-segment progress bar. Below these come
 * the answered count over the question total and the accuracy percentage. The layout is inflated
 * and injected in init, and render then fills all four views from one ProgressReport and the
 * total.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.sikao.ProgressReport;

public class ProgressReportItem extends FbLinearLayout {

    /**
     * Converted from dip to pixels once, when the class loads, and shared by every instance.
     */
    private static final int paddingV = UIUtils.dip2pix(8);
    private static final int paddingH = UIUtils.dip2pix(15);

    @ViewId(R.id.text_question)
    private TextView questionView;

    @ViewId(R.id.question_count_progress)
    private QuestionCountProgress progressView;

    @ViewId(R.id.text_count)
    private TextView countView;

    @ViewId(R.id.text_accuracy)
    private TextView accuracyView;

    public ProgressReportItem(Context context) {
        super(context);
    }

    public ProgressReportItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressReportItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.init(context, layoutInflater, attributeSet);

        // Attaches the inflated layout directly to this view, then injects the fields. Orientation
        // and padding are applied afterwards to this outer layout.
        layoutInflater.inflate(R.layout.view_progress_report_item, this, true);
        Injector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(paddingH, paddingV, paddingH, paddingV);
    }

    public void render(int questionCount, ProgressReport report) {
        String text = getContext().getString(R.string.question_practice_n_times, report.getCount());
        // The highlight always starts at the fourth character, so the formatted heading must place
        // the count there. A count of 12 highlights characters 3 up to 5.
        int start = 3;
        int end = start + String.valueOf(report.getCount()).length();
        questionView.setText(SpanUtils.buildForegroundSpanWithColorId(getContext(), text, R.color.text_emph, start, end));
        progressView.render(questionCount, report);
        countView.setText(
                getContext().getString(R.string.question_practice_count, report.getAnswerCount(), questionCount));
        // The float cast avoids integer division, for example 7 correct of 9 answered gives 77.78,
        // which rounds to 78. With 0 answered and 0 correct the division gives NaN instead of
        // throwing, and Math.round turns that into 0.
        int accuracy = Math.round((float)report.getCorrectCount() / report.getAnswerCount() * 100);
        accuracyView.setText(getContext().getString(R.string.question_accuracy, accuracy));
    }
}
