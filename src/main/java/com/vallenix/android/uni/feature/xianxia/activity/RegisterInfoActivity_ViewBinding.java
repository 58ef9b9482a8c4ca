/*
 * Assigns RegisterInfoActivity's six package-private view fields from the inflated hierarchy by
 * resource id and clears them on unbind. Each lookup fails at once if the id is missing or the
 * view is not of the field's type, so layout and fields must stay in step.
 */
package com.vallenix.android.uni.feature.xianxia.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class RegisterInfoActivity_ViewBinding implements Unbinder {
    private RegisterInfoActivity target;

    public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target, View source) {
        this.target = target;

        // Assignment order differs from the declaration order in the activity, but each lookup is
        // independent of the others.
        target.busNumberView = Utils.findRequiredViewAsType(source, R.id.bus_number, "field 'busNumberView'", TextView.class);
        target.seatNumberView = Utils.findRequiredViewAsType(source, R.id.seat_number, "field 'seatNumberView'", TextView.class);
        target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumberView'", TextView.class);
        target.loadErrorTipView = Utils.findRequiredViewAsType(source, R.id.load_error_tip, "field 'loadErrorTipView'", TextView.class);
        target.instructionTitleContainer = Utils.findRequiredViewAsType(source, R.id.instruction_title_container, "field 'instructionTitleContainer'", ViewGroup.class);
        target.instructionItemContainer = Utils.findRequiredViewAsType(source, R.id.instruction_item_container, "field 'instructionItemContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        RegisterInfoActivity target = this.target;
        // Clearing target first makes this a one-time call; a second unbind throws instead of
        // touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.busNumberView = null;
        target.seatNumberView = null;
        target.phoneNumberView = null;
        target.loadErrorTipView = null;
        target.instructionTitleContainer = null;
        target.instructionItemContainer = null;
    }
}
