/*
 * Binds the activity's title bar and list view from the inflated layout, and clears them again on
 * unbind. The constructor looks up each view by id and fails if one is missing or of the wrong
 * type. unbind nulls both fields and may succeed only once.
 */
package com.vallenix.android.module.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import com.vallenix.android.ui.SingleChoiceListView;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import butterknife.internal.Utils;

public class CourseSetSelectV2Activity_ViewBinding<T extends CourseSetSelectV2Activity> implements Unbinder {
    private T target;

    @UiThread
    public CourseSetSelectV2Activity_ViewBinding(T target, View view) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", BackAndFinishBar.class);
        target.listView = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'listView'", SingleChoiceListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.titleBar = null;
            target.listView = null;
            this.target = null;
        }
    }
}
