/*
 * Fills LiveBottomBarView's four view fields by finding their ids under the given root view; each
 * lookup fails with an error naming the field if the view is missing or of the wrong type. unbind
 * drops the target and clears those fields so the views can be released.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import unnamed.R;

public class LiveBottomBarView_ViewBinding implements Unbinder {

    private LiveBottomBarView target;

    public LiveBottomBarView_ViewBinding(LiveBottomBarView target, View view) {
        this.target = target;
        target.timeView = Utils.findRequiredViewAsType(view, R.id.bottom_bar_time,
                "field 'timeView'", TextView.class);
        target.pageNumView = Utils.findRequiredViewAsType(view, R.id.bottom_bar_page_num,
                "field 'pageNumView'", TextView.class);
        target.orientationView = Utils.findRequiredViewAsType(view, R.id.bottom_bar_orientation_switch,
                "field 'orientationView'", ImageView.class);
        target.chatSwitchView = Utils.findRequiredViewAsType(view, R.id.bottom_bar_chat_switch,
                "field 'chatSwitchView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LiveBottomBarView target = this.target;
        // The target is cleared before the fields, so this binding no longer holds the bar.
        this.target = null;
        target.timeView = null;
        target.pageNumView = null;
        target.orientationView = null;
        target.chatSwitchView = null;
    }

}
