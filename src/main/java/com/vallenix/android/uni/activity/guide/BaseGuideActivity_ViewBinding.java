/*
 * Finds the pager and page indicator views of a BaseGuideActivity by id and stores them in its
 * fields. unbind nulls both fields and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.vallenix.android.uni.activity.guide;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.PageIndicator;

import butterknife.internal.Utils;

public class BaseGuideActivity_ViewBinding implements Unbinder {
    private BaseGuideActivity target;

    public BaseGuideActivity_ViewBinding(BaseGuideActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing, so the layout must contain both of
        // these views.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", FbViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'indicator'", PageIndicator.class);
    }

    @Override
    public void unbind() {
        BaseGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
    }
}
