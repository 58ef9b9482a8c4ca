/*
 * Title bar built on NavigationBar with fixed left, right and title ids inside the UiUtils title
 * bar layout, treating both side slots as CheckedTextViews. Attributes give the side background
 * drawables and the title text, and a side with no drawable is hidden. setupViews applies these
 * and routes both side clicks to a Delegate, which TitleBarDelegate adapts to receive the clicked
 * view.
 */
package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import unnamed.UiUtils;

public class TitleBar extends NavigationBar {

    /**
     * Null when the attribute is absent, in which case setupViews leaves the layout's own title
     * text.
     */
    private String titleText;

    private int leftDrawableResId;
    private int rightDrawableResId;

    @Override
    public final View getRightView() {
        // Returns null while the right slot is unbound; throws ClassCastException if the view is
        // not a CheckedTextView.
        return ((CheckedTextView)rightView);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return UiUtils.LAYOUT_TITLE_BAR;
    }

    @Override
    public final void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, 0);
        leftDrawableResId = a.getResourceId(R.styleable.TitleBar_leftDrawable, 0);
        rightDrawableResId = a.getResourceId(R.styleable.TitleBar_rightDrawable, 0);
        titleText = a.getString(R.styleable.TitleBar_titleText);
        a.recycle();

        // This runs after the base class has read the visibility flags, so a missing drawable wins
        // over a true flag from XML. For example, if rightDrawable is unset, rightVisible becomes
        // false even when the rightVisible attribute says true.
        if (leftDrawableResId == 0) {
            leftVisible = false;
        }
        if (rightDrawableResId == 0) {
            rightVisible = false;
        }
    }

    @Override
    public final int getLeftId() {
        return R.id.title_bar_left;
    }

    @Override
    public final int getRightId() {
        return R.id.title_bar_right;
    }

    @Override
    public final int getTitleId() {
        return R.id.title_bar_title;
    }

    /**
     * Both setTitle overloads need the title view bound and a TextView.
     */
    public void setTitle(CharSequence text) {
        ((TextView)titleView).setText(text);
    }

    public void setTitle(int resId) {
        ((TextView)titleView).setText(resId);
    }

    public final CheckedTextView getLeftTextView() {
        return (CheckedTextView) leftView;
    }

    public final CheckedTextView getRightTextView() {
        return (CheckedTextView) rightView;
    }

    public void setRightTextSize(int size) {
        ((CheckedTextView)rightView).setTextSize(size);
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        if (leftDrawableResId != 0) {
            // The cast to View selects the applyBackground overload that takes a View.
            getThemePlugin().applyBackground((View) getLeftTextView(), leftDrawableResId);
        }
        if (rightDrawableResId != 0) {
            getThemePlugin().applyBackground((View) getRightTextView(), rightDrawableResId);
        }
        if (!TextUtils.isEmpty(titleText)) {
            ((TextView)titleView).setText(titleText);
        }
        // The listeners read titleBar.delegate at click time, so a delegate set after setupViews
        // still gets clicks; with none set, clicks do nothing.
        TitleBar titleBar = this;

        // leftView and rightView must already be bound here, or this throws NullPointerException.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBar.delegate != null) {
                    Delegate delegate = titleBar.delegate;
                    // the cast fails early if the left view is not a CheckedTextView
                    titleBar.getLeftTextView();
                    delegate.onLeftClick();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBar.delegate != null) {
                    Delegate delegate = titleBar.delegate;
                    // the cast fails early if the right view is not a CheckedTextView
                    titleBar.getRightTextView();
                    delegate.onRightClick();
                }
            }
        });
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // runs from the constructor too, before the attributes give the drawables
        if (leftDrawableResId != 0) {
            getThemePlugin().applyBackground(leftView, leftDrawableResId);
        }
        if (rightDrawableResId != 0) {
            getThemePlugin().applyBackground(rightView, rightDrawableResId);
        }
    }

    /**
     * Gets side clicks with no arguments; TitleBarDelegate subclasses it to pass the clicked view
     * on.
     */
    public static abstract class Delegate {
        public abstract void onLeftClick();
        public abstract void onRightClick();
    }

    /**
     * A delegate handed the clicked side's view; delegate(bar) sets it on the bar.
     */
    public static abstract class TitleBarDelegate extends Delegate {
        private TitleBar bar;

        public abstract void onLeftClick(CheckedTextView leftView);

        public abstract void onRightClick(CheckedTextView rightView);

        /**
         * setDelegate also sets bar, so either registering through this method or calling
         * setDelegate directly lets the clicks hand on the view.
         */
        public void delegate(TitleBar titleBar) {
            bar = titleBar;
            titleBar.setDelegate(this);
        }

        @Override
        public void onLeftClick() {
            // bar is null unless this delegate was registered on a bar, and the call then throws.
            onLeftClick(bar.getLeftTextView());
        }

        @Override
        public void onRightClick() {
            onRightClick(bar.getRightTextView());
        }
    }

    /** The right button: whether it can be clicked, and whether it shows. */
    public void renderRight(boolean enabled, boolean visible) {
        // The visibility set here replaces the one the rightVisible flag gave at bind time.
        rightView.setEnabled(enabled);
        rightView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only one delegate is held at a time: setting another replaces it, and null stops the click
     * callbacks.
     */
    private Delegate delegate;

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
        // A TitleBarDelegate set here directly still needs its bar to hand the clicked view on.
        if (delegate instanceof TitleBarDelegate) {
            ((TitleBarDelegate) delegate).bar = this;
        }
    }

}
