/*
 * Looks up the title text, the description text and the tree level indicator by id in the inflated
 * row and assigns them to ExerciseCapacityItemView's fields. findRequiredViewAsType throws if a
 * view is missing or of another type. unbind clears all three fields and throws if it is called
 * twice.
 */
package com.vallenix.android.question.common.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class ExerciseCapacityItemView_ViewBinding implements Unbinder {
  private ExerciseCapacityItemView target;

  public ExerciseCapacityItemView_ViewBinding(ExerciseCapacityItemView target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tree_level_indicator, "field 'indicator'", TreeLevelIndicator.class);
  }

  @Override
  public void unbind() {
    ExerciseCapacityItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textDesc = null;
    target.indicator = null;
  }
}
