/*
 * Connects the activity's three view fields to the views with matching ids inside the source view,
 * and clears them again on unbind. Each lookup is a required one, so a layout missing any of these
 * ids fails at binding time instead of leaving a null field.
 */
package com.vallenix.android.im.chat.text;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.im.R;

import butterknife.internal.Utils;

public class ViewLongTextActivity_ViewBinding implements Unbinder {

    private ViewLongTextActivity target;

    public ViewLongTextActivity_ViewBinding(ViewLongTextActivity target, View source) {
        this.target = target;

        target.longTextContent = Utils.findRequiredViewAsType(source, R.id.long_text_content, "field 'longTextContent'", TextView.class);
        target.copyLongText = Utils.findRequiredView(source, R.id.copy_long_text, "field 'copyLongText'");
        target.saveAsImg = Utils.findRequiredView(source, R.id.save_as_img, "field 'saveAsImg'");
    }

    @Override
    public void unbind() {
        ViewLongTextActivity target = this.target;
        // target is set to null just below, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.longTextContent = null;
        target.copyLongText = null;
        target.saveAsImg = null;
    }
}
