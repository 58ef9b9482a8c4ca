/*
 * Binds one forwarded post into a row: a bold, colored "name：" prefix followed by the formatted
 * post text and a forwarding tail, plus the post's content list drawn by PostContentViewHolder. A
 * null post means the original was removed, so the text and list are hidden, a removed placeholder
 * is shown and the row click is cleared. For a real post the row click is routed to
 * cellListener.onPostClick.
 */
package com.vallenix.android.moment.post.forward;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.moment.home.feed.viewholder.PostContentViewHolder;
import com.vallenix.android.moment.post.data.Post;

import unnamed.PostCellListener;
import unnamed.PostTailHelper;
import unnamed.PostTextFormatter;
import unnamed.R;

public class ForwardViewHolder extends RecyclerView.ViewHolder {

    @BindView
    TextView content;

    @BindView
    RecyclerView recyclerView;

    @BindView
    View removedPost;

    public ForwardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Post post, PostCellListener cellListener) {
        if (post == null) {
            content.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            removedPost.setVisibility(View.VISIBLE);
            // Cleared because a recycled holder would otherwise keep the previous post's listener.
            itemView.setOnClickListener(null);
        } else {
            bindForwardText(post);
            bindContent(post, cellListener);
            removedPost.setVisibility(View.GONE);
            itemView.setOnClickListener(v -> handleItemClick(cellListener, post, v));
        }
    }

    private static void handleItemClick(PostCellListener cellListener, Post post, View v) {
        cellListener.onPostClick.apply(post) ;
    }

    private void bindContent(Post post, PostCellListener cellListener) {
        PostContentViewHolder.bind(recyclerView, post, cellListener.contentListener);
    }

    private void bindForwardText(Post post) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(post.getUserInfo().getDisplayName()).append("：");
        // Both spans cover only the name and colon, since they run to the builder's current length
        // before the body is appended; INCLUSIVE_EXCLUSIVE keeps later appends outside them.
        spannableBuilder.setSpan(new ForegroundColorSpan(Utils.getApp()
                .getResources()
                .getColor(R.color.fb_black)), 0, spannableBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        PostTextFormatter atUsers = PostTextFormatter.of(post);
        spannableBuilder.append(atUsers.format());
        PostTailHelper.appendTail(post, spannableBuilder, "转发");
        // Link clicks are enabled only when a tail with text exists; otherwise the movement method
        // is removed so a recycled view does not keep one.
        if (post.getTailInfo() != null && !TextUtils.isEmpty(post.getTailInfo().getText())) {
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            content.setMovementMethod(null);
        }
        // Re-shown because the null branch may have hidden this recycled view.
        content.setVisibility(View.VISIBLE);
        content.setText(spannableBuilder);
    }
}
