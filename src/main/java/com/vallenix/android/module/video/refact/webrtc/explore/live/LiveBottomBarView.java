/*
 * Bottom toolbar of the live-class problem area. It inflates its layout into the given wrapper,
 * binds its views, and shows time, page numbers and visibility through the BarView methods. Its
 * two buttons don't change views directly: they flip the chat-expanded and landscape flags in a
 * LiveViewModel looked up from the hosting activity. Their icons change only when setExpanded or
 * onOrientationChanged is called.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.live;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.refact.webrtc.live.LiveBarPresenter;

import unnamed.BarComponent;
import unnamed.LiveViewModel;
import unnamed.OrientationSwitch;
import unnamed.R;
import unnamed.UiUtils;
import unnamed.VideoPresenter;
import unnamed.ViewModelLookup;

/**
 * 直播课讲题区底部工具条
 */

public class LiveBottomBarView implements BarComponent, LiveBarPresenter.BarView {

    @BindView
    TextView timeView;
    @BindView
    TextView pageNumView;
    @BindView
    ImageView orientationView;
    @BindView
    ImageView chatSwitchView;

    private View rootView;
    private Activity activity;
    private LiveViewModel viewModel;
    private VideoPresenter presenter;

    public LiveBottomBarView(Activity activity, VideoPresenter presenter, ViewGroup wrapper, Callback callback) {
        rootView = UiUtils.inflate(wrapper, R.layout.video_webrtc_explore_live_bottom_bar, false);
        ButterKnife.bind(this, rootView);
        UiUtils.addView(wrapper, rootView);
        this.activity = activity;
        this.presenter = presenter;
        // The view's context must be an FbActivity, or the cast fails.
        this.viewModel = ViewModelLookup.of(((FbActivity) chatSwitchView.getContext())).get(LiveViewModel.class);
        chatSwitchView.setOnClickListener(this::onChatSwitchClick);
        orientationView.setOnClickListener(this::onOrientationClick);
    }

    private void onChatSwitchClick(View view) {
        // Assumes the state LiveData already holds a value; each click flips the current flag.
        viewModel.setChatExpanded(!viewModel.getState().getValue().isChatExpanded());
    }

    private void onOrientationClick(View view) {
        viewModel.setLandscape(!viewModel.getState().getValue().isLandscape());
    }

    public interface Callback {

    }

    @Override
    public void setTime(String time) {
        timeView.setText(time);
    }

    @Override
    public void setPageNum(int currentPage, int pageCount) {
        pageNumView.setText(LiveBarPresenter.BarView.formatPageNum(pageNumView, currentPage, pageCount));
    }

    @Override
    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    @Override
    public void onOrientationChanged(int status) {
        // The chat switch only appears in landscape; in portrait it is GONE and takes no space.
        boolean isLandScape = UiUtils.isLandscape(status);
        chatSwitchView.setVisibility(isLandScape ? View.VISIBLE : View.GONE);
        OrientationSwitch.Companion.update(orientationView, isLandScape);
    }

    public void setExpanded(boolean expanded) {
        chatSwitchView.setImageResource(expanded ?
                R.drawable.video_land_right_area_collapse : R.drawable.video_land_right_area_expand);
    }

    @Override
    public boolean isShown() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setProgress(int current, int all) {
        // Progress is shown as the page number text.
        setPageNum(current, all);
    }

    /** The bar shows no title. */
    @Override
    public void setTitle(String title) {
    }
}
