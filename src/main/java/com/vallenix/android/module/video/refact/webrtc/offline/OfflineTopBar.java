/*
 * Builds the top bar shown over offline playback. The constructor inflates the bar's layout into
 * the given container, binds the child views and attaches a click listener to each control.
 * Screen-cast clicks go to the presenter and all other clicks go to the OfflineCallback; several
 * clicks also log an analytics event. The listeners dereference callback and presenter, so
 * bindPresenters must run before the user can tap the bar. Orientation changes swap which controls
 * are visible. The last download status is kept so that each update can pass both the new and the
 * stored status to DownloadViewHelper.
 */
package com.vallenix.android.module.video.refact.webrtc.offline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.refact.common.DownloadPresenter;
import com.vallenix.taskqueue.request.Status;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.ContextUtils;
import unnamed.DownloadBar;
import unnamed.DownloadViewHelper;
import unnamed.OfflineCallback;
import unnamed.OrientationAware;
import unnamed.ScreenCastHelper;
import unnamed.EventLogger;
import unnamed.TopBarHost;
import unnamed.ViewHelper;

public class OfflineTopBar
        implements DownloadBar.ModeListener, DownloadBar.StatusListener, TopBarHost, OrientationAware {
    @BindView
    public View backView;
    @BindView
    public TextView titleView;
    @BindView
    public View markListView;
    @BindView
    public View screenCastView;
    @BindView
    public ImageView downloadView;
    @BindView
    public SVGAImageView downloadAnimView;
    @BindView
    public ImageView favoriteView;
    @BindView
    public View complainView;
    @BindView
    public View menuView;
    @BindView
    public LinearLayout externalFuncContainer;
    
    /**
     * Created at the end of the constructor from screenCastView; setScreenCastEnabled forwards to
     * it.
     */
    public ScreenCastHelper screenCastHelper;
    
    public OfflineCallback callback;
    public OfflinePlayerPresenter presenter;
    /**
     * Last status passed to updateDownloadStatus, null until the first call, and handed to
     * DownloadViewHelper after the new status on each update.
     */
    public Status downloadStatus;
    public DownloadPresenter downloadPresenter;
    public ViewGroup container;
    
    public OfflineTopBar(ViewGroup container) {
        this.container = container;
        // Inflating with the container as root attaches the layout to it, so the binding below
        // finds the views inside the container. getLayoutId is called from the constructor, so an
        // override runs before any subclass field is set.
        LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container);
        ButterKnife.bind(this, container);
        backView.setOnClickListener(v -> {
            callback.onBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        screenCastView.setOnClickListener(v -> {
            presenter.toggleScreenCast();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        downloadView.setOnClickListener(v -> {
            trackDownloadClick();
            callback.onDownloadClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        favoriteView.setOnClickListener(v -> {
            trackFavoriteClick();
            callback.onFavoriteClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        complainView.setOnClickListener(v -> {
            callback.onComplainClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        markListView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                callback.onMarkListClick();
                // Logs the mark-list event with a type attribute, in addition to the automatic
                // click tracking.
                EventLogger.logEvent(40011757L, "type", "回放");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        menuView.setOnClickListener(v -> {
            trackMenuClick();
            callback.onMenuClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        screenCastHelper = new ScreenCastHelper(screenCastView);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // In landscape the title, mark list and menu are shown and complain is hidden. In
        // portrait, complain is the only one of these four that is shown.
        if (ViewHelper.isLandscape(orientation)) {
            complainView.setVisibility(View.GONE);
            markListView.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            complainView.setVisibility(View.VISIBLE);
            markListView.setVisibility(View.GONE);
            menuView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }
    
    @Override
    public void updateDownloadStatus(Status newStatus) {
        // The cast requires the container to sit inside an FbActivity.
        DownloadViewHelper.updateDownloadView((FbActivity) ContextUtils.getActivity(container), downloadPresenter,
                downloadView, downloadAnimView, newStatus, downloadStatus);
        // Stored after the helper call, so the next update passes this status as the stored one.
        downloadStatus = newStatus;
    }
    
    @Override
    public boolean isShown() {
        // Reads the container rather than the bar's own views, and treats INVISIBLE and GONE alike
        // as not shown.
        return container.getVisibility() == View.VISIBLE;
    }
    
    public void setFavorite(boolean selected) {
        ViewHelper.setSelected(favoriteView, selected);
    }
    
    @Override
    public LinearLayout getExternalFuncContainer() {
        return externalFuncContainer;
    }
    
    public void setScreenCastEnabled(boolean enabled) {
        screenCastHelper.setEnabled(enabled);
    }
    
    public int getLayoutId() {
        return R.layout.video_webrtc_offline_top_bar;
    }

    @Override
    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }


    /**
     * Uses GONE rather than INVISIBLE, so a hidden button frees its space in the bar.
     */
    public void setDownloadVisible(boolean visible) {
        downloadView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFavoriteVisible(boolean visible) {
        favoriteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bindPresenters(OfflinePlayerPresenter presenter, OfflineCallback callback, DownloadPresenter downloadPresenter) {
        this.presenter = presenter;
        this.callback = callback;
        this.downloadPresenter = downloadPresenter;
        // Replays the stored status so the download icon is redrawn with the newly bound download
        // presenter. Before any update has run, null is passed as both the new and the stored
        // status.
        updateDownloadStatus(downloadStatus);
    }

    public void trackDownloadClick() {
        EventLogger.logEvent(40011719L);
    }

    public void trackFavoriteClick() {
        EventLogger.logEvent(40011717L);
    }
    
    public void trackMenuClick() {
        EventLogger.logEvent(40011721L);
    }
}
