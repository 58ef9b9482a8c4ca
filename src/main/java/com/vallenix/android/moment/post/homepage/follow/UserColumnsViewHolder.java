/*
 * Shows one column as a RecyclerView row: it inflates the row, binds its views through
 * ButterKnife, and on each bind fills in the name, follower count, centre-cropped icon and
 * follow-button state from a Column. Clicks on the follow button and on the whole row go back
 * through the two callbacks the caller passes in, and each click is also reported to the Sensors
 * Data click tracker.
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
import com.vallenix.android.moment.article.model.Column;
import com.vallenix.android.moment.ui.FollowButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

import unnamed.FollowButtonHelper;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import java.util.function.Function;

public class UserColumnsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.interest_count)
    TextView interestCount;

    @BindView(R.id.follow_button)
    FollowButton followButton;

    public UserColumnsViewHolder(ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView adds the row itself; the parent is still
        // passed so the root's layout params are applied.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_column_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(Column item, Function<Column, Boolean> onItemClick, Function<Column, Boolean> onFollowClick) {
        name.setText(item.getName());
        interestCount.setText(String.format(Locale.CHINA, "%d人关注", item.getInterestNum()));
        ImageLoader.with(itemView.getContext())
                   .load(item.getIcon())
                   .apply(new ImageOptions()
                            .centerCrop())
                   .into(avatar);
        FollowButtonHelper.setState(followButton, item.isInterest());
        // Listeners are replaced on every bind, so a recycled row only calls back with the item it
        // shows now; the callbacks' Boolean results are ignored.
        followButton.setOnClickListener(v -> {
            onFollowClick.apply(item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemView.setOnClickListener(v -> {
            onItemClick.apply(item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
