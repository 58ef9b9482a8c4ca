/*
 * Navigation bar with a close icon on the left. It reads an optional title resource from the
 * TitleBar styleable, like BackBar, and puts a BackClickListener on the left view, but uses
 * view_close_bar. Through ThemeAware it decides per context whether theming is on. applyTheme then
 * sets the close drawable on the left item and a text colour on the title.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.servant.R;

import com.vallenix.android.common.theme.ThemeUtils;

import unnamed.BackClickListener;
import unnamed.ThemeAware;

/**
 * 图标显示为 x
 */
public class CloseBar extends NavigationBar implements ThemeAware {
    /**
     * Stays 0 until parseAttributes finds the attribute, and setupViews sets the title only when
     * it is nonzero.
     */
    private int titleResId3;

    public CloseBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CloseBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloseBar(Context context) {
        super(context);
    }

    @Override
    public final void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);

        // Index 0 is the first attribute of the TitleBar styleable, and the TypedArray must be
        // recycled once read.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, 0);
        if (ta.hasValue(0)) {
            titleResId3 = ta.getResourceId(0, 0);
        }
        ta.recycle();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_close_bar;
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        if (titleResId3 != 0) {
            setTitle(titleResId3);
        }
        // Tapping the close item is handled by the same BackClickListener that BackBar uses.
        leftView.setOnClickListener(new BackClickListener(getContext()));
    }

    @Override
    public final int getLeftId() {
        return com.easemob.helpdeskdemo.R.id.checked_left;
    }

    @Override
    public final int getTitleId() {
        return com.easemob.helpdeskdemo.R.id.text_title;
    }

    public void setTitle(String title) {
        ((TextView) titleView).setText(title);
    }

    public void setTitle(int resid) {
        ((TextView) titleView).setText(resid);
    }

    @Override
    public boolean isThemeEnabled() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public void applyTheme() {
        // These two calls run after the base theming. titleView is cast, so the title id must
        // point at a TextView.
        super.applyTheme();
        getThemePlugin().applyBackground(leftView, R.drawable.selector_bar_item_close);
        getThemePlugin().applyTextColor((TextView) (titleView), R.color.text_answer_answered_title);
    }
}
