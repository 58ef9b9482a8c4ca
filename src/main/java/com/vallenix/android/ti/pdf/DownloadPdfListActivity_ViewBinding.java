/*
 * Wires the download list activity's view fields to views looked up by id under a source view, and
 * clears them again on unbind. The constructor assigns every field at once and keeps the activity
 * as the target. unbind may run only once per binding: it drops the target first and throws on a
 * second call.
 */
package com.vallenix.android.ti.pdf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.ti.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.internal.Utils;

public class DownloadPdfListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark the binding as cleared.
     */
    public DownloadPdfListActivity target;

    @UiThread
    public DownloadPdfListActivity_ViewBinding(DownloadPdfListActivity target, View source) {
        this.target = target;

        // Butter Knife's required lookup fails fast if the id is missing or the view has another
        // type, and the quoted field name goes into that error message.
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'",TabLayout.class);
        target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", TextView.class);
        target.sizeTipView = Utils.findRequiredViewAsType(source, R.id.size_tip, "field 'sizeTipView'", TextView.class);
        target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_btn, "field 'selectAllBtn'", TextView.class);
        target.selectAllIcon = Utils.findRequiredViewAsType(source, R.id.select_all_icon, "field 'selectAllIcon'", ImageView.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
        target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
        // The last two fields are plain View, so these lookups check presence only and do no type
        // cast.
        target.actionContainer = Utils.findRequiredView(source, R.id.action_container, "field 'actionContainer'");
        target.shadowView = Utils.findRequiredView(source, R.id.shadow, "field 'shadowView'");
    }

    @Override
    public void unbind() {
        DownloadPdfListActivity target = this.target;
        // A second unbind has no target left and fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views.
        target.backBtn = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.editBtn = null;
        target.sizeTipView = null;
        target.selectAllBtn = null;
        target.selectAllIcon = null;
        target.deleteBtn = null;
        target.deleteIcon = null;
        target.actionContainer = null;
        target.shadowView = null;
    }

}
