/*
 * Assigns the five TextViews of the at-me dialog layout to the dialog's fields and clears them
 * again on unbind. The constructor must run before the dialog uses those fields. unbind nulls the
 * target first and then each field, and a second unbind throws because the target is already null.
 */
package com.vallenix.android.im.chat.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.vallenix.android.im.R;

import butterknife.internal.Utils;

public class AtMeMessageDialog_ViewBinding implements Unbinder {
    private AtMeMessageDialog target;

    /**
     * Each lookup throws, naming the quoted field, when its id is missing under view or the view
     * found is not a TextView.
     */
    public AtMeMessageDialog_ViewBinding(AtMeMessageDialog atMeMessageDialog, View view) {
        this.target = atMeMessageDialog;
        atMeMessageDialog.titleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'", TextView.class);
        atMeMessageDialog.timeView = Utils.findRequiredViewAsType(view, R.id.time, "field 'timeView'", TextView.class);
        atMeMessageDialog.contentView = Utils.findRequiredViewAsType(view, R.id.content, "field 'contentView'", TextView.class);
        atMeMessageDialog.negativeView = Utils.findRequiredViewAsType(view, R.id.negative, "field 'negativeView'", TextView.class);
        atMeMessageDialog.positiveView = Utils.findRequiredViewAsType(view, R.id.positive, "field 'positiveView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AtMeMessageDialog atMeMessageDialog = this.target;
        if (atMeMessageDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        atMeMessageDialog.titleView = null;
        atMeMessageDialog.timeView = null;
        atMeMessageDialog.contentView = null;
        atMeMessageDialog.negativeView = null;
        atMeMessageDialog.positiveView = null;
    }
}
