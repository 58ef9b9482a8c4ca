/*
 * Looks up each view the activity needs by its id in the source view and stores it in the matching
 * field, failing at once when a view is missing or has the wrong type. unbind clears those fields
 * and can run only once per binding.
 */
package com.vallenix.android.module.jingpinban.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class TaskStatisticsActivity_ViewBinding implements Unbinder {
    private TaskStatisticsActivity target;

    /**
     * The lookups run in declaration order; the first required view that is missing stops the
     * rest.
     */
    public TaskStatisticsActivity_ViewBinding(TaskStatisticsActivity target, View sourceView) {
        this.target = target;

        target.container = Utils.findRequiredView(sourceView, R.id.container, "field 'container'");
        target.ptrFrameLayout = Utils.findRequiredViewAsType(sourceView, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        target.contentList = Utils.findRequiredViewAsType(sourceView, R.id.list_view, "field 'contentList'", RecyclerView.class);
        target.statisticsPagerView = Utils.findRequiredViewAsType(sourceView, R.id.statistics_pager_view, "field 'statisticsPagerView'", StatisticsPagerView.class);
        target.titleTab = Utils.findRequiredViewAsType(sourceView, R.id.title_tab, "field 'titleTab'", TabLayout.class);
        target.backImg = Utils.findRequiredView(sourceView, R.id.back, "field 'backImg'");
    }

    @Override
    public void unbind() {
        TaskStatisticsActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.container = null;
        target.ptrFrameLayout = null;
        target.contentList = null;
        target.statisticsPagerView = null;
        target.titleTab = null;
        target.backImg = null;
    }
}
