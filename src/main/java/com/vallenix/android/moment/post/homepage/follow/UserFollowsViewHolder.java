/*
 * Shows one followed user as a list row with avatar, VIP icon, name, post count, follow button and
 * a nested list of auth marks. Each bind refreshes every view from a FollowItem. When user info is
 * absent, the user fields are cleared, so a recycled row shows nothing from its previous item.
 * Follow and avatar clicks go back through the callbacks the caller passes in and are reported to
 * the Sensors Data click tracker.
 */
package com.vallenix.android.moment.post.homepage.follow;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.post.homepage.follow.data.FollowItem;
import com.vallenix.android.moment.ui.FollowButton;
import com.vallenix.android.moment.user.data.UserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

import unnamed.AuthListHelper;
import unnamed.AvatarLoader;
import unnamed.FollowButtonHelper;
import java.util.function.Function;
import unnamed.VipIconHelper;

public class UserFollowsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.vip_icon)
    ImageView vipIcon;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.post_count)
    TextView postCount;

    @BindView(R.id.follow_button)
    FollowButton followButton;

    @BindView(R.id.auth_list_view)
    RecyclerView authListView;

    public UserFollowsViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_follow_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(FollowItem item,
                     Function<FollowItem, Boolean> onFollowClick,
                     Function<FollowItem, Boolean> onAvatarClick) {
        UserInfo userInfo = item.getUserInfo();
        // The avatar click, avatar, VIP icon, name and its colour are set when user info is
        // present, and cleared when it is absent.
        if (userInfo != null) {
            avatar.setOnClickListener(v -> {
                onAvatarClick.apply(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            AvatarLoader.load(userInfo, avatar);
            VipIconHelper.show(vipIcon, userInfo.getUserRole());
            name.setText(userInfo.getDisplayName());
            // The name colour depends only on isShowVip, separate from the role passed to
            // VipIconHelper.
            name.setTextColor(name.getContext().getResources().getColor(
                    userInfo.isShowVip() ? R.color.moment_name_vip : R.color.moment_name_black));
        } else {
            avatar.setOnClickListener(null);
            avatar.setImageDrawable(null);
            vipIcon.setVisibility(View.GONE);
            name.setText(null);
            name.setTextColor(name.getContext().getResources().getColor(R.color.moment_name_black));
        }
        // The post count comes from the item, not from userInfo, so it is set even when user info
        // is absent.
        postCount.setText(String.format(Locale.CHINA, "%d · 动态", item.getPostNum()));
        FollowButtonHelper.setState(followButton, item.getUserRelation());
        followButton.setOnClickListener(v -> {
            // The button state is set again from the relation, with true as a third argument,
            // before the callback receives the item.
            FollowButtonHelper.setState(followButton, item.getUserRelation(), true);
            onFollowClick.apply(item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This is called even when userInfo is null, and setup receives that null as it is.
        AuthListHelper.setup(userInfo, authListView);
    }
}
