/*
 * Displays a SelectableItem's title in one TextView. Selection drives the activated state and the
 * enable flag drives the enabled state. Taps on the title are passed to handleItemClick with the
 * adapter's click action.
 */
package com.vallenix.android.moment.ui.selectable.text;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import unnamed.SelectableItem;
import unnamed.SelectableViewHolder;

public class TextViewHolder extends SelectableViewHolder {
    @BindView
    TextView titleView;

    public TextViewHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bind(@NonNull SelectableItem item, SelectableViewHolder.ClickAction clickAction) {
        titleView.setText(item.getTitle());
        titleView.setActivated(item.isSelected());
        titleView.setEnabled(item.isEnable());
        // The listener is replaced on every bind, so a recycled holder acts on the item it
        // currently shows.
        titleView.setOnClickListener(view -> onTitleClick(item, clickAction, view));
    }

    private void onTitleClick(SelectableItem item, SelectableViewHolder.ClickAction clickAction, View view) {
        handleItemClick(item, clickAction);
    }

    @Override
    public void updateSelectedState(SelectableItem item) {
        titleView.setActivated(item.isSelected());
    }
}
