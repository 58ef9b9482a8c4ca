/*
 * Row holder for a followed column. It inflates its own layout and, on bind, shows the column's
 * name, follower count and icon, sets the follow button state, and routes follow-button taps and
 * row taps to the two callbacks. The Boolean results of both callbacks are ignored.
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
import com.vallenix.android.moment.article.model.Column;
import com.vallenix.android.moment.ui.FollowButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

import unnamed.FollowButtonHelper;
import unnamed.Func;
import unnamed.Glide;
import unnamed.ImageOptions;

public class UserColumnsViewHolder extends RecyclerView.ViewHolder {
    @BindView
    public ImageView avatar;
    @BindView
    public TextView name;
    @BindView
    public TextView interestCount;
    @BindView
    public FollowButton followButton;

    public UserColumnsViewHolder(final ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout parameters.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_column_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(final Column column,
                     Func<Column, Boolean> onItemClick,
                     Func<Column, Boolean> onFollowClick) {
        name.setText(column.getName());
        // Uses a Chinese locale and suffix: an interest count of 12 gives "12人关注".
        interestCount.setText(String.format(Locale.CHINA, "%d人关注", column.getInterestNum()));

        final ImageOptions options = new ImageOptions().e();
        Glide.with(itemView.getContext()).load(column.getIcon()).apply(options).into(avatar);
        FollowButtonHelper.bindColumnState(followButton, column.isInterest());
        // Both listeners are replaced on each bind, so after recycling a tap reports the column
        // now shown.
        followButton.setOnClickListener(view -> {
            onFollowClick.apply(column);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        itemView.setOnClickListener(view -> {
            onItemClick.apply(column);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
