package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The numbered cells of an answer card, in the adapter's number of columns; it takes the height of
 * all its rows, so it can sit in a scrolling list.
 */
public class AnswerCard extends GridView {

    public AnswerCard(Context context) {
        super(context);
    }

    public AnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof AnswerCardAdapter) {
            setNumColumns(((AnswerCardAdapter) adapter).numColumns());
        }
        super.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
