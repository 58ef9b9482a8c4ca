/*
 * Holds the tree list of a keypoint view: the constructor finds it in the source view and stores
 * it on the target, and unbind clears it. Calling unbind twice throws.
 */
package com.vallenix.android.training_camp.exercise;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.treeview.TreeViewList;

import butterknife.internal.Utils;

public class CampSubjectKeypointRender$KeypointView_ViewBinding implements Unbinder {
  private CampSubjectKeypointRender.KeypointView target;

  public CampSubjectKeypointRender$KeypointView_ViewBinding(
      CampSubjectKeypointRender.KeypointView target, View source) {
    this.target = target;

    // Throws if the keypoint_view id is absent or is not a TreeViewList.
    target.treeView = Utils.findRequiredViewAsType(source, R.id.keypoint_view, "field 'treeView'", TreeViewList.class);
  }

  @Override
  public void unbind() {
    CampSubjectKeypointRender.KeypointView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target marks the bindings as released for any later unbind call.
    this.target = null;

    target.treeView = null;
  }
}
