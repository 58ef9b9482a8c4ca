/*
 * Inflates and fills one row of the follow list from a FollowItem: avatar, VIP icon, name, post
 * count, follow button and an auth list. Clicks are handed back through the two Function callbacks
 * given to bind, so the holder keeps no item of its own beyond the listeners set on each bind.
 */
package com.vallenix.android.moment.homepage.follow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.article.view.FollowButton;
import com.vallenix.android.moment.data.UserInfo;
import com.vallenix.android.moment.homepage.follow.data.FollowItem;

import java.util.Locale;

import unnamed.AuthListHelper;
import java.util.function.Function;
import unnamed.FollowButtonHelper;
import unnamed.PostViewHelper;
import com.vallenix.android.servant.R;
import unnamed.VipHelper;

public class UserFollowsViewHolder extends RecyclerView.ViewHolder {

    @BindView
    ImageView avatar;
    @BindView
    ImageView vipIcon;
    @BindView
    TextView name;
    @BindView
    TextView postCount;
    @BindView
    FollowButton followButton;
    @BindView
    RecyclerView authListView;

    public UserFollowsViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.moment_follow_item, parent, false));
        // Must run before bind, since bind writes into the fields this fills.
        ButterKnife.bind(this, itemView);
    }

    public void bind(FollowItem item,
                     Function<FollowItem, Boolean> onFollowButtonClick, Function<FollowItem, Boolean> onAvatarClick) {

        UserInfo userInfo = item.getUserInfo();
        // With no user info, the avatar click, avatar image, VIP icon and name are cleared
        // on this row.
        if (userInfo != null) {
            avatar.setOnClickListener(v -> onAvatarClick(onAvatarClick, item, v));
            PostViewHelper.loadAvatar(userInfo, avatar);
            VipHelper.showVipIcon(vipIcon, userInfo.getUserRole());
            name.setText(userInfo.getDisplayName());
        } else {
            avatar.setOnClickListener(null);
            avatar.setImageDrawable(null);
            vipIcon.setVisibility(View.GONE);
            name.setText(null);
        }
        // For 12 posts the text reads "12 · 动态"; the locale fixes how the digits are formatted.
        postCount.setText(String.format(Locale.CHINA, "%d · 动态", item.getPostNum()));
        // The button's state comes from the relation, which FollowItem has already aimed at this
        // row's user.
        FollowButtonHelper.bind(followButton, item.getUserRelation());
        // The listener is replaced on every bind, so a recycled row calls back with its current
        // item.
        followButton.setOnClickListener(v -> onFollowButtonClick(item, onFollowButtonClick, v));
        AuthListHelper.bind(userInfo, authListView);
    }

    /**
     * Static because it needs no holder state; the clicked view is not used.
     */
    private static void onAvatarClick(Function onAvatarClick, FollowItem item, View v) {
        onAvatarClick.apply(item);
    }

    private void onFollowButtonClick(FollowItem item, Function onFollowButtonClick, View v) {
        // The button is refreshed with the flag true before the callback runs, so its state
        // changes before the fragment starts the toggle.
        FollowButtonHelper.bind(followButton, item.getUserRelation(), true);
        onFollowButtonClick.apply(item);
    }
}
