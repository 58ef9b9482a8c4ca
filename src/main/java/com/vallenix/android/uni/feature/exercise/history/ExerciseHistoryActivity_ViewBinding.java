/*
 * ButterKnife binder that looks up the tab bar and view pager by id in the source view and assigns
 * them to the activity's fields, then sets those fields back to null on unbind.
 */
package com.vallenix.android.uni.feature.exercise.history;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ExerciseHistoryActivity_ViewBinding implements Unbinder {
    private ExerciseHistoryActivity target;

    public ExerciseHistoryActivity_ViewBinding(ExerciseHistoryActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or of another type, and the description string
        // names the field in that error.
        target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", TabBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ExerciseHistoryActivity target = this.target;
        // unbind works once; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabBar = null;
        target.viewPager = null;
    }
}
