package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.module.video.play.page.mp4.Mp4TopBar;
import com.vallenix.android.module.video.refact.common.EpisodeViewModel;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.taskqueue.request.Status;

/**
 * The replay player's top bar, put into its container: the MP4 player's bar, with a slot for the
 * extra buttons that other parts of the screen add (the class exercises, the notices).
 */
public class TopBarController extends Mp4TopBar implements LiveBarContract.TopBarView {
    public final LinearLayout externalFuncContainer;

    public TopBarController(ViewGroup container) {
        super(container.getContext());
        externalFuncContainer = new LinearLayout(getContext());
        addView(externalFuncContainer, indexOfChild(notesView),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setFavoriteVisible(boolean visible) {
        setFavoriteEnable(visible);
    }

    public void setDownloadVisible(boolean visible) {
        setDownloadEnable(visible);
    }

    public void setDownloadStatus(Status status) {
        setDownloadState(status);
    }

    @Override
    public LinearLayout getExternalFuncContainer() {
        return externalFuncContainer;
    }

    /** The bar's back button leaves the screen the presenter plays in; its 收藏 toggles the episode's favourite. */
    public void bind(PlayerPresenter presenter, PlayerControls playerControls) {
        setListener(new Listener() {
            @Override
            public void onBackClick() {
                presenter.activity.onBackPressed();
            }

            @Override
            public void onNotesClick() {
            }

            /** The episode goes into the user's favourites or out of them; the bar follows once the server answers. */
            @Override
            public void onFavoriteClick() {
                EpisodeViewModel model = playerControls.episodeViewModel;
                long episodeId = model.episode.getId();
                if (Boolean.TRUE.equals(model.favoriteState.getValue())) {
                    new DisfavorApi(model.kePrefix, episodeId, model.bizType) {
                        @Override
                        protected void onSuccess(Boolean data) {
                            super.onSuccess(data);
                            model.favoriteState.setValue(false);
                            ToastUtils.show(R.string.episode_disfavor_ok);
                        }
                    }.call(playerControls.activity);
                } else {
                    new FavorApi(model.kePrefix, model.bizId, episodeId, model.bizType) {
                        @Override
                        protected void onSuccess(Boolean data) {
                            super.onSuccess(data);
                            model.favoriteState.setValue(true);
                            ToastUtils.show(R.string.episode_favor_ok);
                        }
                    }.call(playerControls.activity);
                }
            }

            @Override
            public void onShareClick() {
            }

            @Override
            public void onScreenCastClick() {
            }

            @Override
            public void onReportClick() {
            }

            @Override
            public void onMoreClick() {
            }
        });
    }
}
