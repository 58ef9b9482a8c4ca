/*
 * Binds the layout views of Mp4Activity to its public fields. The constructor looks up each view
 * by id in source as a required view, assigning it to the target. unbind reverses this: it drops
 * the stored target first, then sets every bound field back to null, so a second call throws.
 */
package com.vallenix.android.module.video.refact.mp4;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;

import butterknife.internal.Utils;

public class Mp4Activity_ViewBinding implements Unbinder {
    public Mp4Activity target;

    @UiThread
    public Mp4Activity_ViewBinding(Mp4Activity target, View source) {
        this.target = target;

        // Each lookup names the field it fills, for the error reported when a required view is
        // missing or has the wrong type.
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ConstraintLayout.class);
        target.videoArea = Utils.findRequiredViewAsType(source, R.id.video_area, "field 'videoArea'", ConstraintLayout.class);
        target.teacherArea = Utils.findRequiredViewAsType(source, R.id.teacher_area, "field 'teacherArea'", ViewGroup.class);
        target.videoTopBarContainer = Utils.findRequiredViewAsType(source, R.id.video_top_bar_container, "field 'videoTopBarContainer'", ViewGroup.class);
        target.bottomBarContainer = Utils.findRequiredViewAsType(source, R.id.video_bottom_bar_container, "field 'bottomBarContainer'", ViewGroup.class);
        target.moreMenuContainer = Utils.findRequiredViewAsType(source, R.id.video_more_menu_container, "field 'moreMenuContainer'", ViewGroup.class);
        target.qualitySwitchContainer = Utils.findRequiredViewAsType(source, R.id.video_quality_switch_container, "field 'qualitySwitchContainer'", ViewGroup.class);
        target.loadingDialogBackground = Utils.findRequiredView(source, R.id.loading_dialog_background, "field 'loadingDialogBackground'");
        target.loadingDialogGroup = Utils.findRequiredViewAsType(source, R.id.loading_dialog_group, "field 'loadingDialogGroup'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Mp4Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind fails the null check above
        // instead of nulling the fields twice.
        this.target = null;

        target.rootContainer = null;
        target.videoArea = null;
        target.teacherArea = null;
        target.videoTopBarContainer = null;
        target.bottomBarContainer = null;
        target.moreMenuContainer = null;
        target.qualitySwitchContainer = null;
        target.loadingDialogBackground = null;
        target.loadingDialogGroup = null;
    }
}
