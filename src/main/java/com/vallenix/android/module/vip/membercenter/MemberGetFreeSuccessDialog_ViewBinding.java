/*
 * Fills MemberGetFreeSuccessDialog's container, message and button fields from a root view, and
 * each lookup requires a view with the stated id and type. unbind nulls them again, and a second
 * unbind throws because the target was already cleared.
 */
package com.vallenix.android.module.vip.membercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ui.RoundCornerButton;

import unnamed.R;
import butterknife.internal.Utils;

public class MemberGetFreeSuccessDialog_ViewBinding implements Unbinder {
    private MemberGetFreeSuccessDialog target;

    public MemberGetFreeSuccessDialog_ViewBinding(MemberGetFreeSuccessDialog target, View source) {
        this.target = target;

        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ViewGroup.class);
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", TextView.class);
        target.positiveBtn = Utils.findRequiredViewAsType(source, R.id.dialog_positive_btn, "field 'positiveBtn'", RoundCornerButton.class);
    }

    @Override
    public void unbind() {
        MemberGetFreeSuccessDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeat unbind throw.
        this.target = null;

        target.mainContainer = null;
        target.messageView = null;
        target.positiveBtn = null;
    }
}
