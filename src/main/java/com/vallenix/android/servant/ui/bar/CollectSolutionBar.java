/*
 * SolutionBar variant that hides the answer-card wrapper, shows the browse-progress wrapper and
 * reports browse-progress taps to the inherited delegate.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.util.UIUtils;

public class CollectSolutionBar extends SolutionBar {
    public CollectSolutionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CollectSolutionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectSolutionBar(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();

        wrapperAnswerCard.setVisibility(GONE);
        wrapperBrowseProgress.setVisibility(VISIBLE);

        btnBrowseProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the x value from UIUtils.getLocationCenterX; the inherited delegate is
                // used without a null check, so it must be set before the first tap.
                int x = UIUtils.getLocationCenterX(btnBrowseProgress);
                delegate.onBrowseProgressClick(x);
            }
        });
    }
}
