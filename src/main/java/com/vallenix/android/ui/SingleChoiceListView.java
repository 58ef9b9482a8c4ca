package com.vallenix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list of which one row is checked at a time (a tap checks it); its rows show the check when they
 * are Checkable.
 */
public class SingleChoiceListView extends ListView {

    public SingleChoiceListView(Context context) {
        this(context, null);
    }

    public SingleChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    /** Checks (or unchecks) a row; with {@code animate} the list also scrolls to it. */
    public void setItemChecked(int position, boolean checked, boolean animate) {
        setItemChecked(position, checked);
        if (animate && checked) {
            smoothScrollToPosition(position);
        }
    }
}
