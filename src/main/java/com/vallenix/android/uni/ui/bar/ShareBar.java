package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.servant.R;

/**
 * Back bar with a share item on the right, which the page shows when it has something to share.
 */
public class ShareBar extends BackBar {

    public abstract static class ShareBarDelegate {
        public abstract void onShareClick();
    }

    private ShareBarDelegate delegate;

    public ShareBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShareBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_share_bar;
    }

    @Override
    public int getRightId() {
        return R.id.bar_item_share;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onShareClick();
                }
            }
        });
    }

    public void showShareButton(boolean show) {
        rightView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setDelegate(ShareBarDelegate delegate) {
        this.delegate = delegate;
    }
}
