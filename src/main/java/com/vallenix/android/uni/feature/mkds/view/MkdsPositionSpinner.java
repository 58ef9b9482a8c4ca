package com.vallenix.android.uni.feature.mkds.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of a position choice (province, city, office, post, ...): shows the chosen entry, or its
 * hint; a tap lists the level's entries to choose from. Once one is chosen the view is selected
 * ({@link #isSelected()}) and the listener hears it.
 */
public class MkdsPositionSpinner extends TextView {

    /** Hears the entry chosen on a level. */
    public interface ItemSelectedListener {
        void onItemSelected(int level, JamEnrollPositionMeta item);
    }

    /** Hears the list of entries open (where it shows on the screen) and close. */
    public interface PopupWindowStatusListener {
        void onPopupShown(int index, int left, int top);

        void onPopupDismissed();
    }

    private int level;
    private List<JamEnrollPositionMeta> data = new ArrayList<>();
    private JamEnrollPositionMeta selected;
    private ItemSelectedListener itemSelectedListener;
    private PopupWindowStatusListener popupWindowStatusListener;

    public MkdsPositionSpinner(Context context) {
        super(context);
        setPadding(24, 24, 24, 24);
        setOnClickListener(this::showEntries);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setHint(String hint) {
        super.setHint(hint);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setPopupWindowStatusListener(PopupWindowStatusListener listener) {
        this.popupWindowStatusListener = listener;
    }

    /** The level's entries; a former choice is dropped. */
    public void setData(List<JamEnrollPositionMeta> data) {
        this.data = data == null ? new ArrayList<>() : data;
        resetSelection();
    }

    public List<JamEnrollPositionMeta> getData() {
        return data;
    }

    public JamEnrollPositionMeta getSelectedPosition() {
        return selected;
    }

    /** Chooses the entry of that id, without telling the listener (a choice made before). */
    public void setSelectedPosition(long positionId) {
        for (JamEnrollPositionMeta meta : data) {
            if (meta.getPositionId() == positionId) {
                show(meta);
                return;
            }
        }
    }

    public void resetSelection() {
        selected = null;
        setText("");
        setSelected(false);
    }

    /** Chooses the entry at that index of the level's entries, as a tap on it does. */
    public void select(int index) {
        show(data.get(index));
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(level, selected);
        }
    }

    private void show(JamEnrollPositionMeta meta) {
        selected = meta;
        setText(meta.getPositionName());
        setSelected(true);
    }

    private void showEntries(View v) {
        if (data.isEmpty()) {
            return;
        }
        CharSequence[] names = new CharSequence[data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = data.get(i).getPositionName();
        }
        if (popupWindowStatusListener != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            popupWindowStatusListener.onPopupShown(level, location[0], location[1] + getHeight());
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getHint())
                .setItems(names, (dialog, which) -> select(which))
                .setOnDismissListener(dialog -> {
                    if (popupWindowStatusListener != null) {
                        popupWindowStatusListener.onPopupDismissed();
                    }
                })
                .show();
    }
}
