package com.vallenix.android.app.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/**
 * A screen's title bar: a back button on the left, the title (and an optional subtitle) in the
 * middle, and an optional right button shown as text or as an image. Clicks go to its
 * {@link TitleBarListener}; a back click the listener doesn't consume goes back in the activity.
 */
public class TitleBar extends RelativeLayout {

    /**
     * Receives the bar's clicks. {@link #onBackClick()} and {@link #onLeftClick()} return true
     * when they consumed the click; by default they don't, and the activity goes back.
     */
    public interface TitleBarListener {
        default boolean onBackClick() {
            return false;
        }

        default boolean onLeftClick() {
            return onBackClick();
        }

        default void onRightClick() {
        }

        /** The second right button, left of the first. */
        default void onRightSecondClick() {
        }
    }

    // The same listener under the names its callers use.
    public static class Listener implements TitleBarListener {
    }

    public static class Callback implements TitleBarListener {
    }

    public static class BarListener implements TitleBarListener {
    }

    public static class BarClickListener implements TitleBarListener {
    }

    public static class RightClickListener implements TitleBarListener {
    }

    public static class OnRightClickListener implements TitleBarListener {
    }

    public static class OnTitleBarClickListener implements TitleBarListener {
    }

    private final TextView leftView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView rightTextView;
    private final ImageView rightImageView;
    private final TextView rightSecondTextView;
    private TitleBarListener listener;
    private boolean rightVisible = true;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.color.basescreens_title_bar_bg);
        setMinimumHeight(dp(48));
        int padding = dp(12);

        // back: its placeholder arrow and its word
        leftView = new TextView(context);
        leftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.basescreens_title_back, 0, 0, 0);
        leftView.setCompoundDrawablePadding(dp(4));
        leftView.setText(R.string.basescreens_back);
        leftView.setTextColor(getResources().getColor(R.color.basescreens_title_text));
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, 0, 0);
        leftView.setOnClickListener(v -> onLeftClicked());
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftView, leftParams);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(getResources().getColor(R.color.basescreens_title_text));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        center.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitleView.setTextColor(getResources().getColor(R.color.basescreens_title_text));
        subtitleView.setVisibility(GONE);
        center.addView(subtitleView);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        centerParams.leftMargin = dp(56);
        centerParams.rightMargin = dp(56);
        addView(center, centerParams);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(getResources().getColor(R.color.basescreens_title_right_text));
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setVisibility(GONE);
        rightTextView.setOnClickListener(v -> onRightClicked());
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightTextView, rightTextParams);

        rightImageView = new ImageView(context);
        rightImageView.setPadding(padding, padding, padding, padding);
        rightImageView.setVisibility(GONE);
        rightImageView.setOnClickListener(v -> onRightClicked());
        LayoutParams rightImageParams = new LayoutParams(dp(48), dp(48));
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(rightImageView, rightImageParams);

        rightSecondTextView = new TextView(context);
        rightSecondTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightSecondTextView.setTextColor(getResources().getColor(R.color.basescreens_title_right_text));
        rightSecondTextView.setGravity(Gravity.CENTER);
        rightSecondTextView.setPadding(padding, 0, padding, 0);
        rightSecondTextView.setVisibility(GONE);
        rightSecondTextView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightSecondClick();
            }
        });
        LayoutParams rightSecondParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightSecondParams.addRule(CENTER_VERTICAL);
        rightSecondParams.rightMargin = dp(64);
        rightSecondParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightSecondTextView, rightSecondParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppTitleBar);
            CharSequence titleText = a.getText(R.styleable.AppTitleBar_titleText);
            CharSequence rightText = a.getText(R.styleable.AppTitleBar_rightText);
            CharSequence rightSecondText = a.getText(R.styleable.AppTitleBar_rightSecondText);
            a.recycle();
            if (rightSecondText != null) {
                rightSecondTextView.setText(rightSecondText);
                rightSecondTextView.setVisibility(VISIBLE);
            }
            if (titleText != null) {
                setTitle(titleText);
            }
            if (rightText != null) {
                setRightText(rightText);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // RelativeLayout centres a child in the whole height: a top padding (a status bar's) moves the row under it
        int shift = (getPaddingTop() - getPaddingBottom()) / 2;
        for (int i = 0; shift != 0 && i < getChildCount(); i++) {
            int[] rules = ((LayoutParams) getChildAt(i).getLayoutParams()).getRules();
            if (rules[CENTER_VERTICAL] != 0 || rules[CENTER_IN_PARENT] != 0) {
                getChildAt(i).offsetTopAndBottom(shift);
            }
        }
    }

    private void onLeftClicked() {
        if (listener != null && listener.onLeftClick()) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /** What a tap on the right button does: the listener's right click. */
    public void performRightClick() {
        onRightClicked();
    }

    private void onRightClicked() {
        if (listener != null) {
            listener.onRightClick();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- title ----

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitleRes(int titleRes) {
        setTitle(titleRes);
    }

    /** A second line under the title; empty hides it. */
    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    // ---- right button ----

    /** Shows the right button as this text (an image set before is hidden); empty hides it. */
    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
        rightImageView.setImageDrawable(null);
        rightImageView.setVisibility(GONE);
        rightTextView.setVisibility(rightVisible && !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    public void setRightText(int textRes) {
        setRightText(getContext().getString(textRes));
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setRightTextSize(float sp) {
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Shows the right button as this image (a text set before is hidden); 0 hides it. */
    public void setRightImage(int drawableRes) {
        rightTextView.setVisibility(GONE);
        if (drawableRes == 0) {
            rightImageView.setImageDrawable(null);
            rightImageView.setVisibility(GONE);
        } else {
            rightImageView.setImageResource(drawableRes);
            rightImageView.setVisibility(rightVisible ? VISIBLE : GONE);
        }
    }

    public void setRightImageResource(int drawableRes) {
        setRightImage(drawableRes);
    }

    public void setRightIcon(int drawableRes) {
        setRightImage(drawableRes);
    }

    /** Shows or hides the right button (whichever of text or image is set). */
    public void setRightVisible(boolean visible) {
        rightVisible = visible;
        boolean hasText = !TextUtils.isEmpty(rightTextView.getText());
        boolean hasImage = rightImageView.getDrawable() != null;
        rightTextView.setVisibility(visible && hasText && !hasImage ? VISIBLE : GONE);
        rightImageView.setVisibility(visible && hasImage ? VISIBLE : GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        setRightVisible(visible);
    }

    public void showRightButton(boolean visible) {
        setRightVisible(visible);
    }

    public void setRightIconVisible(boolean visible) {
        setRightVisible(visible);
    }

    public void setRightEnabled(boolean enabled) {
        rightTextView.setEnabled(enabled);
        rightImageView.setEnabled(enabled);
        rightTextView.setAlpha(enabled ? 1f : 0.4f);
        rightImageView.setAlpha(enabled ? 1f : 0.4f);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightImgageView() {
        return rightImageView;
    }

    // ---- listener ----

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setCallback(TitleBarListener listener) {
        setListener(listener);
    }

    public void setTitleBarListener(TitleBarListener listener) {
        setListener(listener);
    }

    public void setBarListener(TitleBarListener listener) {
        setListener(listener);
    }

    public void setBarClickListener(TitleBarListener listener) {
        setListener(listener);
    }

    public void setOnTitleBarClickListener(TitleBarListener listener) {
        setListener(listener);
    }

    public void setOnRightClickListener(TitleBarListener listener) {
        setListener(listener);
    }

    public void setRightClickListener(TitleBarListener listener) {
        setListener(listener);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
