/*
 * Binds and releases the tree list of KeypointRender.KeypointView. The constructor finds it by id
 * in the source view and assigns it to the target, and unbind nulls it again.
 */
package com.vallenix.android.gwy.question.exercise.report;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.gwy.question.R;
import com.vallenix.android.treeview.TreeViewList;

import butterknife.internal.Utils;

public class KeypointRender$KeypointView_ViewBinding implements Unbinder {
  private KeypointRender.KeypointView target;

  public KeypointRender$KeypointView_ViewBinding(KeypointRender.KeypointView target,
      View source) {
    this.target = target;

    target.treeView = Utils.findRequiredViewAsType(source, R.id.keypoint_view, "field 'treeView'", TreeViewList.class);
  }

  @Override
  public void unbind() {
    KeypointRender.KeypointView target = this.target;
    // The target is cleared before the field, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treeView = null;
  }
}
