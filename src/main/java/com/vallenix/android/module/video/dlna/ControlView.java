/*
 * Custom ConstraintLayout that fills itself with the DLNA playback control layout when it is
 * built, both from code and from XML attributes.
 */
package com.vallenix.android.module.video.dlna;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.R;

/**
 * 播放控制栏
 */

public class ControlView extends ConstraintLayout {
    public ControlView(Context context) {
        super(context);

        // Inflating with this view as the root attaches the layout's children directly under it,
        // so no extra wrapper level is added.
        LayoutInflater.from(context)
                .inflate(R.layout.video_dlna_control_view, this);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context)
                .inflate(R.layout.video_dlna_control_view, this);
    }
}
