/*
 * Connects a DeviceTestCameraFragment to its card view and its negative and positive buttons,
 * looked up by id in source. unbind sets those fields to null again. Each lookup is required, so a
 * layout without one of these ids fails at construction.
 */
package com.vallenix.android.module.video.device.test;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;

import butterknife.internal.Utils;

public class DeviceTestCameraFragment_ViewBinding implements Unbinder {
    private DeviceTestCameraFragment target;

    public DeviceTestCameraFragment_ViewBinding(DeviceTestCameraFragment target,
                                                View source) {
        this.target = target;

        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'",
                                                            CardView.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'btnNegative'",
                                                               TextView.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'btnPositive'",
                                                               TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds the target already null and throws instead of running again.
        DeviceTestCameraFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardView = null;
        target.btnNegative = null;
        target.btnPositive = null;
    }
}
