package com.vallenix.android.moment.home.feed.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.question.data.Question;
import com.vallenix.android.servant.R;

import unnamed.ItemConfig;

/** A question row of the community's lists: title, content and its likes, which a tap likes or unlikes. */
public class QuestionViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView likeView;

    public QuestionViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.question_title);
        contentView = itemView.findViewById(R.id.question_content);
        likeView = itemView.findViewById(R.id.question_like);
    }

    public void bind(Question question, ItemConfig config) {
        titleView.setText(question.getTitle());
        contentView.setText(question.getContent());
        contentView.setVisibility(question.getContent() == null || question.getContent().isEmpty() ? View.GONE : View.VISIBLE);
        likeView.setText(String.valueOf(question.getLikeNum()));
        likeView.setSelected(question.getIsLiked());
        itemView.setOnClickListener(v -> {
            if (config.questionClickListener != null) {
                config.questionClickListener.onClick(question);
            }
        });
        likeView.setOnClickListener(v -> {
            if (config.likeClickListener != null) {
                config.likeClickListener.onClick(question);
            }
        });
    }
}
