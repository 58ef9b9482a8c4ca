/*
 * Attaches the row holder's title and status TextView fields to the views with those ids in the
 * source, failing if either is missing or of the wrong type. unbind nulls both fields and throws
 * IllegalStateException if called a second time.
 */
package com.vallenix.android.uni.feature.exercise.history.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ExerciseHistoryViewHolder_ViewBinding implements Unbinder {
  private ExerciseHistoryViewHolder target;

  public ExerciseHistoryViewHolder_ViewBinding(ExerciseHistoryViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExerciseHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.statusView = null;
  }
}
