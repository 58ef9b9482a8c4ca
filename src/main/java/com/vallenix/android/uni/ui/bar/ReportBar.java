/*
 * Back bar for report screens, with a share item on the right. setupViews gives the item a
 * listener that calls the optional ShareListener and then logs fb_report_share. setShareVisible
 * shows or hides the item through DisplayUtils. applyTheme finds the back item, the share item and
 * the title by id and sets their drawables and text colour.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.servant.R;

import unnamed.DisplayUtils;
import unnamed.StatsTracker;

/**
 * 报告标题
 */
public class ReportBar extends BackBar {

    public abstract static class ShareListener {
        public abstract void onShare();
    }

    private ShareListener shareListener;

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
    public final int getLayoutId() {
        return R.layout.view_report_bar;
    }

    @Override
    public final int getRightId() {
        return R.id.bar_item_share;
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        // The null check lets setup finish when no view matches the share id, and in that case no
        // listener is attached.
        if (rightView != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) {
                        shareListener.onShare();
                    }
                    // The event is logged on every tap, after the listener call, whether or not a
                    // listener is set.
                    StatsTracker.getInstance().logEvent("fb_report_share");
                }
            });
        }
    }

    public final void setShareVisible(boolean visible) {
        if (visible) {
            DisplayUtils.show(rightView);
        } else {
            DisplayUtils.hide(rightView);
        }
    }

    public void setDelegate(ShareListener delegate) {
        shareListener = delegate;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // These lookups use view ids rather than fields. They repeat BackBar's left and title ids
        // and this class's right id, so changing any of those ids means changing them here too.
        getThemePlugin().applyBackground(this, com.easemob.helpdeskdemo.R.id.checked_left, R.drawable.selector_bar_item_back);
        getThemePlugin().applyImageResource(this, R.id.bar_item_share, R.drawable.selector_bar_item_share);
        getThemePlugin().applyTextColor(this, com.easemob.helpdeskdemo.R.id.text_title, R.color.text_report_bar);
    }

}
