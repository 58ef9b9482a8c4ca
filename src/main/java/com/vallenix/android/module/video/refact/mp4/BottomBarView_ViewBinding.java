/*
 * Binds the bottom bar layout's views into BottomBarView's package-visible fields and clears them
 * on unbind. The constructor looks up each id under source; unbind drops the activity-side
 * references.
 */
package com.vallenix.android.module.video.refact.mp4;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class BottomBarView_ViewBinding implements Unbinder {
    private BottomBarView target;

    public BottomBarView_ViewBinding(BottomBarView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has another view type; the
        // quoted text names the field in that error.
        target.playView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_play, "field 'playView'", ImageView.class);
        target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar_seek_bar, "field 'progressSeekBar'", SeekBar.class);
        target.progressTextView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_progress_text, "field 'progressTextView'", TextView.class);
        target.speedView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_speed, "field 'speedView'", TextView.class);
        target.qualityView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_quality, "field 'qualityView'", TextView.class);
        target.orientationView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_orientation_switch, "field 'orientationView'", ImageView.class);
    }

    @Override
    public void unbind() {
        BottomBarView target = this.target;
        // The binding forgets its target before clearing the fields, so it no longer holds the
        // view object afterwards.
        this.target = null;

        target.playView = null;
        target.progressSeekBar = null;
        target.progressTextView = null;
        target.speedView = null;
        target.qualityView = null;
        target.orientationView = null;
    }


}
