/*
 * Butter Knife binding for CourseSetSelectV4Activity: the constructor finds the title bar, main
 * container, subject name text and recycler view by id in the source view and writes them into the
 * activity's package-private fields, and unbind sets them back to null.
 */
package com.vallenix.android.module.course.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;

import unnamed.R;
import butterknife.internal.Utils;

public class CourseSetSelectV4Activity_ViewBinding implements Unbinder {
    private CourseSetSelectV4Activity target;

    public CourseSetSelectV4Activity_ViewBinding(CourseSetSelectV4Activity target, View source) {
        this.target = target;
        // Each lookup throws if its id is absent or the view has the wrong type, so the layout
        // must contain all four views.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'",
                TitleBar.class);
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container,
                "field 'mainContainer'", ViewGroup.class);
        target.subjectNameView = Utils.findRequiredViewAsType(source, R.id.subject_name,
                "field 'subjectNameView'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        CourseSetSelectV4Activity target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
        target.mainContainer = null;
        target.subjectNameView = null;
        target.listView = null;
    }
}
