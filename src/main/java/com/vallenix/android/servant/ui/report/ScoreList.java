/*
 * Renders an array of chapter reports as a vertical stack, creating one ScoreItem per report on
 * each render call and spacing them with a fixed top margin.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.data.ChapterReport;

public class ScoreList extends FbLinearLayout {

    private static final int PADDING = UIUtils.dip2pix(10);

    public ScoreList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScoreList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreList(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet  attrs) {
        super.init(context, inflater, attrs);

        setOrientation(VERTICAL);
    }

    public void render(ChapterReport[] reports) {
        // Clearing first makes a second render replace the rows instead of appending to them; an
        // empty array leaves the list empty, while a null array fails in the loop below.
        removeAllViews();
        for (ChapterReport report : reports) {
            ScoreItem item = new ScoreItem(getContext());
            item.render(report);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row, including the first, gets the 10 dp top margin, so the stack starts 10 dp
            // below the list's top edge.
            params.setMargins(0, PADDING, 0, 0);
            addView(item, params);
        }
    }
}
