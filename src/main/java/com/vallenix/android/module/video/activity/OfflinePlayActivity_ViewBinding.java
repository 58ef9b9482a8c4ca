/*
 * Adds the offline playback screen's views to the VideoActivity bindings. After the base
 * constructor binds the shared views, it binds the progress tip container, the direction icon, the
 * time text, the portrait speed text and the landscape download switch. Its unbind clears those
 * five fields and then calls the base unbind.
 */
package com.vallenix.android.module.video.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.vallenix.android.servant.R;
import unnamed.ViewBinder;

public class OfflinePlayActivity_ViewBinding extends VideoActivity_ViewBinding {

    private OfflinePlayActivity target;

    @UiThread
    public OfflinePlayActivity_ViewBinding(OfflinePlayActivity target, View source) {
        super(target, source);
        // Kept as OfflinePlayActivity so the fields that only the subclass has can be set; the
        // base class stores the same object as a VideoActivity.
        this.target = target;
        target.progressTipContainer = ViewBinder.findRequiredViewAsType(
            source,
            R.id.play_progress_tip_container,
            "field 'progressTipContainer'",
            ViewGroup.class
        );
        target.progressDirectionView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.play_progress_tip_direction,
            "field 'progressDirectionView'",
            ImageView.class
        );
        target.progressTipTimeView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.play_progress_tip_time,
            "field 'progressTipTimeView'",
            TextView.class
        );
        target.speedPortTextView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.speed_port,
            "field 'speedPortTextView'",
            TextView.class
        );
        target.landDownloadSwitch = ViewBinder.findRequiredViewAsType(
            source,
            R.id.land_download_switch,
            "field 'landDownloadSwitch'",
            ImageView.class
        );
    }

    @Override
    public void unbind() {
        OfflinePlayActivity target = this.target;
        // A repeated unbind throws here, before any base field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.progressTipContainer = null;
        target.progressDirectionView = null;
        target.progressTipTimeView = null;
        target.speedPortTextView = null;
        target.landDownloadSwitch = null;

        // The base unbind then nulls the shared fields and its own target.
        super.unbind();
    }
}
