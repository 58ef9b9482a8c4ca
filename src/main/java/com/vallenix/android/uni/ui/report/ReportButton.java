/*
 * A pair of buttons for viewing all solutions or only the wrong ones. Clicks are forwarded to a
 * Delegate, which must be set through setDelegate or Delegate.attach before the first click. Each
 * click then logs an event. bindReport shows and enables the wrong-only button only when the
 * report has wrong questions.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.DevLogger;

public class ReportButton extends FbLinearLayout {

    @BindView
    Button allBtn;
    @BindView
    Button wrongBtn;

    private Delegate delegate;

    public ReportButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportButton(Context context) {
        super(context);
    }


    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(2131494110, this);
        ButterKnife.bind(this);
        final ReportButton reportButton = this;
        allBtn.setOnClickListener(view -> reportButton.onAllClick(view));
        wrongBtn.setOnClickListener(view -> reportButton.onWrongClick(view));
    }

    private void onAllClick(View view) {
        // The delegate is called before logging, so a click with no delegate set throws before
        // anything is logged.
        delegate.onAllSolution();
        DevLogger.getInstance().logEvent(getContext(), "fb_report_all_solution");
    }

    private void onWrongClick(View view) {
        delegate.onWrongSolution();
        DevLogger.getInstance().logEvent(getContext(), "fb_report_wrong_solution");
    }

    public void bindReport(ExerciseReport report) {
        wrongBtn.setVisibility(report.hasWrongQuestion() ? VISIBLE : GONE);
        wrongBtn.setEnabled(report.hasWrongQuestion());
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }


    public static abstract class Delegate {

        /**
         * This is a convenience for registering this delegate on a button, and it replaces any
         * delegate set before.
         */
        public void attach(ReportButton reportButton) {
            reportButton.setDelegate(this);
        }

        public abstract void onWrongSolution();

        public abstract void onAllSolution();
    }
}
