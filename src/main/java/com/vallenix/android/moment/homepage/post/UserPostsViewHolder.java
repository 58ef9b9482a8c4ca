/*
 * Fills one post row: a date from the post's issued time, a view count, a tap target for more
 * actions, and the shared post content filled by PostContentViewHolder over the same row view. The
 * callbacks given to bind serve both the actions view and the content holder.
 */
package com.vallenix.android.moment.homepage.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.list.PostContentViewHolder;

import java.util.Calendar;

import unnamed.PostCallbacks;
import com.vallenix.android.servant.R;

public class UserPostsViewHolder extends RecyclerView.ViewHolder {

    @BindView
    TextView dayOfMonth;
    @BindView
    TextView month;
    @BindView
    View actions;
    @BindView
    TextView viewCount;

    private PostContentViewHolder contentViewHolder;

    public UserPostsViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.moment_post_main_page_item, parent, false));
        ButterKnife.bind(this, itemView);
        // The content holder works on the same item view, so the row layout must also hold the
        // views it expects.
        contentViewHolder = new PostContentViewHolder(itemView);
    }

    public void bind(Post post, PostCallbacks callbacks) {
        // Uses the default time zone; Calendar.MONTH counts from 0, so a March post shows day 5 as
        // "5" and month as "/ 3月".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(post.getIssuedTime());
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        dayOfMonth.setText(String.valueOf(d));
        month.setText(String.format("/ %d月", m));
        viewCount.setText(String.valueOf(post.getReadNum()));
        // The listener is replaced on every bind, so a recycled row acts on its current post.
        actions.setOnClickListener(v -> onActionsClick(callbacks, post, v));
        contentViewHolder.bind(post, callbacks);
    }

    private static void onActionsClick(PostCallbacks callbacks, Post post, View v) {
        callbacks.moreActions.apply(post);
    }
}
