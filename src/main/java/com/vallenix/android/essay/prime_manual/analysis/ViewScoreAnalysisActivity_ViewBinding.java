/*
 * ButterKnife binding: the constructor finds the four required views by id in source, checks each
 * type, and assigns them to the activity's package-visible fields. unbind clears the target
 * reference and those fields.
 */
package com.vallenix.android.essay.prime_manual.analysis;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ui.indicator.ViewPagerIndicator;

import butterknife.internal.Utils;

public class ViewScoreAnalysisActivity_ViewBinding implements Unbinder {
    private ViewScoreAnalysisActivity target;

    public ViewScoreAnalysisActivity_ViewBinding(ViewScoreAnalysisActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type. The quoted field name appears in that error.
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewScoreAnalysisViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'indicator'", ViewPagerIndicator.class);
    }

    @Override
    public void unbind() {
        // The target is detached before its fields are cleared, so the binding holds no reference
        // to the activity afterwards.
        ViewScoreAnalysisActivity target = this.target;
        this.target = null;
        target.rootContainer = null;
        target.contentContainer = null;
        target.viewPager = null;
        target.indicator = null;
    }
}
