/*
 * A pull-to-refresh header for a SmartRefresh layout that shows a 45dp strip with a progress
 * image. It reacts only to state changes. The image appears once the pull is far enough to
 * release, spins without end while refreshing, and stops and hides when refreshing finishes or the
 * layout returns to None. The other RefreshHeader callbacks have empty bodies, so pull distance
 * never moves the image, and onFinish returns 0.
 */
package com.vallenix.android.module.home.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallenix.android.uni.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import unnamed.DisplayUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HomePullRefreshHeader extends RelativeLayout implements RefreshHeader {
    private ImageView progressImage;

    /**
     * Created on the first refresh and reused on every later one, so repeated refreshes do not
     * build new animators.
     */
    ObjectAnimator animator;

    public HomePullRefreshHeader(Context context) {
        this(context, null);
    }

    public HomePullRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePullRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's own layout params are dropped; the 45dp height
        // comes from addView below instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_pull_refresh_header, null);
        progressImage = view.findViewById(R.id.home_pull_refresh_progress);
        // Hidden from the start so nothing shows until the pull reaches ReleaseToRefresh.
        progressImage.setVisibility(GONE);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(45));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed, such as PullDownToRefresh, leave the image as it was. A full cycle
        // runs ReleaseToRefresh, which shows the image; then Refreshing, which starts the spin;
        // then RefreshFinish, which stops and hides it.
        switch (newState) {
            case ReleaseToRefresh:
                progressImage.setVisibility(VISIBLE);
                break;
            case Refreshing:
                startAnimation();
                break;
            case RefreshFinish:
            case None:
                stopAnimation();
                progressImage.setVisibility(GONE);
                break;
        }
    }

    private void startAnimation() {
        if (animator == null) {
            // The rotation goes from 0 to 360 degrees in 500ms at a constant speed, repeated
            // forever, which is two full turns per second until stopAnimation ends it.
            animator = ObjectAnimator.ofFloat(progressImage, "rotation", 0, 360);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        // Calling start on the reused animator runs it again from 0 degrees.
        animator.start();
    }

    private void stopAnimation() {
        // The null check covers RefreshFinish or None arriving before any refresh has created the
        // animator.
        if (animator != null) {
            // end jumps to the final value of 360 degrees, which looks the same as the starting
            // angle, so the image stops upright.
            animator.end();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return null;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
