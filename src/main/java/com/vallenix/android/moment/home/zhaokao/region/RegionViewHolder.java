/*
 * Renders one region row: title, a check icon for selected items, and a first-letter header shown
 * only when the letter differs from the previously bound row. Clicks go to the inherited
 * handleClick, and refreshSelection touches only the icon.
 */
package com.vallenix.android.moment.home.zhaokao.region;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import unnamed.FirstLetterUtils;
import unnamed.SelectableData;
import unnamed.SelectableViewHolder;

public class RegionViewHolder extends SelectableViewHolder {

    @BindView
    TextView letterView;

    @BindView
    TextView titleView;

    @BindView
    ImageView selectedIconView;

    /**
     * Static, so every instance shares it; it holds the letter of whichever row was bound last, in
     * bind order.
     */
    private static String lastLetter = "";

    public RegionViewHolder(@NonNull ViewGroup parent, int type) {
        super(parent, type);
    }

    @Override
    public void bind(@NonNull SelectableData data, SelectableViewHolder.Listener viewHolderListener) {
        titleView.setText(data.getTitle());
        selectedIconView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);

        String letter = FirstLetterUtils.getFirstLetter(data.getTitle());
        // Example: titles whose letters run A, A, B show the headers A, blank, B.
        letterView.setText(letter.equals(lastLetter) ? "" : letter);
        lastLetter = letter;

        itemView.setOnClickListener(v -> handleClick(data, viewHolderListener));
    }

    @Override
    public void refreshSelection(SelectableData data) {
        selectedIconView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
    }
}
