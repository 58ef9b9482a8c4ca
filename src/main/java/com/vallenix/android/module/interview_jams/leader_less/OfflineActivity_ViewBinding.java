/*
 * Binds the bottom bar view to OfflineActivity after the base class binds its own views; the
 * lookup is required, so a layout without R.id.bottom_bar fails here.
 */
package com.vallenix.android.module.interview_jams.leader_less;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.vallenix.android.module.interview_jams.R;

public class OfflineActivity_ViewBinding extends BaseActivity_ViewBinding {
    public OfflineActivity activity;

    @UiThread
    public OfflineActivity_ViewBinding(OfflineActivity offlineActivity, View view) {
        super(offlineActivity, view);
        this.activity = offlineActivity;
        offlineActivity.bottomBar = Utils.findRequiredViewAsType(view, R.id.bottom_bar, "field 'bottomBar'", OfflineBottomBar.class);
    }
}
