package unnamed;

import android.view.View;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.play.page.common.download.DownloadPresenter;
import com.vallenix.android.module.video.play.page.common.mark.MarkListComponent;
import com.vallenix.android.module.video.refact.common.EpisodeViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The replay player's controls (play/pause, progress with the marks' ticks, slide page, speed).
 * {@link Callback} is what the player's presenter drives them through. The bars around the video
 * (top, bottom, centre, subtitle switch) show and hide together; listeners hear of each change.
 */
public final class PlayerControls {

    public final FbActivity activity;
    public final EpisodeViewModel episodeViewModel;
    public final DownloadPresenter downloadPresenter;
    public final PlayerUiController ui;
    public final int pageType;
    public final MarkListComponent markListComponent;
    private final View[] bars;
    private final List<Consumer<Boolean>> visibilityListeners = new ArrayList<>();
    private boolean showing = true;

    public PlayerControls(FbActivity activity, EpisodeViewModel episodeViewModel, DownloadPresenter downloadPresenter,
                          PlayerUiController ui, int pageType, TopBarController topBar, BottomBarController bottomBar,
                          CenterBarController centerBar, SubtitleController subtitle, MarkListComponent markListComponent) {
        this.activity = activity;
        this.episodeViewModel = episodeViewModel;
        this.downloadPresenter = downloadPresenter;
        this.ui = ui;
        this.pageType = pageType;
        this.markListComponent = markListComponent;
        this.bars = new View[]{topBar, bottomBar.barView, centerBar.container, subtitle.switchView};
    }

    public void addVisibilityListener(Consumer<Boolean> listener) {
        visibilityListeners.add(listener);
    }

    public void show() {
        setShowing(true);
    }

    public void hide() {
        setShowing(false);
    }

    public void toggle() {
        setShowing(!showing);
    }

    public boolean isShowing() {
        return showing;
    }

    private void setShowing(boolean showing) {
        this.showing = showing;
        for (View bar : bars) {
            bar.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
        for (Consumer<Boolean> listener : visibilityListeners) {
            listener.accept(showing);
        }
    }

    /** The controls as the player's presenter updates them. */
    public interface Callback {
        void setPlaying(boolean playing);

        /** Where the playback stands of how long the media is, in seconds. */
        void setProgress(int positionSeconds, int durationSeconds);

        /** The marks, at these seconds of the progress bar. */
        void setProgressTicks(List<Integer> seconds);

        void setPage(int pageIndex, int totalPages);

        void setSpeed(float speed);
    }
}
