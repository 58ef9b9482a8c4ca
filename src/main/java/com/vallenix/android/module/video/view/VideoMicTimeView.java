/*
 * Shows a minutes-and-seconds time as four separate digit TextViews inflated from its own layout.
 */
package com.vallenix.android.module.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.R;

public class VideoMicTimeView extends FbLinearLayout {
    @BindView
    TextView minuteTenView;
    @BindView
    TextView minuteOneView;
    @BindView
    TextView secondTenView;
    @BindView
    TextView secondOneView;

    public VideoMicTimeView(Context context) {
        super(context);
    }

    public VideoMicTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMicTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // The two-argument inflate attaches the layout to this view, because the root passed is
        // non-null.
        inflater.inflate(R.layout.video_count_down_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Splits a second count into four digits: 754 gives 12 minutes and 34 seconds, shown as 1, 2,
     * 3, 4. The minute tens digit is taken mod 10, so 100 minutes or more wraps, and 6000 seconds
     * shows 00:00.
     */
    public void setSeconds(int seconds) {
        int minutes = seconds / 60;
        minuteTenView.setText("" + minutes / 10 % 10);
        minuteOneView.setText("" + minutes % 10);
        seconds = seconds % 60;
        secondTenView.setText("" + seconds / 10);
        secondOneView.setText("" + seconds % 10);
    }
}
