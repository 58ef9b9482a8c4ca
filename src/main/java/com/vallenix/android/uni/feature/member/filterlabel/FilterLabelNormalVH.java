/*
 * Holds one option cell of the filter grid and shows a FilterLabel's name and selection.
 */
package com.vallenix.android.uni.feature.member.filterlabel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.FilterLabel;

public class FilterLabelNormalVH extends RecyclerView.ViewHolder {
    @BindView
    TextView title;
    @BindView
    View titleContainer;

    public FilterLabelNormalVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(FilterLabel filterLabel) {
        title.setText(filterLabel.name);
        // The selected flag goes on both the text and its container, so selector states on either
        // view follow the label.
        title.setSelected(filterLabel.selected);
        titleContainer.setSelected(filterLabel.selected);
    }
}
