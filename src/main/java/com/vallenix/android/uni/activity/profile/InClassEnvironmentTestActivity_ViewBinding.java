/*
 * Binds InClassEnvironmentTestActivity's two test cells by id and clears them on unbind.
 */
package com.vallenix.android.uni.activity.profile;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.ProfileItem;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class InClassEnvironmentTestActivity_ViewBinding implements Unbinder {
    private InClassEnvironmentTestActivity target;

    public InClassEnvironmentTestActivity_ViewBinding(InClassEnvironmentTestActivity target, View source) {
        this.target = target;

        // A missing id or a view that is not a ProfileItem throws at bind time.
        target.audioTestCell = Utils.findRequiredViewAsType(source, R.id.cell_in_class_audio_test, "field 'audioTestCell'", ProfileItem.class);
        target.networkTestCell = Utils.findRequiredViewAsType(source, R.id.cell_in_class_network_test, "field 'networkTestCell'", ProfileItem.class);
    }

    @Override
    public void unbind() {
        InClassEnvironmentTestActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.audioTestCell = null;
        target.networkTestCell = null;
    }
}
