package com.vallenix.android.home.moment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.vallenix.android.servant.R;

/**
 * The header of the app's pull-to-refresh lists: a line that says what letting go will do
 * ("pull to refresh", "release to refresh", "refreshing", "refreshed").
 */
public class HomePullRefreshHeader extends TextView implements RefreshHeader {

    public HomePullRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText(R.string.refresh_pull);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        setAlpha(Math.min(1f, percent));
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
        setAlpha(Math.min(1f, percent));
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        setText(R.string.refresh_refreshing);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        setText(success ? R.string.refresh_done : R.string.refresh_failed);
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                setText(R.string.refresh_pull);
                break;
            case ReleaseToRefresh:
                setText(R.string.refresh_release);
                break;
            case Refreshing:
            case RefreshReleased:
                setText(R.string.refresh_refreshing);
                break;
            default:
                break;
        }
    }
}
