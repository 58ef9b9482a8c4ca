package com.vallenix.android.module.video.dlna;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallenix.android.app.ui.titlebar.TitleBar;

import unnamed.R;

/** Binds DLNAControlActivity's progress text and title bar of video_dlna_control_activity. */
public class DLNAControlActivity_ViewBinding implements Unbinder {
    private DLNAControlActivity target;

    @UiThread
    public DLNAControlActivity_ViewBinding(DLNAControlActivity target, View source) {
        this.target = target;
        target.progressMessageView = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progressMessageView'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DLNAControlActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressMessageView = null;
        target.titleBar = null;
    }
}
