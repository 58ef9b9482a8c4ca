/*
 * Binds TrainingCampHomeActivity's views: the constructor requires a PathLayout with id level_path
 * under the given root and assigns it to pathLayout. unbind clears both the target and the field,
 * and throws if it is called a second time.
 */
package com.vallenix.android.training_camp.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.ui.pathlayout.PathLayout;

import butterknife.internal.Utils;

public class TrainingCampHomeActivity_ViewBinding implements Unbinder {
  public TrainingCampHomeActivity target;

  @UiThread
  public TrainingCampHomeActivity_ViewBinding(TrainingCampHomeActivity target, View source) {
    this.target = target;

    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.level_path, "field 'pathLayout'", PathLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingCampHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pathLayout = null;
  }
}
