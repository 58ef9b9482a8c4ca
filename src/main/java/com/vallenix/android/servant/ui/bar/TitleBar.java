/*
 * Two-column bar whose right column is a TextView holding a title; the base class calls
 * renderRightView during init to fill it from XML attributes, and setTitle replaces the text
 * afterwards.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class TitleBar extends TwoColumnBar<TextView> {

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_title_bar;
    }

    /**
     * 渲染右边的title
     */
    protected void renderRightView(AttributeSet attrs) {
        // Index 0 of the TitleBar styleable is the title text and index 1 its size, applied only
        // when given; recycle must come after both reads because the array is handed back for
        // reuse.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, 0);
        String title = a.getString(0);
        rightView().setText(title);
        if (a.hasValue(1)) {
            UIUtils.setTextSize(rightView(), a.getDimension(1, 0));
        }
        a.recycle();
    }

    public void setTitle(String title) {
        rightView().setText(title);
    }
}
