/*
 * Themeable relative layout whose only setup is inflating one layout into itself; init does not
 * call the superclass init.
 */
package com.vallenix.android.uni.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.servant.R;

import unnamed.Themeable;

public class HomeTreeLevelIndicator extends FbRelativeLayout implements Themeable {
    public HomeTreeLevelIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeTreeLevelIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTreeLevelIndicator(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // With a non-null root and no attach flag, inflate attaches the layout's views to this
        // container.
        inflater.inflate(R.layout.portal_view_home_tree_level_indicator, this);
        findViewById(R.id.image_toggle);
        findViewById(R.id.line_top);
        findViewById(R.id.line_bottom);
    }
}
