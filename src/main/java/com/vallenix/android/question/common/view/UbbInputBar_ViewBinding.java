/*
 * Binds UbbInputBar's edit field, length label and confirm button by id from the inflated layout,
 * and clears them on unbind.
 */
package com.vallenix.android.question.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class UbbInputBar_ViewBinding implements Unbinder {
    private UbbInputBar target;

    public UbbInputBar_ViewBinding(UbbInputBar target, View source) {
        this.target = target;

        target.editView = Utils.findRequiredViewAsType(source, R.id.ubb_input_edit, "field 'editView'", EditText.class);
        target.lenView = Utils.findRequiredViewAsType(source, R.id.ubb_input_len, "field 'lenView'", TextView.class);
        // The confirm view is looked up without a type check, since only a plain View is needed to
        // take clicks.
        target.confirmView = Utils.findRequiredView(source, R.id.ubb_input_confirm, "field 'confirmView'");
    }

    @Override
    public void unbind() {
        UbbInputBar target = this.target;
        // A second unbind throws rather than passing silently, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the bar's references to its child views.
        target.editView = null;
        target.lenView = null;
        target.confirmView = null;
    }
}
