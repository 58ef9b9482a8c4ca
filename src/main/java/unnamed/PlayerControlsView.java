package unnamed;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vallenix.android.module.video.play.page.mp4.Mp4PlayerPresenter;

/**
 * The sign in the middle of the video: a play sign while the player is paused, a spinner while it
 * waits for data, nothing while it plays.
 */
public class PlayerControlsView implements LiveBarView, Mp4PlayerPresenter.PlayerPresenterListener {
    private final ImageView pausedSign;
    private final ProgressBar loading;

    public PlayerControlsView(ViewGroup container) {
        pausedSign = new ImageView(container.getContext());
        pausedSign.setImageResource(android.R.drawable.ic_media_play);
        pausedSign.setVisibility(View.GONE);
        int size = DisplayUtils.dp2px(56);
        container.addView(pausedSign, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        loading = new ProgressBar(container.getContext());
        loading.setVisibility(View.GONE);
        container.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        pausedSign.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBufferingChanged(boolean buffering) {
        loading.setVisibility(buffering ? View.VISIBLE : View.GONE);
    }

    public boolean isPausedSignShown() {
        return pausedSign.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int size = DisplayUtils.dp2px(orientation == Configuration.ORIENTATION_LANDSCAPE ? 64 : 48);
        pausedSign.getLayoutParams().width = size;
        pausedSign.getLayoutParams().height = size;
        pausedSign.requestLayout();
    }
}
