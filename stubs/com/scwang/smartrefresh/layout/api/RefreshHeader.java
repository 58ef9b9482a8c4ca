// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the header view contract.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** A view shown above the content while it is pulled down and while it refreshes. */
public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the header is measured: its height and how far it may be pulled beyond it. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** The finger pulls; {@code percent} is offset / height. */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** The content slides back after the finger let go. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    /** Let go far enough: a refresh begins. */
    void onReleased(RefreshLayout refreshLayout, int height, int extendHeight);

    /** The refresh is running. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight);

    /** The refresh ended; returns how long (ms) to keep the header shown before sliding back. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
