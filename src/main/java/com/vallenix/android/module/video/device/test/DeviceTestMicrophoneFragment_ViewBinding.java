/*
 * Connects a DeviceTestMicrophoneFragment to its negative and positive buttons and its
 * DeviceTestVolumeView, looked up by id in source. unbind sets those fields to null again. The
 * volume view is requested as its own class, so the layout must hold that exact custom view under
 * volume_view.
 */
package com.vallenix.android.module.video.device.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;

import butterknife.internal.Utils;

public class DeviceTestMicrophoneFragment_ViewBinding implements Unbinder {
    private DeviceTestMicrophoneFragment target;

    public DeviceTestMicrophoneFragment_ViewBinding(DeviceTestMicrophoneFragment target,
                                                    View source) {
        this.target = target;

        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'btnNegative'",
                                                               TextView.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'btnPositive'",
                                                               TextView.class);
        target.volumeView = Utils.findRequiredViewAsType(source, R.id.volume_view, "field 'volumeView'",
                                                              DeviceTestVolumeView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second call throws instead of clearing
        // twice.
        DeviceTestMicrophoneFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnNegative = null;
        target.btnPositive = null;
        target.volumeView = null;
    }
}
