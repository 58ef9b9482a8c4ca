/*
 * Binds one post into a row of a user's post list: a day and month column, a view count, markers
 * for pinned posts, and the content and action areas. The constructor inflates the row, fills the
 * view fields through ButterKnife and sizes the content view once. bindPost runs each time
 * RecyclerView reuses the holder. It sets every marker's visibility in both branches, because a
 * recycled row still shows the state of the post it held before.
 */
package com.vallenix.android.moment.post.homepage.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.home.feed.viewholder.PostActionsView;
import com.vallenix.android.moment.home.feed.viewholder.PostContentView;
import com.vallenix.android.moment.post.data.Post;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

import unnamed.DisplayUtils;
import unnamed.PostFeedback;

public class UserPostsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.top_container)
    View topContainer;
    @BindView(R.id.top_dot)
    View topDot;
    @BindView(R.id.top_first)
    View topFirst;
    @BindView(R.id.day_of_month)
    TextView dayOfMonth;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.feedback)
    View feedbackView;
    @BindView(R.id.moment_post_item_panel)
    View momentPostItemPanel;
    @BindView(R.id.view_count)
    TextView viewCount;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.post_content_view)
    PostContentView postContentView;
    @BindView(R.id.post_actions_view)
    PostActionsView postActionsView;


    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself. The bind call
     * must come before the layout-params read, or momentPostItemPanel is still null.
     */
    public UserPostsViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_post_main_page_item, parent, false));
        ButterKnife.bind(this, this.itemView);

        // The cast holds only while the panel sits directly in a ConstraintLayout. The width to
        // subtract is both margins plus 30dp: for example, 16 + 16 px plus 60 px at density 2
        // gives 92 px.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) momentPostItemPanel.getLayoutParams();
        postContentView.setHorizontalMargin(layoutParams.leftMargin + layoutParams.rightMargin + DisplayUtils.dp2px(30.0F));
    }

    public void bindPost(int lastTopPosition, int index, Post post, PostFeedback postFeedback) {

        // The gap shows on the first row and on the first row after the last pinned one. For
        // example, with lastTopPosition 2, indexes 0 and 3 get it, and 1, 2 and 4 do not.
        if (index == 0 || index == lastTopPosition + 1) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        if (!post.isTop()) {
            topContainer.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            dayOfMonth.setTextSize(24);
        } else {
            topContainer.setVisibility(View.VISIBLE);
            // On a pinned row exactly one of the two markers shows: topFirst at index 0, and
            // topDot on pinned rows further down.
            topDot.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
            topFirst.setVisibility(index == 0 ? View.VISIBLE : View.GONE);

            // The divider appears only under the last pinned row, which closes the pinned block.
            if (lastTopPosition == index) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            dayOfMonth.setTextSize(12);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(post.getIssuedTime());
        // Calendar.MONTH counts from zero, so March (2) becomes 3 and shows as "/3月". The date is
        // read in the device's default time zone.
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        dayOfMonth.setText(String.valueOf(d));
        month.setText(String.format("/%d月", m));

        viewCount.setText(String.valueOf(post.getReadNum()));

        // The listener is replaced on every bind, so a recycled row reports its current post and
        // not the one it showed before.
        feedbackView.setOnClickListener(v -> UserPostsViewHolder.this.onFeedbackClick(postFeedback, post, v));

        postContentView.render(post, postFeedback);
        postActionsView.render(post, postFeedback);
    }

    /**
     * Applies the post to the shared feedback filter first, then records the click through
     * SensorsDataAutoTrackHelper.
     */
    private static void onFeedbackClick(PostFeedback postFeedback, Post post, View v) {
        postFeedback.filter.apply(post);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
