package com.vallenix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list of which one row is checked at a time (a tap checks it); its rows show the check when they
 * are Checkable.
 */
public class SingleChoiceListView extends ListView {

    /** Hears which row became the checked one. */
    public interface OnChoiceChangedListener {
        void onChoiceChanged(int index);
    }

    private OnChoiceChangedListener onChoiceChangedListener;

    public SingleChoiceListView(Context context) {
        this(context, null);
    }

    public SingleChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setOnChoiceChangedListener(OnChoiceChangedListener listener) {
        this.onChoiceChangedListener = listener;
    }

    /** Checks (or unchecks) a row; with {@code animate} the list also scrolls to it. */
    public void setItemChecked(int position, boolean checked, boolean animate) {
        setItemChecked(position, checked);
        if (animate && checked) {
            smoothScrollToPosition(position);
        }
        if (checked) {
            notifyChoice(position);
        }
    }

    /** A tap checks the row, and the listener hears of it. */
    @Override
    public boolean performItemClick(android.view.View view, int position, long id) {
        boolean handled = super.performItemClick(view, position, id);
        if (getCheckedItemPosition() == position) {
            notifyChoice(position);
        }
        return handled;
    }

    private void notifyChoice(int position) {
        if (onChoiceChangedListener != null) {
            onChoiceChangedListener.onChoiceChanged(position);
        }
    }
}
