package com.vallenix.android.question.common.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.R;

/** The head of a report: the exercise's name and its time, each after its label. */
public class ReportTitleView extends FbLinearLayout {

    @BindView
    TextView titleLabelView;
    @BindView
    TextView titleTextView;
    @BindView
    TextView timeLabelView;
    @BindView
    TextView timeTextView;

    public ReportTitleView(Context context) {
        super(context);
    }

    public ReportTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.question_report_title_view, this);
        ButterKnife.bind(this);
    }

    public void setData(String titleLabel, String title, String timeLabel, String time) {
        titleLabelView.setText(titleLabel);
        titleTextView.setText(title);
        timeLabelView.setText(timeLabel);
        timeTextView.setText(time);
    }
}
