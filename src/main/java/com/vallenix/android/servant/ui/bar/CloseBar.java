/*
 * Navigation bar that inflates view_close_bar, with a text title and a left view wired to an
 * OnBackClickListener; it implements IThemable. Its title handling follows the same path as
 * BackBar: initAttrs reads the title resource id from the TitleBar styleable, and afterInflate
 * applies it and sets the left-view listener.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.common.ui.listener.OnBackClickListener;
import com.vallenix.android.servant.R;

public class CloseBar extends NavigationBar implements IThemable {
    /**
     * Title resource id taken from the attributes; it stays 0 when unset, and afterInflate then
     * does not call setTitle.
     */
    private int titleTextId;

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
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.TitleBar, 0, 0);

        // title text resource
        if (a.hasValue(3)) {
            titleTextId = a.getResourceId(3, 0);
        }

        a.recycle();
    }

    @Override
    protected void afterInflate() {
        super.afterInflate();

        if (titleTextId != 0) {
            setTitle(titleTextId);
        }

        leftView.setOnClickListener(new OnBackClickListener(getContext()));

    }

    @Override
    protected int layoutId() {
        return R.layout.view_close_bar;
    }

    @Override
    protected int getLeftId() {
        return R.id.checked_left;
    }

    @Override
    protected int getTitleId() {
        return R.id.text_title;
    }

    /**
     * titleView is cast to TextView in both overloads, so it must refer to a TextView.
     */
    public void setTitle(String title) {
        ((TextView) titleView).setText(title);
    }

    public void setTitle(int titleResId) {
        ((TextView) titleView).setText(titleResId);
    }
}
