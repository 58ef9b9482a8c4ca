/*
 * Connects PostUserInfoViewHolder's fields to the header views by resource id and clears them on
 * unbind; ButterKnife.bind in the holder's constructor reaches this class by name. All eight
 * lookups are required. A layout missing any of these ids fails at bind time with an error naming
 * the field, so none of these fields is null after binding.
 */
package com.vallenix.android.moment.home.feed.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.ui.FollowButton;

import butterknife.internal.Utils;

public class PostUserInfoViewHolder_ViewBinding implements Unbinder {
  private PostUserInfoViewHolder target;

  public PostUserInfoViewHolder_ViewBinding(PostUserInfoViewHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.feedbackView = Utils.findRequiredView(source, R.id.feedback, "field 'feedbackView'");
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
    target.one2oneBookingView = Utils.findRequiredView(source, R.id.one2one_booking, "field 'one2oneBookingView'");
    target.authListView = Utils.findRequiredViewAsType(source, R.id.auth_list, "field 'authListView'", RecyclerView.class);
  }

  public void unbind() {
    PostUserInfoViewHolder target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the holder stops referencing the row's views.
    target.avatarView = null;
    target.vipIcon = null;
    target.nameView = null;
    target.feedbackView = null;
    target.timeView = null;
    target.followButton = null;
    target.one2oneBookingView = null;
    target.authListView = null;
  }
}
