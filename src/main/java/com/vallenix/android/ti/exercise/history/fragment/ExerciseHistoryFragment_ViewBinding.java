/*
 * Binds ExerciseHistoryFragment's ptrFrameLayout and recyclerView to the views with ids
 * pull_refresh_container and list_view, failing with the field name when either is missing or of
 * the wrong type. unbind nulls both fields but keeps its final target, so calling it again just
 * nulls them again without error.
 */
package com.vallenix.android.ti.exercise.history.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.ti.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class ExerciseHistoryFragment_ViewBinding implements Unbinder {

    private final ExerciseHistoryFragment target;

    @UiThread
    public ExerciseHistoryFragment_ViewBinding(ExerciseHistoryFragment exerciseHistoryFragment, View view) {
        this.target = exerciseHistoryFragment;
        exerciseHistoryFragment.ptrFrameLayout = (PtrFrameLayout) Utils.findRequiredViewAsType(view, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        exerciseHistoryFragment.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        target.ptrFrameLayout = null;
        target.recyclerView = null;
    }

}
