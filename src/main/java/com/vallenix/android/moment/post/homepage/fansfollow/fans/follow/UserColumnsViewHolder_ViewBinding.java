/*
 * Fills the avatar, name, interest count and follow button of a UserColumnsViewHolder by looking
 * each up in the row view by id and casting it to the field's type. A missing id or a view of
 * another class makes the lookup throw with the field named, so the column item layout must keep
 * all four views.
 */
package com.vallenix.android.moment.post.homepage.fansfollow.fans.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.ui.FollowButton;

import butterknife.internal.Utils;

public class UserColumnsViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public UserColumnsViewHolder_ViewBinding(com.vallenix.android.moment.post.homepage.fansfollow.fans.follow.UserColumnsViewHolder target, View source) {
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.interestCount = Utils.findRequiredViewAsType(source, R.id.interest_count, "field 'interestCount'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
  }

  @Override
  public void unbind() {
    // No bound references to clear.
  }
}
