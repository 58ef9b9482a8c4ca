package com.vallenix.android.module.video.refact.webrtc.live;

import android.view.View;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.play.page.common.mark.MarkListComponent;
import com.vallenix.android.module.video.refact.common.EpisodeViewModel;
import com.vallenix.android.truman.engine.LiveEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import unnamed.CenterBarController;
import unnamed.DisfavorApi;
import unnamed.FavorApi;
import unnamed.PlayerUiController;
import unnamed.R;
import unnamed.SubtitleController;
import unnamed.ToastUtils;
import unnamed.ViewHelper;

/**
 * The live player's bars (top, bottom, centre, subtitle switch): they show and hide together, and
 * the top bar's buttons act here (back, close, favourite, orientation).
 */
public class LiveBarPresenter {

    /** A bar the presenter shows and hides. */
    public interface BarView {
        boolean isShown();

        void onOrientationChanged(int orientation);

        void setProgress(int current, int all);

        void setTitle(String title);

        void setVisibility(int visibility);

        /** "page/count" for a slide's page number, or nothing before the slides have loaded. */
        static CharSequence formatPageNum(android.widget.TextView view, int currentPage, int pageCount) {
            return pageCount <= 0 ? "" : currentPage + "/" + pageCount;
        }
    }

    public final FbActivity activity;
    public final EpisodeViewModel episodeViewModel;
    public final LiveEngine engine;
    public final PlayerUiController ui;
    public final int pageType;
    public final LiveTopBar topBar;
    public final BarView bottomBar;
    public final CenterBarController centerBar;
    public final SubtitleController subtitle;
    public final MarkListComponent markList;
    private final List<Consumer<Boolean>> visibilityListeners = new ArrayList<>();
    private boolean showing = true;

    public LiveBarPresenter(FbActivity activity, EpisodeViewModel episodeViewModel, LiveEngine engine, PlayerUiController ui,
                            int pageType, LiveTopBar topBar, BarView bottomBar,
                            CenterBarController centerBar, SubtitleController subtitle, MarkListComponent markList) {
        this.activity = activity;
        this.episodeViewModel = episodeViewModel;
        this.engine = engine;
        this.ui = ui;
        this.pageType = pageType;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.centerBar = centerBar;
        this.subtitle = subtitle;
        this.markList = markList;
    }

    /** The bars show the episode's title. */
    public void init() {
        String title = episodeViewModel.episode.getTitle();
        topBar.setTitle(title);
        bottomBar.setTitle(title);
    }

    public void addVisibilityListener(Consumer<Boolean> listener) {
        visibilityListeners.add(listener);
    }

    public void showBars() {
        setShowing(true);
    }

    public void hideBars() {
        setShowing(false);
    }

    public void toggleBars() {
        setShowing(!showing);
    }

    public boolean isBarsShowing() {
        return showing;
    }

    private void setShowing(boolean showing) {
        this.showing = showing;
        int visibility = showing ? View.VISIBLE : View.GONE;
        topBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        centerBar.setVisibility(visibility);
        subtitle.switchView.setVisibility(visibility);
        for (Consumer<Boolean> listener : visibilityListeners) {
            listener.accept(showing);
        }
    }

    public void toggleOrientation() {
        if (ViewHelper.isLandscape(ui.currentOrientation())) {
            ui.switchToPortrait();
        } else {
            ui.switchToLandscape();
        }
    }

    public void onBackClick() {
        activity.onBackPressed();
    }

    public void onCloseClick() {
        activity.finish();
    }

    /** The episode goes into the user's favourites or out of them; the star follows once the server answers. */
    public void onFavoriteClick() {
        long episodeId = episodeViewModel.episode.getId();
        if (Boolean.TRUE.equals(episodeViewModel.favoriteState.getValue())) {
            new DisfavorApi(episodeViewModel.kePrefix, episodeId, episodeViewModel.bizType) {
                @Override
                protected void onSuccess(Boolean data) {
                    super.onSuccess(data);
                    episodeViewModel.favoriteState.setValue(false);
                    ToastUtils.show(R.string.episode_disfavor_ok);
                }
            }.call(activity);
        } else {
            new FavorApi(episodeViewModel.kePrefix, episodeViewModel.bizId, episodeId, episodeViewModel.bizType) {
                @Override
                protected void onSuccess(Boolean data) {
                    super.onSuccess(data);
                    episodeViewModel.favoriteState.setValue(true);
                    ToastUtils.show(R.string.episode_favor_ok);
                }
            }.call(activity);
        }
    }

    /** The live stream has one quality. */
    public void onQualityClick() {
    }

    /** The video fills the screen (portrait turns to landscape). */
    public void onZoomClick() {
        toggleOrientation();
    }
}
