/*
 * Binds the four digit TextViews of a VideoMicTimeView by resource id, in the order minute tens,
 * minute ones, second tens, second ones, and releases them again. unbind clears the stored target
 * before nulling the fields, so any second call finds it null and throws IllegalStateException.
 * setSeconds on the target must not run after unbind, since every digit field is then null.
 */
package com.vallenix.android.module.video.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.R;
import unnamed.ViewBinder;

@SuppressWarnings(value = "all")
public class VideoMicTimeView_ViewBinding implements Unbinder {

    private VideoMicTimeView target;

    @UiThread
    public VideoMicTimeView_ViewBinding(VideoMicTimeView target, View source) {
        this.target = target;

        target.minuteTenView = ViewBinder.findRequiredViewAsType(source, R.id.minute_ten, "field 'minuteTenView'", TextView.class);
        target.minuteOneView = ViewBinder.findRequiredViewAsType(source, R.id.minute_one, "field 'minuteOneView'", TextView.class);
        target.secondTenView = ViewBinder.findRequiredViewAsType(source, R.id.second_ten, "field 'secondTenView'", TextView.class);
        target.secondOneView = ViewBinder.findRequiredViewAsType(source, R.id.second_one, "field 'secondOneView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoMicTimeView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.minuteTenView = null;
        target.minuteOneView = null;
        target.secondTenView = null;
        target.secondOneView = null;
    }
}
