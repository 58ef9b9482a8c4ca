/*
 * Navigation bar with a text title and a left view wired to an OnBackClickListener. initAttrs
 * reads a title resource id from the TitleBar styleable into titleTextId. afterInflate then
 * applies that title and installs the left-view listener.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.common.ui.listener.OnBackClickListener;
import com.vallenix.android.servant.R;

public class BackBar extends NavigationBar {
    /**
     * Title resource id taken from the layout attributes; it stays 0 when the attribute is absent,
     * and afterInflate then skips setTitle.
     */
    private int titleTextId;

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
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.TitleBar, 0, 0);

        // title text resource
        if (a.hasValue(3)) {
            titleTextId = a.getResourceId(3, 0);
        }

        // Recycling hands the TypedArray back for reuse, so it must not be read after this call.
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
        return R.layout.view_back_bar;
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
     * Both overloads cast titleView to TextView, so the view it refers to must be a TextView or a
     * ClassCastException is thrown.
     */
    public void setTitle(String title) {
        ((TextView) titleView).setText(title);
    }

    public void setTitle(int titleResId) {
        ((TextView) titleView).setText(titleResId);
    }
}
