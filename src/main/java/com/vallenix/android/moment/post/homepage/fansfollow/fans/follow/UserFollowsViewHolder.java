/*
 * Row holder for a followed user. It inflates its own layout and, on bind, draws the avatar, VIP
 * icon, name, post count, follow button and auth list from a FollowItem. The follow callback gets
 * the item after the button enters its loading state. Avatar taps go to the click callback, and no
 * listener is set on the row itself.
 */
package com.vallenix.android.moment.post.homepage.fansfollow.fans.follow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.post.homepage.fansfollow.fans.follow.data.FollowItem;
import com.vallenix.android.moment.ui.FollowButton;
import com.vallenix.android.moment.user.data.UserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

import unnamed.AuthListRenderer;
import unnamed.AvatarRenderer;
import unnamed.FollowButtonHelper;
import unnamed.Func;
import unnamed.VipIconRenderer;

public class UserFollowsViewHolder extends RecyclerView.ViewHolder {
    @BindView
    public ImageView avatar;
    @BindView
    public ImageView vipIcon;
    @BindView
    public TextView name;
    @BindView
    public TextView postCount;
    @BindView
    public FollowButton followButton;
    @BindView
    public RecyclerView authListView;

    public UserFollowsViewHolder(final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_follow_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(final FollowItem followItem,
                     Func<FollowItem, Boolean> followAction,
                     Func<FollowItem, Boolean> clickAction) {
        final UserInfo userInfo = followItem.getUserInfo();
        // When userInfo is null, the avatar, its listener, the VIP icon and the name are
        // cleared. The post count and follow button are still bound, and the auth list is
        // rendered with null.
        if (userInfo != null) {
            avatar.setOnClickListener(view -> {
                clickAction.apply(followItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            AvatarRenderer.render(userInfo, avatar);
            VipIconRenderer.render(vipIcon, userInfo.getUserRole());
            name.setText(userInfo.getDisplayName());
            // When user info is present, the color is picked from isShowVip on every bind: the VIP
            // color or black.
            name.setTextColor(name.getContext().getResources().getColor(userInfo.isShowVip() ? R.color.moment_name_vip : R.color.moment_name_black));
        } else {
            avatar.setOnClickListener(null);
            avatar.setImageDrawable(null);
            vipIcon.setVisibility(View.GONE);
            name.setText("");
        }
        // With a Chinese locale, a post count of 5 gives "5 · 动态".
        postCount.setText(String.format(Locale.CHINA, "%d · 动态", followItem.getPostNum()));

        // The button first shows the relation's current state. A tap sets it to loading before the
        // action runs, and the action's Boolean result is ignored.
        FollowButtonHelper.bindUserState(followButton, followItem.getUserRelation());
        followButton.setOnClickListener(view -> {
            FollowButtonHelper.setLoading(followButton, followItem.getUserRelation(), true);
            followAction.apply(followItem);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        AuthListRenderer.render(userInfo, authListView);
    }
}
