/*
 * Connects PapersGroupActivity's view fields to views found by id in a source view, and clears
 * them again on unbind. The lookups for tabBar, viewPager, guideContainer and guideIcon are
 * required and fail through butterknife's Utils if an id is missing or has the wrong type.
 * guideTopMask and guideHighLight use optional lookups instead.
 */
package com.vallenix.android.uni.activity.papers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class PapersGroupActivity_ViewBinding implements Unbinder {
    
    /**
     * Null after unbind; it also serves as the flag that rejects a second unbind.
     */
    private PapersGroupActivity target;
    
    public PapersGroupActivity_ViewBinding(PapersGroupActivity target, View source) {
        this.target = target;
        target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", TabBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.guideContainer = Utils.findRequiredViewAsType(source, R.id.guide_container, "field 'guideContainer'", ViewGroup.class);
        target.guideTopMask = Utils.findOptionalViewAsType(source, R.id.guide_top_mask, "field 'guideTopMask'", View.class);
        target.guideHighLight = Utils.findOptionalViewAsType(source, R.id.guide_high_light, "field 'guideHighLight'", View.class);
        target.guideIcon = Utils.findRequiredViewAsType(source, R.id.guide_icon, "field 'guideIcon'", ImageView.class);
    }
    
    @Override
    public void unbind() {
        PapersGroupActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding drops its activity reference.
        this.target = null;
        target.tabBar = null;
        target.viewPager = null;
        target.guideContainer = null;
        target.guideTopMask = null;
        target.guideHighLight = null;
        target.guideIcon = null;
    }
}
