/*
 * Connects the activity's three view fields to views found by id in the given source view, failing
 * when any is missing or has the wrong type, and sets them back to null on unbind.
 */
package com.vallenix.android.module.interview_qa.student.teacherList;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;

import unnamed.R;
import butterknife.internal.Utils;

public class InterviewQATeacherListActivity_ViewBinding implements Unbinder {


    private InterviewQATeacherListActivity target;


    public InterviewQATeacherListActivity_ViewBinding(InterviewQATeacherListActivity target, View source) {
        this.target = target;

        // Each lookup passes a field description that names the field in the error for a missing
        // or mistyped view.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }


    @Override
    public void unbind() {
        InterviewQATeacherListActivity target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.contentContainer = null;
        target.recyclerView = null;
    }
}
