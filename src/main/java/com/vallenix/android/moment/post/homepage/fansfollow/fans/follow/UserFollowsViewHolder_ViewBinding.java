/*
 * Fills the six views of a UserFollowsViewHolder, from avatar to auth list, by id lookups in the
 * row view, each cast to its field's class. A lookup throws with the field named when the follow
 * item layout lacks the id or uses another view type, so the layout and these fields must change
 * together. The binding keeps no reference to the holder.
 */
package com.vallenix.android.moment.post.homepage.fansfollow.fans.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.ui.FollowButton;

import butterknife.internal.Utils;

public class UserFollowsViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public UserFollowsViewHolder_ViewBinding(com.vallenix.android.moment.post.homepage.fansfollow.fans.follow.UserFollowsViewHolder target, View source) {
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.postCount = Utils.findRequiredViewAsType(source, R.id.post_count, "field 'postCount'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
    target.authListView = Utils.findRequiredViewAsType(source, R.id.auth_list_view, "field 'authListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // No bound references to clear.
  }
}
