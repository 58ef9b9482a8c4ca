/*
 * Shows a signed change as a coloured badge: the sign picks the background and the arrow, and the
 * text shows the magnitude with its unit. The score panel creates two of these, one per score.
 */
package com.vallenix.android.one_to_one.lecture.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.one_to_one.R;

import java.text.DecimalFormat;

public class One2OneLectureReportChangeView extends FbLinearLayout {

    @BindView
    public ImageView changeIconView;
    @BindView
    public TextView changeTextView;
    @BindView
    public TextView changeTextUnitView;

    public One2OneLectureReportChangeView(Context context) {
        super(context);
    }

    public One2OneLectureReportChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public One2OneLectureReportChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initLayout(context, inflater, attrs);
        // Inflates the badge layout into this view and binds its three fields; setChangeValue
        // relies on them.
        inflater.inflate(R.layout.o2o_lecture_report_change_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Zero counts as a rise and gets the red background with the up arrow. The text drops the sign
     * and keeps at most one decimal: -3.26 shows as "3.3" with a down arrow, and 5.0 shows as "5".
     */
    public void setChangeValue(float value, String unit) {
        setBackgroundResource(value >= 0 ?
                R.drawable.o2o_lecture_report_popup_red : R.drawable.o2o_lecture_report_popup_blue);
        changeIconView.setImageResource(
                value >= 0 ? R.drawable.o2o_lecture_report_popup_up :
                        R.drawable.o2o_lecture_report_popup_down);
        changeTextView.setText(new DecimalFormat("#.#").format(Math.abs(value)));
        changeTextUnitView.setText(unit);
    }
}
