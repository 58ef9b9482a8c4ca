/*
 * Fills ActionBar's four bound view fields from the source view and clears them again on unbind.
 * Each lookup is required, so a layout that lacks one of the ids, or holds the wrong view type,
 * fails in the constructor.
 */
package com.vallenix.android.app.ui.titlebar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class ActionBar_ViewBinding implements Unbinder {
    private ActionBar target;

    public ActionBar_ViewBinding(ActionBar target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredView(source, R.id.title_bar_back_btn, "field 'backBtn'");
        target.backImageView = Utils.findRequiredViewAsType(source, R.id.title_bar_back_img, "field 'backImageView'", ImageView.class);
        target.actionContainer = Utils.findRequiredViewAsType(source, R.id.action_bar_container, "field 'actionContainer'", ViewGroup.class);
        target.barDivider = Utils.findRequiredView(source, R.id.title_bar_divider, "field 'barDivider'");
    }

    @Override
    public void unbind() {
        ActionBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first makes a second unbind throw IllegalStateException instead of
        // clearing twice.
        this.target = null;

        target.backBtn = null;
        target.backImageView = null;
        target.actionContainer = null;
        target.barDivider = null;
    }
}
