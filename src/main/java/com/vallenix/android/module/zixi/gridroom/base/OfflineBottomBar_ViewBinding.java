package com.vallenix.android.module.zixi.gridroom.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.zixi.R;

import unnamed.ViewFinder;

/**
 * Looks up each bar view by id under source and assigns it to the field of the same role. Every
 * lookup is the required kind, so the layout must contain all six ids. The string names the target
 * field.
 */
public class OfflineBottomBar_ViewBinding implements Unbinder {
    @UiThread
    public OfflineBottomBar_ViewBinding(OfflineBottomBar target, View source) {
        target.playView = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bar_play, "field 'playView'", ImageView.class);
        target.progressSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bar_seek_bar, "field 'progressSeekBar'", SeekBar.class);
        target.progressTextView = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bar_progress_text, "field 'progressTextView'", TextView.class);
        target.speedView = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bar_speed, "field 'speedView'", TextView.class);
        target.orientationSwitchView = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bar_orientation_switch, "field 'orientationSwitchView'", ImageView.class);
        target.fullScreenSwitchView = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bar_full_screen_switch, "field 'fullScreenSwitchView'", ImageView.class);
    }
}
