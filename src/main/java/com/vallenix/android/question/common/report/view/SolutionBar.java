package com.vallenix.android.question.common.report.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.question.common.R;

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
        // each action reads as a button: its words centred on a fill, off the screen's edges
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        for (TextView btn : new TextView[] {leftBtn, rightBtn}) {
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(pad, pad, pad, pad);
            btn.setBackgroundResource(R.drawable.bg_important_button);
            btn.setTextColor(Color.WHITE);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            addView(btn, params);
        }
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
