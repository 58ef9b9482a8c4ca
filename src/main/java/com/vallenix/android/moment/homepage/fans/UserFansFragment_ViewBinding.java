/*
 * Finds the fragment's pull-to-refresh container and list view in its root view and stores them in
 * its fields, then clears them on unbind. Both lookups throw if the ID is missing or the view has
 * another class.
 */
package com.vallenix.android.moment.homepage.fans;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class UserFansFragment_ViewBinding implements Unbinder {
  private UserFansFragment target;

  @UiThread
  public UserFansFragment_ViewBinding(UserFansFragment target, View source) {
    this.target = target;

    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFansFragment target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.recyclerView = null;
  }
}
