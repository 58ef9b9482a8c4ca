/*
 * Binds the activity's @BindView fields. The constructor looks up each required view by id in
 * source and assigns it. unbind nulls those fields and the stored activity reference.
 */
package com.vallenix.android.module.shenlun.download.pdf_list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.ui.tablayout.TabLayout;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class ShenlunDownloadPdfListActivity_ViewBinding implements Unbinder {
    private ShenlunDownloadPdfListActivity activity;

    @UiThread
    public ShenlunDownloadPdfListActivity_ViewBinding(ShenlunDownloadPdfListActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        activity.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
        activity.sizeStatistics = Utils.findRequiredViewAsType(source, R.id.size_statistics, "field 'sizeStatistics'", TextView.class);
        activity.editActions = Utils.findRequiredView(source, R.id.edit_actions, "field 'editActions'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShenlunDownloadPdfListActivity activity = this.activity;
        // A second unbind fails here because the reference was cleared on the first call.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields, so this binder cannot be used again.
        this.activity = null;
        activity.viewPager = null;
        activity.tabLayout = null;
        activity.edit = null;
        activity.sizeStatistics = null;
        activity.editActions = null;
    }
}
