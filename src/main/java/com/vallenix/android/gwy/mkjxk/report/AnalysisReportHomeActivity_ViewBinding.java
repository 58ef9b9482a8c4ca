/*
 * Binds AnalysisReportHomeActivity's view fields by id from the source view and wires the two back
 * controls to the activity's click handlers. Each lookup fails at bind time if a required view is
 * absent or of the wrong type. unbind clears the fields and listeners and may be called only once.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import unnamed.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AnalysisReportHomeActivity_ViewBinding implements Unbinder {
    private AnalysisReportHomeActivity target;

    /**
     * Kept so unbind can detach the click listeners it installed.
     */
    private View backView;
    private View backInTabView;

    public AnalysisReportHomeActivity_ViewBinding(final AnalysisReportHomeActivity target, View source) {
        this.target = target;

        View view;
        target.collapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ViewGroup.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.reportContentPager = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'reportContentPager'", FbViewPager.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
        backView = view;
        // ButterKnife's debouncing listener drops rapid repeated taps, so a double tap does not
        // call onBackPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_in_tab, "method 'onBackInTabClicked'");
        backInTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackInTabClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AnalysisReportHomeActivity target = this.target;
        // target is nulled before clearing, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collapseToolbar = null;
        target.appbarLayout = null;
        target.titleBar = null;
        target.title = null;
        target.tabLayout = null;
        target.reportContentPager = null;

        backView.setOnClickListener(null);
        backView = null;
        backInTabView.setOnClickListener(null);
        backInTabView = null;
    }
}
