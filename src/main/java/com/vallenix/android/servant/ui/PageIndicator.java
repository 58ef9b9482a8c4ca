/*
 * A row of dot images for paged content. renderMax adds one ImageView per page, and renderPage
 * marks the child at the given index as selected so the selector drawable can show the current
 * page.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class PageIndicator extends FbLinearLayout {

    private static final int MARGIN = UIUtils.dip2pix(15);

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicator(Context context) {
        super(context);
    }

    public void renderMax(int max) {
        // Dots are appended to any children already present; nothing is removed first.
        for (int i = 0; i < max; ++i) {
            ImageView indicator = new ImageView(getContext());
            indicator.setImageResource(R.drawable.selector_icon_page_indicator);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the gaps between dots get a margin. For max = 3, dots 0 and 1 get a 15dp right
            // margin and dot 2 gets none, so the row has no trailing space.
            if (i < max - 1) {
                params.setMargins(0, 0, MARGIN, 0);
            }
            addView(indicator, params);
        }
    }

    public void renderPage(int page) {
        for (int i = 0; i < getChildCount(); ++i) {
            // A page outside 0..childCount-1 leaves every dot unselected.
            getChildAt(i).setSelected(i == page);
        }
    }
}
