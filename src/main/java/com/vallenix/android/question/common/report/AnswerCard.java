/*
 * Lays out answer items as a fixed grid. setAdapter clears the card, asks the adapter for the item
 * count and the column count, and builds one horizontal row for each group of columns. Each row is
 * padded and filled with views from the adapter's getView. Rows stack because init sets vertical
 * orientation. Every item view is created fresh with a null convertView, so calling setAdapter
 * again rebuilds the whole grid.
 */
package com.vallenix.android.question.common.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.DisplayUtils;


public class AnswerCard extends FbLinearLayout {

    /**
     * Each row gets these paddings, and the left and right values are also subtracted from the
     * screen width when the columns are spaced.
     */
    private static final int PADDING_LEFT = DisplayUtils.dp2px(20);
    private static final int PADDING_RIGHT = DisplayUtils.dp2px(10);
    private static final int PADDING_VERTICAL = DisplayUtils.dp2px(8);
    private static final int SCREEN_WIDTH = DisplayUtils.getScreenWidth();
    private AnswerCardAdapter adapter;

    public AnswerCard(Context context) {
        super(context);
    }

    public AnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(AnswerCardAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();

        int columnCount = adapter.getColumnCount();
        // Ceiling division: 12 items in 5 columns gives (12 + 4) / 5 = 3 rows, and the last row
        // holds 2 items.
        int rowCount = (adapter.getCount() + columnCount - 1) / columnCount;
        int i = 0;
        int totalCount = adapter.getCount();
        final int itemWidth = AnswerItem.ITEM_WIDTH;
        // Gap between items so the columns spread evenly across the screen width
        int margin = (SCREEN_WIDTH - PADDING_LEFT - PADDING_RIGHT - itemWidth * columnCount) / (columnCount - 1);
        // Take a 1080 px screen where 20, 10 and 44 dp come to 60, 30 and 132 px. Five columns
        // then get gaps of (1080 - 90 - 660) / 4 = 82 px.
        for (int row = 0; row < rowCount; ++row) {
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.setOrientation(HORIZONTAL);
            rowView.setPadding(PADDING_LEFT, PADDING_VERTICAL, PADDING_RIGHT, PADDING_VERTICAL);

            for (int column = 0; column < columnCount && i < totalCount; ++column) {
                View answerItemView = adapter.getView(i, null, rowView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ++i;
                // i has already been advanced, so a multiple of columnCount means this item closes
                // its row and gets no right margin. Items in a short last row all keep their
                // margin.
                if (i % columnCount != 0) {
                    params.setMargins(0, 0, margin, 0);
                }
                rowView.addView(answerItemView, params);
            }

            addView(rowView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
