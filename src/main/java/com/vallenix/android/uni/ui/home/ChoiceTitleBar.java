/*
 * Title bar whose title area can act as a tappable choice, with an arrow indicator and a
 * notification dot beside the right button. bindViews looks up the left, right and title views and
 * applies the inherited visibility flags to whichever of them it finds. It then stores the choice
 * area, the indicator and the dot for the methods below.
 */
package com.vallenix.android.uni.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.ui.bar.TitleBar;
import com.vallenix.android.servant.R;

public class ChoiceTitleBar extends TitleBar {
    public ChoiceTitleBar(Context context) {
        super(context);
    }

    public ChoiceTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_choice_title_bar;
    }

    @Override
    public final void bindViews() {
        // The three standard views are null-checked because the layout may leave them out. The
        // choice views below are not checked, and the show, hide and arrow methods expect them to
        // exist.
        leftView = findViewById(R.id.checked_left_view);
        if (leftView != null) {
            leftView.setVisibility(leftVisible ? VISIBLE : GONE);
        }
        rightView = findViewById(com.easemob.helpdeskdemo.R.id.checked_right);
        if (rightView != null) {
            rightView.setVisibility(rightVisible ? VISIBLE : GONE);
        }
        titleView = findViewById(com.live.puzzle.R.id.title);
        if (titleView != null) {
            titleView.setVisibility(titleVisible ? VISIBLE : GONE);
        }
        choiceArea = findViewById(R.id.choice_area);
        indicatorView = (ImageView) findViewById(R.id.choice_indicator);
        notificationView = findViewById(R.id.notification);
    }


    private View choiceArea;
    private View notificationView;
    public ImageView indicatorView;

    public View getChoiceArea() {
        return choiceArea;
    }

    /**
     * Keeps the indicator and the choice area in step: the area is enabled only while the
     * indicator is visible.
     */
    public final void showChoiceIndicator() {
        indicatorView.setVisibility(VISIBLE);
        choiceArea.setEnabled(true);
    }

    public final void hideChoiceIndicator() {
        indicatorView.setVisibility(GONE);
        choiceArea.setEnabled(false);
    }

    public final void setArrowDown() {
        indicatorView.setImageResource(R.drawable.arrow_down_white);
    }

    /** The dot beside the right button. */
    public void showRightNotification(boolean show) {
        if (notificationView != null) {
            notificationView.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
