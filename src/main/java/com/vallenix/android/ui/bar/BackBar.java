/*
 * Base navigation bar plus a centre title, inflated from navigation_bar_back. readAttributes reads
 * the title text and visibility, then initViews, after its super call, finds titleView, shows the
 * stored text only when it is non-empty and applies the visibility flag. The three background
 * setters are overridden so the inner backgroundView from the layout follows the bar's own
 * background.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import unnamed.StringUtils;

/**
 * 顶部导航UI
 */
public class BackBar extends NavigationBar {

    /* 中间内容 */
    private TextView titleView;

    /**
     * Read from XML; the title is visible unless titleVisible says false.
     */
    private boolean titleVisible;

    private String titleText;

    public BackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackBar(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        if (!StringUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        setTitleVisible(titleVisible);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationBar, 0, 0);
        titleText = typedArray.getString(R.styleable.NavigationBar_titleText);
        titleVisible = typedArray.getBoolean(R.styleable.NavigationBar_titleVisible, true);
        typedArray.recycle();
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);

        // backgroundView stays null until initViews runs, so a background set earlier, such as
        // during construction, only reaches the bar itself.
        if (backgroundView != null) {
            backgroundView.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);

        if (backgroundView != null) {
            backgroundView.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(int drawableResId) {
        super.setBackgroundResource(drawableResId);

        if (backgroundView != null) {
            backgroundView.setBackgroundResource(drawableResId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.navigation_bar_back;
    }

    /**
     * Unlike the left and right text setters, this one stores and shows null or empty text as
     * given, so it can clear the title.
     */
    public void setTitleText(String title) {
        this.titleText = title;
        titleView.setText(this.titleText);
    }

    public void setTitleSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * unit is one of the TypedValue complex unit constants, such as COMPLEX_UNIT_DIP.
     */
    public void setTitleSize(int unit, int size) {
        titleView.setTextSize(unit, size);
    }

    public void setTitleVisible(boolean visible) {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLeftIconDrawable(Drawable drawable) {
        // A null drawable is ignored, keeping the current icon.
        if (drawable == null) {
            return;
        }

        this.leftIconDrawable = drawable;
        leftIcon.setImageDrawable(this.leftIconDrawable);
    }

    /**
     * Returns null before initViews has run.
     */
    public View getTitleView() {
        return titleView;
    }
}
