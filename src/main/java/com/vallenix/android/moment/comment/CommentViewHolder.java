package com.vallenix.android.moment.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.comment.data.Comment;
import com.vallenix.android.servant.R;

import unnamed.TimeFormatter;
import unnamed.UserHelper;

/** One comment's row: its sender, text, time, likes and replies, with what a tap on each asks for. */
public class CommentViewHolder extends RecyclerView.ViewHolder {

    /** What a comment's row asks of its screen; position is the comment's row in the list. */
    public interface CommentActionListener {
        void onReply(Comment comment, int position);

        void onLike(Comment comment, int position);

        void onDetail(Comment comment, int position);

        void onDelete(Comment comment, int position);

        void onSetTop(Comment comment, int position);

        void onExpand(Comment comment, int hiddenCount);

        void onFollow(Comment comment, int position);

        void onUserClick(Comment comment, int position);

        void onUnlike(Comment comment, int position);
    }

    public CommentViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_detail_comment_item, parent, false));
    }

    public void bind(Comment comment, CommentActionListener listener) {
        View v = itemView;
        TextView name = v.findViewById(R.id.user_name);
        name.setText(comment.getSenderUser() == null ? "" : comment.getSenderUser().getDisplayName());
        ((TextView) v.findViewById(R.id.comment_content)).setText(comment.getContent());
        ((TextView) v.findViewById(R.id.create_time)).setText(TimeFormatter.format(comment.getCreatedTime()));
        TextView likes = v.findViewById(R.id.comment_like_num);
        likes.setText(String.valueOf(comment.getLikeNum()));
        likes.setSelected(comment.isLike());
        TextView replies = v.findViewById(R.id.view_all_reply);
        replies.setVisibility(comment.getChildCommentNum() > 0 ? View.VISIBLE : View.GONE);
        replies.setText(v.getContext().getString(R.string.moment_comment_replies, comment.getChildCommentNum()));
        boolean own = comment.getSenderUser() != null && UserHelper.isSelf(comment.getSenderUser().getUserId());
        View delete = v.findViewById(R.id.delete_btn);
        delete.setVisibility(own ? View.VISIBLE : View.GONE);

        name.setOnClickListener(x -> listener.onUserClick(comment, getAdapterPosition()));
        v.findViewById(R.id.comment_content).setOnClickListener(x -> listener.onReply(comment, getAdapterPosition()));
        likes.setOnClickListener(x -> {
            if (comment.isLike()) {
                listener.onUnlike(comment, getAdapterPosition());
            } else {
                listener.onLike(comment, getAdapterPosition());
            }
        });
        replies.setOnClickListener(x -> listener.onDetail(comment, getAdapterPosition()));
        delete.setOnClickListener(x -> listener.onDelete(comment, getAdapterPosition()));
    }
}
