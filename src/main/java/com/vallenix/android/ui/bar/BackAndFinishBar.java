/*
 * Adds a right-hand button, a text label and an icon inside one clickable container, to the back
 * bar with its title. readAttributes fills the right-side fields from the NavigationBar styleable
 * and must run before initViews, which finds the views in navigation_bar_back_finish and pushes
 * those fields onto them through the public setters. Both methods call super first, so the left
 * side and title are ready before the right side. A container click goes to the listener's
 * onRightClick and does nothing while no listener is set.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import unnamed.StringUtils;

/**
 * 顶部导航UI
 */
public class BackAndFinishBar extends BackBar {

    /* 右侧按钮 */
    private ViewGroup rightContainer;
    private TextView rightTextView;
    private ImageView rightIcon;

    /**
     * Values kept between readAttributes and initViews; the XML defaults are a visible container,
     * visible text and a hidden icon.
     */
    private boolean rightVisible;
    private boolean rightTextVisible;
    private boolean rightIconVisible;

    /**
     * Last non-empty text and non-null icon applied; the setters leave these unchanged on empty or
     * null input.
     */
    private String rightText;
    private Drawable rightIconDrawable;

    public BackAndFinishBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackAndFinishBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAndFinishBar(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();

        rightContainer = (ViewGroup) findViewById(R.id.rightContainer);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);

        rightContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });

        // Text and icon are set before the visibility flags are applied; a text or icon missing
        // from XML is skipped by the setters, so whatever the layout itself declares stays.
        setRightText(rightText);
        setRightIconDrawable(rightIconDrawable);

        setRightViewVisible(rightVisible);
        setRightTextVisible(rightTextVisible);
        setRightIconVisible(rightIconVisible);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationBar, 0, 0);
        rightVisible = typedArray.getBoolean(R.styleable.NavigationBar_rightVisible, true);
        rightTextVisible = typedArray.getBoolean(R.styleable.NavigationBar_rightTextVisible, true);
        rightIconVisible = typedArray.getBoolean(R.styleable.NavigationBar_rightIconVisible, false);

        rightText = typedArray.getString(R.styleable.NavigationBar_rightText);
        rightIconDrawable = typedArray.getDrawable(R.styleable.NavigationBar_rightIconDrawable);
        typedArray.recycle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.navigation_bar_back_finish;
    }

    @Override
    public void setRightText(String rightText) {
        // Null or empty text is ignored rather than clearing the label, so the label cannot be
        // blanked through this method.
        if (StringUtils.isEmpty(rightText)) {
            return;
        }

        this.rightText = rightText;
        rightTextView.setText(this.rightText);
    }

    public void setRightTextSize(int sp) {
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRightTextEnable(boolean enable) {
        rightTextView.setEnabled(enable);
    }

    public void setRightTextColor(int colorResId) {
        rightTextView.setTextColor(getResources().getColor(colorResId));
    }

    public void setRightTextColor(ColorStateList colors) {
        rightTextView.setTextColor(colors);
    }

    public void setRightClickable(boolean clickable) {
        rightContainer.setClickable(clickable);
    }

    public void setRightIconDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        this.rightIconDrawable = drawable;
        rightIcon.setImageDrawable(this.rightIconDrawable);
    }

    public void setRightViewVisible(boolean visible) {
        if (visible) {
            rightContainer.setVisibility(View.VISIBLE);
        } else {
            rightContainer.setVisibility(View.GONE);
        }
    }

    public void setRightTextVisible(boolean visible) {
        if (visible) {
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    public void setRightIconVisible(boolean visible) {
        if (visible) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first visible part, checking the text before the icon, and falls back to the
     * container when both are hidden; for example, with the text GONE and the icon VISIBLE it
     * returns the icon. Only each view's own flag is read, so a hidden container does not change
     * the answer.
     */
    public View getRightView() {
        return rightTextView.getVisibility() == View.VISIBLE ? rightTextView : rightIcon.getVisibility() == View.VISIBLE
                ? rightIcon : rightContainer;
    }
}
