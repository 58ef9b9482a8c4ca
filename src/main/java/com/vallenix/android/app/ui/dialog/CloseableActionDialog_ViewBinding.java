/*
 * Connects CloseableActionDialog's @BindView fields to views in an inflated layout and later
 * clears them. The constructor looks up each view by id in the source view and assigns it to the
 * target's field. unbind() nulls those fields and can run only once per binding instance.
 */
package com.vallenix.android.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class CloseableActionDialog_ViewBinding implements Unbinder {
    private CloseableActionDialog target;

    public CloseableActionDialog_ViewBinding(CloseableActionDialog target, View source) {
        this.target = target;

        // Required lookups stop binding with an exception naming the field when the id is missing
        // or the view has the wrong type.
        target.dialogBgView = Utils.findRequiredViewAsType(source, R.id.dialog_bg, "field 'dialogBgView'", ImageView.class);
        target.maskView = Utils.findRequiredView(source, R.id.dialog_mask, "field 'maskView'");
        target.closeView = Utils.findRequiredView(source, R.id.dialog_close, "field 'closeView'");
        target.messageView = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'messageView'", TextView.class);
        target.positiveBtn = Utils.findRequiredViewAsType(source, R.id.dialog_positive_btn, "field 'positiveBtn'", TextView.class);
        target.negativeBtn = Utils.findRequiredViewAsType(source, R.id.dialog_negative_btn, "field 'negativeBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        CloseableActionDialog target = this.target;
        // A second unbind() throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first, so later calls hit the check above.
        this.target = null;

        target.dialogBgView = null;
        target.maskView = null;
        target.closeView = null;
        target.messageView = null;
        target.positiveBtn = null;
        target.negativeBtn = null;
    }
}
