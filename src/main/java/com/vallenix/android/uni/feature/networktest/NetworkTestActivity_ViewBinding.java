/*
 * Looks up each view the activity needs by resource id in the source view and stores it in the
 * matching package-visible field; unbind clears those fields again. The quoted field names go into
 * the library's error message if a required view is missing or has the wrong type.
 */
package com.vallenix.android.uni.feature.networktest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class NetworkTestActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the same activity's fields; unbind sets it to null to mark the
     * bindings as cleared.
     */
    private NetworkTestActivity target;

    public NetworkTestActivity_ViewBinding(NetworkTestActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.statusImageView = Utils.findRequiredViewAsType(source, R.id.network_test_status_image, "field 'statusImageView'", ImageView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.network_test_step_text, "field 'statusTextView'", TextView.class);
        target.testArea = Utils.findRequiredView(source, R.id.network_test_default_area, "field 'testArea'");
        target.testBtn = Utils.findRequiredView(source, R.id.network_test_test_btn, "field 'testBtn'");
        target.unavailableArea = Utils.findRequiredView(source, R.id.network_test_unavailable_area, "field 'unavailableArea'");
        target.unavailableCloseView = Utils.findRequiredView(source, R.id.network_test_unavailable_close, "field 'unavailableCloseView'");
        target.unavailableRetestView = Utils.findRequiredView(source, R.id.network_test_unavailable_retest, "field 'unavailableRetestView'");
        target.availableArea = Utils.findRequiredView(source, R.id.network_test_available_area, "field 'availableArea'");
        target.availableOkBtn = Utils.findRequiredView(source, R.id.network_test_available_ok, "field 'availableOkBtn'");
    }

    @Override
    public void unbind() {
        NetworkTestActivity target = this.target;
        // Unbinding works only once: a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views.
        target.titleBar = null;
        target.statusImageView = null;
        target.statusTextView = null;
        target.testArea = null;
        target.testBtn = null;
        target.unavailableArea = null;
        target.unavailableCloseView = null;
        target.unavailableRetestView = null;
        target.availableArea = null;
        target.availableOkBtn = null;
    }
}
