package com.vallenix.android.module.video.play.page.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;

/** The choice of the playback speed, the current one marked. */
public class SpeedSelectView extends LinearLayout {

    /** Told the chosen speed. */
    public interface OnSpeedSelected {
        void onSelected(float speed);
    }

    public SpeedSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xE6000000);
        setVisibility(GONE);
    }

    public void setData(float[] speeds, float current, OnSpeedSelected listener) {
        removeAllViews();
        for (float speed : speeds) {
            TextView row = new TextView(getContext());
            row.setText(speed + "X");
            row.setTextColor(speed == current ? 0xFF3C7CFC : 0xFFFFFFFF);
            int padding = DisplayUtils.dp2px(12);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> listener.onSelected(speed));
            addView(row);
        }
    }
}
