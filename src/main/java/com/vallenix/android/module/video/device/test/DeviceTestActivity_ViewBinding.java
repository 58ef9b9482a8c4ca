/*
 * Connects a DeviceTestActivity to its views. The constructor looks up seven views by id inside
 * source and stores them in the activity's fields, and unbind later sets those fields to null. The
 * constructor needs source to already contain every id: each lookup is required, and a missing
 * view or a view of the wrong class fails with an exception that names the field.
 */
package com.vallenix.android.module.video.device.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;

import butterknife.internal.Utils;

public class DeviceTestActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is set to null by unbind, which is how a
     * repeated unbind is detected.
     */
    private DeviceTestActivity target;

    public DeviceTestActivity_ViewBinding(DeviceTestActivity target,
                                          View source) {
        this.target = target;

        target.step1Button = Utils.findRequiredViewAsType(source, R.id.step_1_button, "field 'step1Button'",
                                                               TextView.class);
        target.step1Text = Utils.findRequiredViewAsType(source, R.id.step_1_text, "field 'step1Text'",
                                                             TextView.class);
        target.step1Ok = Utils.findRequiredViewAsType(source, R.id.step_1_ok, "field 'step1Ok'",
                                                           ImageView.class);
        target.step2Button = Utils.findRequiredViewAsType(source, R.id.step_2_button, "field 'step2Button'",
                                                               TextView.class);
        target.step2Text = Utils.findRequiredViewAsType(source, R.id.step_2_text, "field 'step2Text'",
                                                             TextView.class);
        // No class is requested here, so stepDivider only has to be some View.
        target.stepDivider = Utils.findRequiredView(source, R.id.step_divider, "field 'stepDivider'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'",
                                                             ViewPager2.class);
    }

    @Override
    public void unbind() {
        // Takes the target and sets it to null before the fields are cleared, so a second call
        // finds null and throws instead of clearing twice.
        DeviceTestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.step1Button = null;
        target.step1Text = null;
        target.step1Ok = null;
        target.step2Button = null;
        target.step2Text = null;
        target.stepDivider = null;
        target.viewPager = null;
    }
}
