/*
 * Back bar with a right-hand finish control whose behaviour is decided by a Delegate. A click on
 * the right container calls onFinish. A click on the left view asks canFinish through
 * interceptBack, and true skips the default back action. Without a delegate, the right click does
 * nothing and back works as usual.
 */
package com.vallenix.truman.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.servant.R;

public class BackAndFinishBar extends BackBar {

    public abstract static class Delegate {
        public abstract boolean canFinish();

        public abstract void onFinish();
    }

    private CheckedTextView rightCheckedView;
    private Delegate delegate;

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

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
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Runs after the parent init, so it replaces the parent's right padding of 10 with 0 and
        // keeps 10 on the left.
        setPadding(10, getPaddingTop(), 0, getPaddingBottom());
    }

    @Override
    protected final void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        if (rightContainer != null) {
            rightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onFinish();
                    }
                }
            });
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.view_back_and_finish_bar;
    }

    @Override
    protected final int getDefaultLeftId() {
        return R.id.checked_left_container;
    }

    @Override
    protected final int getDefaultRightId() {
        return R.id.checked_right_container;
    }

    @Override
    protected final int getDefaultTitleId() {
        return com.easemob.helpdeskdemo.R.id.text_title;
    }

    @Override
    protected final boolean interceptBack() {
        // Example: if canFinish returns true, the left click does nothing here; if it returns
        // false, or there is no delegate, BackBar runs its back action.
        return delegate !=null? delegate.canFinish():false;
    }

    public void setRightText(String text) {
        // The view is looked up and stored here, so setRightTextSize and setRightViewEnabled need
        // setRightText to have been called first.
        rightCheckedView = (CheckedTextView) findViewById(R.id.checked_right_view);
        rightCheckedView.setText(text);
        rightCheckedView.setTextColor(getResources().getColorStateList(R.color.selector_text_white));
    }

    public void setRightTextSize(float size) {
        rightCheckedView.setTextSize(size);
    }

    public void setRightViewEnabled(boolean enable) {
        rightCheckedView.setEnabled(enable);
    }
}
