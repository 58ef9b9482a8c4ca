/*
 * Binds the favorites fragment's pull-to-refresh container and list view from its root view by ID
 * and clears them on unbind. A missing ID or a wrong view class makes the lookup throw.
 */
package com.vallenix.android.moment.homepage.favorite;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class UserFavoritesFragment_ViewBinding implements Unbinder {
  private UserFavoritesFragment target;

  @UiThread
  public UserFavoritesFragment_ViewBinding(UserFavoritesFragment target, View source) {
    this.target = target;

    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFavoritesFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.recyclerView = null;
  }
}
