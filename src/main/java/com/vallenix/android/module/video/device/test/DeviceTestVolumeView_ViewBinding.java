/*
 * Connects a DeviceTestVolumeView to its eight child views, volume_0 through volume_7, stored as
 * plain Views in volume0 to volume7. unbind sets those fields to null again. Each lookup is
 * required, so the view's layout must contain all eight ids before this constructor runs.
 */
package com.vallenix.android.module.video.device.test;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;

import butterknife.internal.Utils;

public class DeviceTestVolumeView_ViewBinding implements Unbinder {
    private DeviceTestVolumeView target;

    public DeviceTestVolumeView_ViewBinding(DeviceTestVolumeView target, View source) {
        this.target = target;

        // No class is requested, so any kind of View is accepted for each level.
        target.volume0 = Utils.findRequiredView(source, R.id.volume_0, "field 'volume0'");
        target.volume1 = Utils.findRequiredView(source, R.id.volume_1, "field 'volume1'");
        target.volume2 = Utils.findRequiredView(source, R.id.volume_2, "field 'volume2'");
        target.volume3 = Utils.findRequiredView(source, R.id.volume_3, "field 'volume3'");
        target.volume4 = Utils.findRequiredView(source, R.id.volume_4, "field 'volume4'");
        target.volume5 = Utils.findRequiredView(source, R.id.volume_5, "field 'volume5'");
        target.volume6 = Utils.findRequiredView(source, R.id.volume_6, "field 'volume6'");
        target.volume7 = Utils.findRequiredView(source, R.id.volume_7, "field 'volume7'");
    }

    @Override
    public void unbind() {
        // Clearing the target first makes a second unbind throw instead of clearing the fields
        // twice.
        DeviceTestVolumeView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.volume0 = null;
        target.volume1 = null;
        target.volume2 = null;
        target.volume3 = null;
        target.volume4 = null;
        target.volume5 = null;
        target.volume6 = null;
        target.volume7 = null;
    }
}
