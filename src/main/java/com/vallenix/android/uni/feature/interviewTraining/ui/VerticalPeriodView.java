package com.vallenix.android.uni.feature.interviewTraining.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.truman.util.TimeUtils;

/** The time of day of one row of the enroll calendar, its start above its end ("19:00", "至", "21:00"). */
public class VerticalPeriodView extends FbLinearLayout {

    private TextView startView;
    private TextView endView;

    public VerticalPeriodView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        startView = addText(context);
        addText(context).setText("至");
        endView = addText(context);
    }

    private TextView addText(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setTextColor(getResources().getColor(R.color.text_gray));
        addView(text);
        return text;
    }

    public void render(long startTime, long endTime) {
        startView.setText(TimeUtils.formatHourMinute(startTime));
        endView.setText(TimeUtils.formatHourMinute(endTime));
    }
}
