/*
 * Header bar for the live stream: initView inflates its binding, and each button click is passed
 * to the presenter set via withPresenter and then recorded with the auto-track helper. Favorite
 * and close clicks, and zoom clicks with a "直播" type field, also log an event id. Each handler
 * calls the presenter with no null check, so the presenter must be set before any click arrives.
 * The presenter drives the bar back through the contract methods, which switch between portrait
 * and landscape layouts, set the title and show or check the favorite button.
 */
package com.vallenix.android.module.video.refact.webrtc.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.video.databinding.VideoWebrtcLiveTopBarBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.LiveBarContract;
import unnamed.LiveBarView;
import unnamed.EventLogger;
import unnamed.DisplayUtils;
import unnamed.TopBarStyler;
import unnamed.ViewHelper;

/**
 * 直播头部
 */
public class LiveTopBar extends FbLinearLayout implements LiveBarContract.CommonBarView, LiveBarContract.TopBarView, LiveBarView {

    /**
     * Receives every button click; it is set through withPresenter after the view is built.
     */
    public LiveBarPresenter presenter;
    public VideoWebrtcLiveTopBarBinding binding;

    /**
     * Kept from initView so that onVisibilityChanged can pass it to the top-bar styler.
     */
    public Context context;

    public LiveTopBar(Context context) {
        super(context);
    }

    public LiveTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        this.context = context;
        // Passing this with true adds the inflated layout as children of the bar, so binding stays
        // null until initView has run.
        binding = VideoWebrtcLiveTopBarBinding.inflate(inflater, this, true);

        binding.back.setOnClickListener(this::onBackBtnClick);
        binding.zoom.setOnClickListener(this::onZoomBtnClick);
        binding.favorite.setOnClickListener(v -> {
            EventLogger.log(40011717L);
            presenter.onFavoriteClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.quality.setOnClickListener(this::onQualityBtnClick);
        binding.close.setOnClickListener(this::onCloseBtnClick);
    }

    /**
     * Returns this so that building the bar and wiring its presenter can be chained.
     */
    public LiveTopBar withPresenter(LiveBarPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    private void onZoomBtnClick(View view) {
        presenter.onZoomClick();
        EventLogger.log(40011757L, "type", "直播");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackBtnClick(View v) {
        presenter.onBackClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCloseBtnClick(View v) {
        EventLogger.log(40011721L);
        presenter.onCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onQualityBtnClick(View v) {
        presenter.onQualityClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both report false.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public LinearLayout getExternalFuncContainer() {
        return binding.externalFuncContainer;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The status-bar and side spacers are restyled each time the bar becomes visible, not when
        // it hides.
        if (visibility == View.VISIBLE) {
            TopBarStyler.apply(context, binding.statusBarSpace, binding.leftSpace, binding.rightSpace);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Landscape raises the bar from 60 to 88 dp and swaps the quality button for the landscape
        // action group plus zoom and close; portrait reverses each of these.
        boolean showExtraActions = ViewHelper.isLandscape(orientation);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.barContainer.getLayoutParams();
        // The layout params object is changed in place, and the visibility changes that follow ask
        // for a new layout.
        lp.height = DisplayUtils.dp2px(showExtraActions ? 88 : 60);

        binding.landscapeActions.setVisibility(showExtraActions ? View.VISIBLE : View.GONE);
        binding.quality.setVisibility(showExtraActions ? View.GONE : View.VISIBLE);
        binding.zoom.setVisibility(showExtraActions ? View.VISIBLE : View.GONE);
        binding.close.setVisibility(showExtraActions ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String title) {
        binding.title.setText(title);
    }

    public void setFavoriteVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden favorite button gives its space back to the bar.
        binding.favorite.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFavoriteChecked(boolean checked) {
        // Only the checked look changes; whether the button shows is left to setFavoriteVisible.
        ViewHelper.setChecked(binding.favorite, checked);
    }
}
