/*
 * Shows a report title row made of two label and value pairs, one for a title and one for a time.
 * The row is inflated from a layout and bound with ButterKnife in initView.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public class ReportTitleView extends FbLinearLayout{

    @BindView
    TextView titleLabelView;
    @BindView
    TextView titleTextView;
    @BindView
    TextView timeLabelView;
    @BindView
    TextView timeTextView;

    public ReportTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReportTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTitleView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(2131494375, this);
        ButterKnife.bind(this);
    }

    /**
     * Each argument goes straight to its TextView with no formatting, and a null argument shows as
     * empty text. bindTitle may only be called after initView has bound the fields.
     */
    public void bindTitle(String titleLabel, String title, String timeLabel, String time) {
        titleLabelView.setText(titleLabel);
        titleTextView.setText(title);
        timeLabelView.setText(timeLabel);
        timeTextView.setText(time);
    }
}
