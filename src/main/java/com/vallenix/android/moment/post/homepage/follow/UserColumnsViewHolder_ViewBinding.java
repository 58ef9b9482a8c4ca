/*
 * Connects UserColumnsViewHolder's four view fields to views found by id in the item view, and
 * clears them again on unbind.
 */
package com.vallenix.android.moment.post.homepage.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.ui.FollowButton;

import butterknife.internal.Utils;

public class UserColumnsViewHolder_ViewBinding implements Unbinder {
  private UserColumnsViewHolder target;

  public UserColumnsViewHolder_ViewBinding(UserColumnsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found under source or the
    // view has another type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.interestCount = Utils.findRequiredViewAsType(source, R.id.interest_count, "field 'interestCount'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
  }

  @Override
  public void unbind() {
    UserColumnsViewHolder target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.interestCount = null;
    target.followButton = null;
  }
}
