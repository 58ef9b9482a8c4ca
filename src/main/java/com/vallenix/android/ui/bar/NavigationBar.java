/*
 * Abstract base for the top bars: it owns the left back button, the shared listener and the
 * background view, and fixes the build order. onInit inflates the subclass's getLayoutId into this
 * view and then calls initViews, which finds views by id and applies the fields that
 * readAttributes filled from the NavigationBar styleable. Subclasses extend initViews and
 * readAttributes and call super first, so the left side is ready before their own parts. Every
 * layout used must contain leftContainer, leftTextView and leftIcon, since initViews uses each
 * without a null check.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.servant.R;

import unnamed.AppContext;
import unnamed.StringUtils;

/**
 * 顶部导航UI
 */
public abstract class NavigationBar extends FbRelativeLayout {

    public static interface NavigationBarListener {

        public void onRightClick();

        public void onBackClick();

    }

    /**
     * Ready-made listener: back always calls onBackPressed on the app's current activity and
     * cannot be overridden, while right clicks do nothing unless a subclass overrides
     * onRightClick.
     */
    public static class DefaultNavigationListener implements NavigationBarListener {

        @Override
        public final void onBackClick() {
            AppContext.getInstance().currentActivity.onBackPressed();
        }

        @Override
        public void onRightClick() {
        }

    }

    /**
     * Shared with subclasses, which forward right-hand clicks to it; null until setListener is
     * called.
     */
    protected NavigationBarListener listener;

    /**
     * Optional inner view; BackBar null-checks it before copying the bar's background onto it.
     */
    protected ViewGroup backgroundView;

    /* 左侧按钮 */
    private ViewGroup leftContainer;
    private TextView leftTextView;
    protected ImageView leftIcon;

    /**
     * XML defaults: container and icon shown, text hidden.
     */
    private boolean leftVisible;
    private boolean leftIconVisible;
    private boolean leftTextVisible;

    private String leftText;
    protected Drawable leftIconDrawable;

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar(Context context) {
        super(context);
    }

    @Override
    protected final void onInit(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.onInit(context, inflater, attrs);

        // attachToRoot true adds the inflated views to this bar directly, and initViews must come
        // after so findViewById can reach them.
        inflater.inflate(getLayoutId(), this, true);
        initViews();
    }

    protected void initViews() {
        backgroundView = (ViewGroup) findViewById(R.id.backgroundView);

        leftContainer = (ViewGroup) findViewById(R.id.leftContainer);
        leftTextView = (TextView) findViewById(R.id.leftTextView);
        leftIcon = (ImageView) findViewById(R.id.leftIcon);

        leftContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener the click still acts as back, the same as
                // DefaultNavigationListener.
                if (listener != null) {
                    listener.onBackClick();
                } else {
                    AppContext.getInstance().currentActivity.onBackPressed();
                }
            }
        });

        // Setters skip a missing text or icon, so the layout's own values stay; the visibility
        // flags then decide what shows.
        setLeftText(leftText);
        setLeftIconDrawable(leftIconDrawable);

        setLeftVisible(leftVisible);
        setLeftTextVisible(leftTextVisible);
        setLeftIconVisible(leftIconVisible);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationBar, 0, 0);
        leftVisible = typedArray.getBoolean(R.styleable.NavigationBar_leftVisible, true);
        leftTextVisible = typedArray.getBoolean(R.styleable.NavigationBar_leftTextVisible, false);
        leftIconVisible = typedArray.getBoolean(R.styleable.NavigationBar_leftIconVisible, true);

        leftText = typedArray.getString(R.styleable.NavigationBar_leftText);
        leftIconDrawable = typedArray.getDrawable(R.styleable.NavigationBar_leftIconDrawable);
        typedArray.recycle();
    }

    /**
     * Returns 0, which is not a layout; every concrete subclass must override this before onInit
     * inflates it.
     */
    protected int getLayoutId() {
        return 0;
    }

    public void setLeftText(String leftText) {
        // Empty or null text is ignored, so this cannot clear the label.
        if (StringUtils.isEmpty(leftText)) {
            return;
        }

        this.leftText = leftText;
        leftTextView.setText(this.leftText);
    }

    public void setLeftTextSize(int sp) {
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setLeftTextColor(int colorResId) {
        leftTextView.setTextColor(getResources().getColor(colorResId));
    }

    public void setLeftClickable(boolean clickable) {
        leftContainer.setClickable(clickable);
    }

    public void setRightText(String rightText) {
        if (StringUtils.isEmpty(rightText)) {
            return;
        }

        // Only a layout with a rightTextView has a right-hand label; the left text stays as it is.
        TextView rightTextView = (TextView) findViewById(R.id.rightTextView);
        if (rightTextView != null) {
            rightTextView.setText(rightText);
        }
    }

    public void setLeftIconDrawable(Drawable drawable) {
        // Null keeps the current icon.
        if (drawable == null) {
            return;
        }

        this.leftIconDrawable = drawable;
        leftIcon.setImageDrawable(drawable);
    }

    public void setLeftVisible(boolean visible) {
        if (visible) {
            leftContainer.setVisibility(View.VISIBLE);
        } else {
            leftContainer.setVisibility(View.GONE);
        }
    }

    public void setLeftTextVisible(boolean visible) {
        if (visible) {
            leftTextView.setVisibility(View.VISIBLE);
        } else {
            leftTextView.setVisibility(View.GONE);
        }
    }

    public void setLeftIconVisible(boolean visible) {
        if (visible) {
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any previous listener; passing null brings back the default left-click behaviour
     * and makes right clicks do nothing.
     */
    public void setListener(NavigationBarListener listener) {
        this.listener = listener;
    }
}
