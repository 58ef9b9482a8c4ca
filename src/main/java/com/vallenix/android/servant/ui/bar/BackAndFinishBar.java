/*
 * Title bar whose right-hand view forwards clicks to a BackAndFinishBarDelegate and which supplies
 * its own layout, right-view and title ids. Its parent is the BackBar imported from the uni
 * package: a single-type import takes precedence over the same-package class of that name, so the
 * BackBar in this package is not its parent.
 */
package com.vallenix.android.servant.ui.bar;

import com.vallenix.android.uni.ui.bar.BackBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.servant.R;

public class BackAndFinishBar extends BackBar {

    private BackAndFinishBarDelegate delegate;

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
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
    }

    @Override
    protected void afterInflate() {
        super.afterInflate();
        // The delegate is called without a null check, so setDelegate or
        // BackAndFinishBarDelegate.delegate must run before the right view can be clicked.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onRightClick();
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.view_back_and_finish_bar;
    }

    @Override
    protected int getRightId() {
        return R.id.checked_right;
    }

    @Override
    protected int getTitleId() {
        return R.id.text_title;
    }

    public void setDelegate(BackAndFinishBarDelegate delegate) {
        this.delegate = delegate;
    }

    public abstract static class BackAndFinishBarDelegate {
        public abstract void onRightClick();

        /**
         * Convenience for registering this delegate on the given bar; it has the same effect as
         * view.setDelegate(this).
         */
        public void delegate(BackAndFinishBar view) {
            view.setDelegate(this);
        }
    }
}
