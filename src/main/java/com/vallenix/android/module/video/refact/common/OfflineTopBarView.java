/*
 * Top bar for offline video playback: the constructor inflates its layout into the given root,
 * binds the views and wires each button, sending back, favorite and complain clicks to the
 * callback set through setCallback, and menu and miracast clicks to the runnables passed in.
 * Orientation changes swap which controls are shown, and each download status change goes,
 * together with the previous status, to the TopBarDownload updater. setCallback must be called
 * before the back, favorite or complain buttons are tapped and before any download status arrives,
 * because those paths use the callback directly.
 */
package com.vallenix.android.module.video.refact.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.taskqueue.request.Status;
import com.opensource.svgaplayer.SVGAImageView;

import unnamed.ContextUtils;
import unnamed.MiracastPresenter;
import unnamed.OrientationListener;
import unnamed.TopBarContract;
import unnamed.TopBarDownload;
import com.vallenix.android.servant.R;
import unnamed.ViewHelper;

/**
 * 离线播放的一些操作在顶部栏。
 *
 */
public class OfflineTopBarView implements TopBarContract.TopBarDisplay, OrientationListener {
    private TopBarContract.TopBarCallback listener;
    private ViewGroup rootView;

    @BindView
    View backView;
    @BindView
    TextView titleView;
    @BindView
    View miracastView;
    @BindView
    ImageView downloadView;
    @BindView
    SVGAImageView downloadAnimView;
    @BindView
    ImageView favoriteView;
    @BindView
    View complainView;
    @BindView
    View menuView;
    private ViewGroup topBar;
    private MiracastPresenter miracastPresenter;

    public OfflineTopBarView(ViewGroup root, Runnable menuCallback, Runnable miracastCallback) {
        this.rootView = root;
        // The layout is attached to root, so the binder and the top_bar lookup below find its
        // views by searching root.
        LayoutInflater.from(root.getContext()).inflate(R.layout.video_webrtc_offline_top_bar, root);
        ButterKnife.bind(this, root);

        topBar = root.findViewById(R.id.top_bar);

        backView.setOnClickListener(this::onBackClicked);
        // The runnables are captured here; if one is null, its button does nothing when tapped.
        miracastView.setOnClickListener(v -> onMiracastClicked(miracastCallback, v));
        favoriteView.setOnClickListener(this::onFavoriteClicked);
        complainView.setOnClickListener(this::onComplainClicked);
        menuView.setOnClickListener(v -> onMenuClicked(menuCallback, v));

        // The presenter drives the miracast button, which starts out enabled.
        miracastPresenter = new MiracastPresenter(miracastView);
        setMiracastEnabled(true);
    }

    private void onBackClicked(View v) {
        listener.onBack();
    }

    private static void onMiracastClicked(Runnable miracastCallback, View v) {
        if (miracastCallback != null) {
            miracastCallback.run();
        }
    }

    private void onFavoriteClicked(View v) {
        listener.onFavorite();
    }

    private void onComplainClicked(View v) {
        listener.onComplain();
    }

    private static void onMenuClicked(Runnable menuCallback, View v) {
        if (menuCallback != null) {
            menuCallback.run();
        }
    }

    /**
     * onCallbackAttached is invoked at once on the new callback, so passing null throws.
     */
    public void setCallback(TopBarContract.TopBarCallback listener) {
        this.listener = listener;
        listener.onCallbackAttached();
    }

    public void setDownloadVisible(boolean visible) {
        ViewHelper.setVisible(downloadView, visible);
    }

    public void setFavoriteVisible(boolean visible) {
        ViewHelper.setVisible(favoriteView, visible);
    }

    public void setTopBarVisibility(int visibility) {
        topBar.setVisibility(visibility);
    }

    public void setMiracastEnabled(boolean enabled) {
        miracastPresenter.setEnabled(enabled);
    }

    @Override
    public void setFavoriteChecked(boolean checked) {
        TopBarContract.TopBarDisplay.setFavoriteChecked(favoriteView, checked);
    }

    /**
     * Landscape shows the menu and title and hides complain; portrait shows complain and hides the
     * menu and title.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (ViewHelper.isLandscape(orientation)) {
            complainView.setVisibility(View.GONE);
            menuView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            complainView.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Status from the previous notification, null until the first one arrives; kept so the updater
     * can compare old and new.
     */
    private Status lastStatus;

    @Override
    public void onDownloadStatusChanged(Status status) {
        // The root's activity is cast to FbActivity, so this bar must be hosted in one.
        TopBarDownload.DownloadStatusUpdater.update(
                (FbActivity) ContextUtils.getActivity(rootView),
                listener, downloadView, downloadAnimView, status, lastStatus);
        lastStatus = status;
    }
}
