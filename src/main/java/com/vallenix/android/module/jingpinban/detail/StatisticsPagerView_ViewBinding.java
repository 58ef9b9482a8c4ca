/*
 * Connects the ViewPager and TaskFilterView of a StatisticsPagerView to its fields and clears them
 * again. The constructor looks them up by id in the source view, and unbind sets them back to
 * null.
 */
package com.vallenix.android.module.jingpinban.detail;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.filter.TaskFilterView;

import butterknife.internal.Utils;

public class StatisticsPagerView_ViewBinding implements Unbinder {
    private StatisticsPagerView target;

    public StatisticsPagerView_ViewBinding(StatisticsPagerView target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.taskFilterView = Utils.findRequiredViewAsType(source, R.id.task_filter_view, "field 'taskFilterView'", TaskFilterView.class);
    }

    @Override
    public void unbind() {
        StatisticsPagerView target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.taskFilterView = null;
    }
}
