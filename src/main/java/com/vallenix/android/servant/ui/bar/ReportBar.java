/*
 * A back bar for a report screen whose right-hand view is a share button; taps on it are forwarded
 * to a ReportBarDelegate. The layout and right view ids come from overrides, and the click
 * listener is attached in setupViews after the base setup runs.
 */
package com.vallenix.android.servant.ui.bar;

import com.vallenix.android.uni.ui.bar.BackBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class ReportBar extends BackBar {
    public static abstract class ReportBarDelegate {
        public void delegate(ReportBar bar) {
            bar.setDelegate(this);
        }

        protected abstract void onShareClick();
    }

    private ReportBarDelegate delegate;

    public ReportBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_report_bar;
    }

    @Override
    public int getRightId() {
        return R.id.bar_item_share;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Both the right view and the delegate are null-checked, so a layout without the share
        // item, or a tap before setDelegate, does nothing.
        if (rightView != null) {
            rightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onShareClick();
                    }
                }
            });
        }
    }

    public void showShareButton(boolean visible) {
        if (visible) {
            UIUtils.showView(rightView);
        } else {
            UIUtils.hideView(rightView);
        }
    }

    public void setDelegate(ReportBarDelegate delegate) {
        this.delegate = delegate;
    }
}
