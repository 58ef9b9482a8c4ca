package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.servant.ui.TabGroup;

/**
 * The bar of a tabbed screen: a {@link TabGroup} whose adapter gives the tabs and hears the one
 * chosen.
 */
public class TabBar extends TabGroup {

    public TabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBar(Context context) {
        super(context);
    }
}
