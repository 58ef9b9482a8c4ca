/*
 * Holds a filter group's title row: the group name plus a more control, shown only for groups with
 * more than eight options.
 */
package com.vallenix.android.uni.feature.member.filterlabel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.FilterLabel;

public class FilterLabelTitleVH extends RecyclerView.ViewHolder {
    @BindView
    TextView title;
    @BindView
    TextView more;


    public FilterLabelTitleVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(FilterLabel filterLabel, MoreClickListener listener) {
        title.setText(filterLabel.name);
        more.setVisibility(filterLabel.hasMore ? View.VISIBLE : View.GONE);
        // The more text picks one of two string resources according to the title's selected, that
        // is expanded, state.
        more.setText(filterLabel.selected ? 2131689768 : 2131690358);
        // A new listener is set on each bind, so a recycled row reports the label it currently
        // shows.
        more.setOnClickListener(v -> listener.onMoreClick(filterLabel));
    }


    public interface MoreClickListener {
        void onMoreClick(FilterLabel filterLabel);
    }
}
