package com.vallenix.android.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The app's list view that its report and tree lists build on: a ListView. */
public class MagicListView extends ListView {

    public MagicListView(Context context) {
        super(context);
    }

    public MagicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
