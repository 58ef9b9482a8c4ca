package com.vallenix.android.uni.activity.papers.label;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.uni.R;

import butterknife.ButterKnife;

/** One label row: its name, its difficulty and how many papers it holds. */
public class LabelViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView difficultyView;
    TextView countView;

    public LabelViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.papers_label_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(Label label) {
        titleView.setText(label.getName());
        if (label.getLabelMeta() != null) {
            difficultyView.setText(itemView.getContext().getString(R.string.paper_label_desc, label.getLabelMeta().getDifficulty()));
            countView.setText(itemView.getContext().getString(R.string.paper_count, label.getLabelMeta().getPaperCount()));
        }
    }
}
