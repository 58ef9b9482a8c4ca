/*
 * Binds the fragment's pull-to-refresh container and list view from the root view into its fields,
 * and clears them again on unbind.
 */
package com.vallenix.android.essay.feature.question.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.R;
import unnamed.ViewBinder;

public class QuestionListFragment_ViewBinding implements Unbinder {

    private QuestionListFragment target;

    @UiThread
    public QuestionListFragment_ViewBinding(QuestionListFragment target, View source) {
        this.target = target;

        // Both views are looked up as required views, and the description string names the field
        // being filled.
        target.ptrFrameLayout = ViewBinder.findRequiredView(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'",
                PtrFrameLayout.class);
        target.recyclerView = ViewBinder.findRequiredView(source, R.id.list_view, "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionListFragment target = this.target;
        // A second unbind fails, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrFrameLayout = null;
        target.recyclerView = null;
    }
}
