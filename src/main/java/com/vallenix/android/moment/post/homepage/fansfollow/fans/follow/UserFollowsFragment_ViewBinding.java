/*
 * Fills the pull-to-refresh container, the list and the tab switcher of a UserFollowsFragment from
 * its root view by id, casting each to its field type. An id missing from the layout, or bound to
 * another view class, makes the lookup throw with the field named in the message.
 */
package com.vallenix.android.moment.post.homepage.fansfollow.fans.follow;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class UserFollowsFragment_ViewBinding implements Unbinder {
  @UiThread
  public UserFollowsFragment_ViewBinding(com.vallenix.android.moment.post.homepage.fansfollow.fans.follow.UserFollowsFragment target, View source) {
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // No bound references to clear.
  }
}
