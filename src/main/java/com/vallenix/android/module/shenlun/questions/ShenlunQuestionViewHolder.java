package com.vallenix.android.module.shenlun.questions;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

/**
 * A row of an essay question list (essay_question_list_item): the content, its source and how many
 * finished it. A tap on the row opens the question; a long press checks or unchecks it.
 */
public class ShenlunQuestionViewHolder extends RecyclerView.ViewHolder {

    /** What the list hears from its rows. */
    public interface Listener {
        void onQuestionClick(ShenlunQuestion question);

        void onSelectChanged(ShenlunQuestion question, boolean selected);
    }

    private final Listener listener;

    public ShenlunQuestionViewHolder(View itemView, Listener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bind(ShenlunQuestion data, boolean selected) {
        ((TextView) itemView.findViewById(R.id.title)).setText(data.getContent());
        ((TextView) itemView.findViewById(R.id.subtitle)).setText(data.getSource());
        ((TextView) itemView.findViewById(R.id.finish_count)).setText(data.getFinishCount() + "人完成");
        itemView.setSelected(selected);
        itemView.setOnClickListener(v -> listener.onQuestionClick(data));
        itemView.setOnLongClickListener(v -> {
            v.setSelected(!v.isSelected());
            listener.onSelectChanged(data, v.isSelected());
            return true;
        });
    }
}
