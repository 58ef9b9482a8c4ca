/*
 * Binds ContentSetsActivity's title bar, pager and tab layout from the given view and clears them
 * on unbind. Each lookup is required, so a missing view fails with the field name in the error.
 */
package com.vallenix.android.module.pay.contentset;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.R;
import butterknife.internal.Utils;

public class ContentSetsActivity_ViewBinding implements Unbinder {
    private ContentSetsActivity target;

    @UiThread
    public ContentSetsActivity_ViewBinding(ContentSetsActivity target, View source) {
        this.target = target;

        // The title bar is typed as a plain View, so no type check is made.
        target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentSetsActivity target = this.target;
        // A repeated unbind throws, because target is nulled the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.viewPager = null;
        target.tabLayout = null;
    }
}
