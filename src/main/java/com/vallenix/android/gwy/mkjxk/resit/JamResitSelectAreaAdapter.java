/*
 * Adapter for a grid of resit papers shown by title, with at most one selected position. A click
 * on an item's title container records that item's index, redraws every item so only that one
 * shows the selected, bold state, and passes the index to the callback.
 */
package com.vallenix.android.gwy.mkjxk.resit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;

import java.util.List;

import java.util.function.Function;
import com.vallenix.android.servant.R;
import unnamed.ViewHelper;

public class JamResitSelectAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the activity; positions here are the indexes reported to the callback.
     */
    List<JamAnalysisLessonDetail.UserJamResit.JamResitPaper> papers;
    Function<Integer, Void> onPaperSelected;
    /**
     * -1 means no item is highlighted.
     */
    private int selectedPosition = -1;
    public JamResitSelectAreaAdapter(List<JamAnalysisLessonDetail.UserJamResit.JamResitPaper> papers, Function<Integer, Void> onPaperSelected) {
        this.papers = papers;
        this.onPaperSelected = onPaperSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectAreaViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SelectAreaViewHolder) holder).bind(papers.get(position));
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    public class SelectAreaViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView title;
        @BindView
        View titleContainer;

        public SelectAreaViewHolder(ViewGroup parent) {
            super(ViewHelper.inflate(parent, R.layout.mkds_jam_resit_select_area_item, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(JamAnalysisLessonDetail.UserJamResit.JamResitPaper paper) {
            // The index comes from indexOf, not from the holder position, so it is the first
            // matching entry. With papers [A, B, A], the third item gets index 0, is highlighted
            // together with the first, and reports 0 when clicked.
            int index = papers.indexOf(paper);
            title.setText(paper.title);
            // The index is captured at bind time; rebinding the holder replaces the listener.
            titleContainer.setOnClickListener(v -> onTitleClicked(index, v));
            boolean selected = selectedPosition == index;
            title.setSelected(selected);
            title.getPaint().setFakeBoldText(selected);
            titleContainer.setSelected(selected);
        }

        private void onTitleClicked(int index, View view) {
            selectedPosition = index;
            // A full refresh is needed because the item that was selected before must lose its
            // highlight, and its position is not tracked here.
            notifyDataSetChanged();
            // A null callback is allowed; the highlight still changes.
            if (onPaperSelected != null) {
                onPaperSelected.apply(index);
            }
        }
    }
}
