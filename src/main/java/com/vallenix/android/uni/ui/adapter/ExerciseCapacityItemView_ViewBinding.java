/*
 * Attaches an ExerciseCapacityItemView to its layout. The constructor finds the title and
 * description TextViews and the TreeLevelIndicator by id in source and stores them in the target's
 * fields. It fails if any is absent or of the wrong type. unbind nulls the fields and the target,
 * so a second call throws.
 */
package com.vallenix.android.uni.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.treeview.TreeLevelIndicator;

import butterknife.internal.Utils;

public class ExerciseCapacityItemView_ViewBinding implements Unbinder {
  private ExerciseCapacityItemView target;

  public ExerciseCapacityItemView_ViewBinding(ExerciseCapacityItemView target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source,
        R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source,
        R.id.text_desc, "field 'textDesc'", TextView.class);
    // The view with id tree_level_indicator must be a TreeLevelIndicator to pass the type check.
    target.indicator = Utils.findRequiredViewAsType(source,
        R.id.tree_level_indicator, "field 'indicator'", TreeLevelIndicator.class);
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
