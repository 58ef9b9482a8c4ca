/*
 * ButterKnife binder for OfflineBottomBar. The constructor looks up each control by id in the
 * source view and stores it in the matching public field. unbind clears those fields again so the
 * views are no longer held.
 */
package com.vallenix.android.module.zixi.gridroom.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.zixi.R;

import butterknife.internal.Utils;

public class OfflineBottomBar_ViewBinding implements Unbinder {
    private OfflineBottomBar target;

    @UiThread
    public OfflineBottomBar_ViewBinding(OfflineBottomBar target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so the layout must contain all six ids.
        target.playView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_play, "field 'playView'", ImageView.class);
        target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar_seek_bar, "field 'progressSeekBar'", SeekBar.class);
        target.progressTextView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_progress_text, "field 'progressTextView'", TextView.class);
        target.speedView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_speed, "field 'speedView'", TextView.class);
        target.orientationSwitchView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_orientation_switch, "field 'orientationSwitchView'", ImageView.class);
        target.fullScreenSwitchView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_full_screen_switch, "field 'fullScreenSwitchView'", ImageView.class);
    }

    @Override
    public void unbind() {
        OfflineBottomBar target = this.target;
        // A second unbind fails with IllegalStateException. this.target is cleared before the
        // fields so that this check trips on the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playView = null;
        target.progressSeekBar = null;
        target.progressTextView = null;
        target.speedView = null;
        target.orientationSwitchView = null;
        target.fullScreenSwitchView = null;
    }
}
