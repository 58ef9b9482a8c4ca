/*
 * Attaches the fragment's pull-to-refresh container and list fields to views in the given source,
 * and detaches them again. The constructor requires both ids to exist with the expected types.
 * unbind nulls the fields and works only once: a second call throws IllegalStateException because
 * target has already been cleared.
 */
package com.vallenix.android.uni.feature.exercise.history.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class ExerciseHistoryFragment_ViewBinding implements Unbinder {
  private ExerciseHistoryFragment target;

  public ExerciseHistoryFragment_ViewBinding(ExerciseHistoryFragment target, View source) {
    this.target = target;

    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExerciseHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.recyclerView = null;
  }
}
