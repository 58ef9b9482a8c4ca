/*
 * Binds ExerciseHistoryActivity's tabBar and viewPager to the views with ids tab_bar and
 * view_pager. findRequiredViewAsType fails with the quoted field name in its message when a view
 * is missing or of the wrong type. unbind clears both fields and the target, and a second call
 * throws.
 */
package com.vallenix.android.ti.exercise.history;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.ti.R;

import butterknife.internal.Utils;

public class ExerciseHistoryActivity_ViewBinding implements Unbinder {
    public ExerciseHistoryActivity target;

    @UiThread
    public ExerciseHistoryActivity_ViewBinding(ExerciseHistoryActivity exerciseHistoryActivity, View view) {
        this.target = exerciseHistoryActivity;
        exerciseHistoryActivity.tabBar = (TabBar) Utils.findRequiredViewAsType(view, R.id.tab_bar, "field 'tabBar'", TabBar.class);
        exerciseHistoryActivity.viewPager = (ViewPager) Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken so this.target can be cleared first while the fields are still
        // reached through it.
        ExerciseHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tabBar = null;
        target.viewPager = null;
    }
}
