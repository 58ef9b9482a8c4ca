package com.vallenix.android.question.common.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The bar under a report: two buttons side by side, the left one to the solutions. */
public class SolutionBar extends LinearLayout {

    private final TextView leftBtn;
    private final TextView rightBtn;

    public SolutionBar(Context context) {
        this(context, null);
    }

    public SolutionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftBtn = new TextView(context);
        rightBtn = new TextView(context);
        addView(leftBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setButtons(String left, String right, View.OnClickListener onLeft, View.OnClickListener onRight) {
        leftBtn.setText(left);
        rightBtn.setText(right);
        leftBtn.setOnClickListener(onLeft);
        rightBtn.setOnClickListener(onRight);
        // a side the caller leaves without a label doesn't show
        leftBtn.setVisibility(left == null ? GONE : VISIBLE);
        rightBtn.setVisibility(right == null ? GONE : VISIBLE);
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }
}
