/*
 * Binds TabBar's six view fields from a source view when created, and sets them all back to null
 * on unbind. Lookups run in order and a failed one throws, so binding stops at the first missing
 * view and leaves the fields after it unset.
 */
package com.vallenix.android.app.ui.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.R;
import butterknife.internal.Utils;

public class TabBar_ViewBinding implements Unbinder {
    private TabBar target;

    public TabBar_ViewBinding(TabBar target, View source) {
        this.target = target;

        // The bound layout must contain all six ids. The title and right text must be TextViews,
        // the right image an ImageView, and the tab layout of the com.vallenix.android.ui.tablayout
        // type.
        target.backBtn = Utils.findRequiredView(source, R.id.title_bar_back_btn, "field 'backBtn'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleView'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.rightTextView = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text, "field 'rightTextView'", TextView.class);
        target.rightImageView = Utils.findRequiredViewAsType(source, R.id.title_bar_right_img, "field 'rightImageView'", ImageView.class);
        target.dividerView = Utils.findRequiredView(source, R.id.title_bar_divider, "field 'dividerView'");
    }

    @Override
    public void unbind() {
        TabBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // unbind works once: target is cleared before the fields, so a second call finds null and
        // throws IllegalStateException.
        this.target = null;

        // After unbind every bound field of the TabBar reads null, so code that touches them must
        // run between binding and unbinding.
        target.backBtn = null;
        target.titleView = null;
        target.tabLayout = null;
        target.rightTextView = null;
        target.rightImageView = null;
        target.dividerView = null;
    }
}
