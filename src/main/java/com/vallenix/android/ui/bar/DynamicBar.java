/*
 * Navigation bar whose centre is an empty container that callers fill with their own view, with
 * the same right-hand text and icon button as the back-and-finish bar. readAttributes reads the
 * right-side XML values, and initViews then finds the views in navigation_bar_dynamic and applies
 * them through the setters, so readAttributes must run first. initViews, readAttributes and
 * getLayoutId are final, so subclasses cannot swap the layout or skip this setup. A
 * right-container click goes to the listener's onRightClick, or nowhere while no listener is set.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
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
 * 顶部导航UI，标题区域可放入自定义View
 */
public class DynamicBar extends NavigationBar {

    /* 中间内容 */
    private ViewGroup titleContainer;

    /* 右侧按钮 */
    private ViewGroup rightContainer;
    private TextView rightTextView;
    private ImageView rightIcon;

    /**
     * Defaults from XML: container and text shown, icon hidden.
     */
    private boolean rightVisible;
    private boolean rightTextVisible;
    private boolean rightIconVisible;

    private String rightText;
    private Drawable rightIconDrawable;

    public DynamicBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DynamicBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicBar(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        super.initViews();

        titleContainer = (ViewGroup) findViewById(R.id.titleContainer);
        rightContainer = (ViewGroup) findViewById(R.id.rightContainer);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        rightTextView = (TextView) findViewById(R.id.rightTextView);

        rightContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });

        // A text or icon missing from XML is skipped by the setters, so the layout's own content
        // stays.
        setRightIconDrawable(rightIconDrawable);
        setRightText(rightText);

        setRightViewVisible(rightVisible);
        setRightIconVisible(rightIconVisible);
        setRightTextVisible(rightTextVisible);
    }

    @Override
    protected final void readAttributes(AttributeSet attrs) {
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
    protected final int getLayoutId() {
        return R.layout.navigation_bar_dynamic;
    }

    @Override
    public void setRightText(String rightText) {
        // Empty or null text is ignored, so the label cannot be cleared here.
        if (StringUtils.isEmpty(rightText)) {
            return;
        }

        this.rightText = rightText;
        rightTextView.setText(this.rightText);
    }

    public void setRightTextSize(int sp) {
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRightTextColor(int colorResId) {
        rightTextView.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * Besides turning clicks on or off, this swaps the text color between the enabled and disabled
     * color resources; calling setRightTextColor afterwards replaces that color.
     */
    public void setRightClickable(boolean clickable) {
        rightContainer.setClickable(clickable);
        if (clickable) {
            setRightTextColor(R.color.rightTextEnabled);
        } else {
            setRightTextColor(R.color.rightTextDisabled);
        }
    }

    /**
     * Null leaves the current icon in place.
     */
    public void setRightIconDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        this.rightIconDrawable = drawable;
        rightIcon.setImageDrawable(drawable);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden part takes no layout space.
     */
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
     * 添加标题View, 调用此方法后即使原有View也会被移除掉
     */
    public void setTitleView(View titleView) {
        // Any earlier title view is dropped first, so the container holds only the new one; the
        // view must not already have a parent, since addView rejects a child that belongs to
        // another group.
        titleContainer.removeAllViews();
        titleContainer.addView(titleView);
    }
}
