/*
 * Connects the activity's view fields to views in the inflated layout by id, and clears them again
 * on unbind.
 */
package com.vallenix.android.uni.activity.paper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class DownloadPdfListActivity_ViewBinding implements Unbinder {
    private DownloadPdfListActivity target;

    public DownloadPdfListActivity_ViewBinding(DownloadPdfListActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, so the
        // layout must contain all of these views.
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", TextView.class);
        target.sizeTipView = Utils.findRequiredViewAsType(source, R.id.size_tip, "field 'sizeTipView'", TextView.class);
        target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_btn, "field 'selectAllBtn'", TextView.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
        // This is the only optional lookup, so actionContainer may be null when the layout lacks
        // it.
        target.actionContainer = Utils.findOptionalViewAsType(source, R.id.action_container, "field 'actionContainer'", View.class);
    }

    @Override
    public void unbind() {
        DownloadPdfListActivity target = this.target;
        // Only one unbind is allowed. A second call throws because the target was cleared the
        // first time, and each field is then set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.editBtn = null;
        target.sizeTipView = null;
        target.selectAllBtn = null;
        target.deleteBtn = null;
        target.actionContainer = null;
    }
}
