/*
 * Binds TagFragment's mask, tag name and description views by id from the inflated source view,
 * and clears them again on unbind.
 */
package com.vallenix.android.question.common.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;
import com.vallenix.android.ubb.UbbView;

import butterknife.internal.Utils;

public class TagFragment_ViewBinding implements Unbinder {
    private TagFragment target;

    public TagFragment_ViewBinding(TagFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent, or for typed lookups if the view is not of the
        // expected class; the message names the field.
        target.maskBg = Utils.findRequiredView(source, R.id.mask_bg, "field 'maskBg'");
        target.tagText = Utils.findRequiredViewAsType(source, R.id.text_tag, "field 'tagText'", TextView.class);
        target.descUbb = Utils.findRequiredViewAsType(source, R.id.ubb_desc, "field 'descUbb'", UbbView.class);
    }

    @Override
    public void unbind() {
        TagFragment target = this.target;
        // A second unbind throws instead of passing silently, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maskBg = null;
        target.tagText = null;
        target.descUbb = null;
    }
}
