package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.servant.R;

import unnamed.BackClickListener;

/**
 * The satisfaction screen's bar: back on the left, the title, and a submit button on the right
 * whose click goes to the {@link NpsBarDelegate}.
 */
public class NpsBar extends NavigationBar {

    private NpsBarDelegate delegate;

    public NpsBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NpsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NpsBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_nps_bar;
    }

    @Override
    public int getLeftId() {
        return R.id.checked_left;
    }

    @Override
    public int getTitleId() {
        return R.id.text_title;
    }

    @Override
    public int getRightId() {
        return R.id.nps_bar_submit;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        leftView.setOnClickListener(new BackClickListener(getContext()));
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onSubmitClicked();
                }
            }
        });
    }

    public void setDelegate(NpsBarDelegate delegate) {
        this.delegate = delegate;
    }

    public abstract static class NpsBarDelegate {
        public abstract void onSubmitClicked();

        /** Registers this delegate on the bar, replacing any set earlier. */
        public void delegate(NpsBar bar) {
            bar.setDelegate(this);
        }
    }
}
