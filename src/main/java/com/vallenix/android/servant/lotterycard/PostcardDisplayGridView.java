package com.vallenix.android.servant.lotterycard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of one postcard package (or of the awards). The display screen stacks several of them
 * in one column, so each grid is as tall as all its rows.
 */
public class PostcardDisplayGridView extends GridView {

    public PostcardDisplayGridView(Context context) {
        super(context);
        setNumColumns(3);
    }

    public PostcardDisplayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
