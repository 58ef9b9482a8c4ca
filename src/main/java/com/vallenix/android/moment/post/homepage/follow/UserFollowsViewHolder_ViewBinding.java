/*
 * Connects UserFollowsViewHolder's six view fields to views found by id in the row, and sets them
 * back to null on unbind so the holder keeps no views.
 */
package com.vallenix.android.moment.post.homepage.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.ui.FollowButton;

import butterknife.internal.Utils;

public class UserFollowsViewHolder_ViewBinding implements Unbinder {
  private UserFollowsViewHolder target;

  public UserFollowsViewHolder_ViewBinding(UserFollowsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found under source or the
    // view has another type; the order of the lookups does not change the result.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.postCount = Utils.findRequiredViewAsType(source, R.id.post_count, "field 'postCount'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
    target.authListView = Utils.findRequiredViewAsType(source, R.id.auth_list_view, "field 'authListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserFollowsViewHolder target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.vipIcon = null;
    target.name = null;
    target.postCount = null;
    target.followButton = null;
    target.authListView = null;
  }
}
