/*
 * Connects UserFollowsFragment's pull-to-refresh container, list and switcher fields to views
 * found by id, and clears them on unbind.
 */
package com.vallenix.android.moment.post.homepage.follow;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class UserFollowsFragment_ViewBinding implements Unbinder {
  private UserFollowsFragment target;

  public UserFollowsFragment_ViewBinding(UserFollowsFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if an id is not found under source or the view has
    // another type.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    UserFollowsFragment target = this.target;
    // A second unbind throws; the target reference is dropped before its fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.recyclerView = null;
    target.switcher = null;
  }
}
