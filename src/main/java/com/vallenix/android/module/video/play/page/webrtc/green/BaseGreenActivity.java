package com.vallenix.android.module.video.play.page.webrtc.green;

import android.view.View;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.play.page.webrtc.normal.BaseNormalActivity;

import unnamed.VideoPresenter;

/**
 * The explore players' base: the normal players' page (layout, bars, brightness and volume, the
 * turning), loading its episode first, with the chat panel beside the video and the drag hint.
 */
public abstract class BaseGreenActivity extends BaseNormalActivity implements VideoPresenter {

    /** The page's episode, set once it has loaded. */
    public Episode episode;

    /** Loads the episode (and its ticket); the page is built once it has. */
    public abstract void loadEpisode();

    @Override
    public void loadData() {
        loadEpisode();
    }

    /** The room is being entered. */
    public void onConnecting() {
    }

    @Override
    public void onEnterRoomStart() {
        onConnecting();
    }

    public BaseActivity getBaseActivity() {
        return getActivity();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showFatalError(String message) {
        showFailMessage(message);
    }

    /** The chat panel shows. */
    public void onPanelOpened() {
        binding.messageView.setVisibility(View.VISIBLE);
    }

    public void onPanelClosed() {
        binding.messageView.setVisibility(View.GONE);
    }

    /** A drag over the video shows where it would seek to. */
    public void showProgressHint(long duration, long progress, boolean isAdd) {
    }

    public void hideProgressHint() {
    }

    @Override
    public void onProgress(long total, long position, boolean forward) {
        showProgressHint(total, position, forward);
    }

    @Override
    public void hideProgress() {
        hideProgressHint();
    }
}
