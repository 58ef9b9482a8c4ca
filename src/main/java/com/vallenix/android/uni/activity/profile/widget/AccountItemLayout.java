package com.vallenix.android.uni.activity.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.servant.R;

/**
 * A row of the account screen (its label and detail are its children in the layout) with a red
 * tip dot at its end that says something there wants the user's attention.
 */
public class AccountItemLayout extends LinearLayout {

    private View tipView;

    public AccountItemLayout(Context context) {
        this(context, null);
    }

    public AccountItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tip();
    }

    private View tip() {
        if (tipView == null) {
            tipView = findViewById(R.id.account_item_tip);
        }
        if (tipView == null) {
            int size = Math.round(6 * getResources().getDisplayMetrics().density);
            tipView = new View(getContext());
            tipView.setId(R.id.account_item_tip);
            tipView.setBackgroundResource(R.drawable.profile_item_dot);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size;
            addView(tipView, params);
        }
        return tipView;
    }

    public void setTipVisible(boolean visible) {
        tip().setVisibility(visible ? VISIBLE : GONE);
    }
}
