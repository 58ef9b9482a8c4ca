/*
 * Shows a row of page dots. setPageCount fills the layout with one image per page, and
 * setCurrentPage marks the child at the given index as selected and clears the rest. Call
 * setPageCount first, because setCurrentPage only walks the children that already exist.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;

import unnamed.DisplayUtils;

public class PageIndicator extends FbLinearLayout {

    private static final int indicatorMargin = DisplayUtils.dp2px(15);

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicator(Context context) {
        super(context);
    }

    /**
     * Children are added after any that are already present, and a count of zero or less adds
     * nothing.
     */
    public void setPageCount(int pageCount) {
        for (int i = 0; i < pageCount; i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(R.drawable.selector_icon_page_indicator);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the gaps between dots get a margin. With three pages, the first two carry a
            // 15dp right margin and the last carries none, so the row has no trailing space.
            if (i < pageCount - 1) {
                params.setMargins(0, 0, indicatorMargin, 0);
            }
            addView(view, params);
        }
    }

    /**
     * An index outside 0..childCount-1 leaves every child unselected.
     */
    public void setCurrentPage(int currentPage) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentPage);
        }
    }
}
