/*
 * Binds ReportSubKeypointView's pager and indicator by id from the given view and sends clicks on
 * the show-all control to onViewClicked through a debouncing listener. Missing views fail at bind
 * time. unbind clears the fields and detaches the listener, and may run only once.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.ui.indicator.ViewPagerIndicator;

import unnamed.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ReportSubKeypointView_ViewBinding implements Unbinder {
    private ReportSubKeypointView target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View showAllDetailView;

    public ReportSubKeypointView_ViewBinding(final ReportSubKeypointView target, View source) {
        this.target = target;

        View view;
        target.keyPointDetailPager = Utils.findRequiredViewAsType(source, R.id.key_point_detail_pager, "field 'keyPointDetailPager'", FbViewPager.class);
        target.keyPointDetailIndicator = Utils.findRequiredViewAsType(source, R.id.key_point_detail_indicator, "field 'keyPointDetailIndicator'", ViewPagerIndicator.class);
        view = Utils.findRequiredView(source, R.id.show_all_detail, "method 'onViewClicked'");
        showAllDetailView = view;
        // The debouncing listener drops rapid repeat taps, so the detail page opens once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReportSubKeypointView target = this.target;
        // Nulling target before clearing makes a repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyPointDetailPager = null;
        target.keyPointDetailIndicator = null;

        showAllDetailView.setOnClickListener(null);
        showAllDetailView = null;
    }
}
