/*
 * Butter Knife binding for CourseSetSelectActivity: the constructor looks up the title bar and the
 * single-choice list by id in the source view and assigns them to the activity's fields, and
 * unbind clears them.
 */
package com.vallenix.android.module.course.activity;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ui.SingleChoiceListView;

import unnamed.R;
import butterknife.internal.Utils;

public class CourseSetSelectActivity_ViewBinding implements Unbinder {
    private CourseSetSelectActivity target;

    public CourseSetSelectActivity_ViewBinding(CourseSetSelectActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name goes into that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'",
                TitleBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'",
                SingleChoiceListView.class);
    }

    @Override
    public void unbind() {
        CourseSetSelectActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
        target.listView = null;
    }
}
