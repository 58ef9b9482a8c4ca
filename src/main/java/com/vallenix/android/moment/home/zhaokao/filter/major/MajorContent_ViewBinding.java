/*
 * Connects a MajorContent to its views. The constructor finds the view pager, search input,
 * selected-major flow layout and MajorGroup by ID inside source and stores them in the target's
 * fields, and unbind later clears those fields again.
 */
package com.vallenix.android.moment.home.zhaokao.filter.major;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.ui.FbFlowLayout;

import butterknife.internal.Utils;

public class MajorContent_ViewBinding implements Unbinder {
    public MajorContent target;

    @UiThread
    public MajorContent_ViewBinding(MajorContent target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field when the ID is missing or
        // the view has another type, so a layout change fails here at bind time rather than later
        // on use.
        target.majorViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'majorViewPager'", ViewPager.class);
        target.searchBarContent = Utils.findRequiredViewAsType(source, R.id.search_bar_content, "field 'searchBarContent'", EditText.class);
        target.selectedMajorFlowView = Utils.findRequiredViewAsType(source, R.id.selected_major, "field 'selectedMajorFlowView'", FbFlowLayout.class);
        target.searchGroup = Utils.findRequiredViewAsType(source, R.id.search_group, "field 'searchGroup'", MajorGroup.class);
    }

    @Override
    public void unbind() {
        MajorContent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call throw instead of silently
        // running again.
        this.target = null;

        target.majorViewPager = null;
        target.searchBarContent = null;
        target.selectedMajorFlowView = null;
        target.searchGroup = null;
    }
}
