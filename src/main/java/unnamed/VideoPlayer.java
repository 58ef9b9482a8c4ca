package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.im.R;
import com.vallenix.android.videoplayer.FbVideoPlayerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Plays an episode in a container: the video view with a top bar (back, the episode's title) and a
 * bottom bar (full screen), added to the container when created. {@link #start} loads the episode
 * and sets its media (the lecture course's episode media file) into the player; it plays at once
 * when asked to. An episode that can't be had leaves the player empty (its screen says why).
 */
public class VideoPlayer {

    private final Activity activity;
    private final Observable<Episode> episode;
    private final String kePrefix;
    private final boolean landscape;
    private final boolean autoPlay;
    private final FbVideoPlayerView videoView;
    private final TextView titleView;
    private Disposable loading;

    public VideoPlayer(ViewGroup container, Activity activity, Observable<Episode> episode, String kePrefix,
                       String tiCourse, int type, boolean landscape, boolean autoPlay) {
        this.activity = activity;
        this.episode = episode;
        this.kePrefix = kePrefix;
        this.landscape = landscape;
        this.autoPlay = autoPlay;
        videoView = new FbVideoPlayerView(activity);
        container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(activity);
        back.setId(R.id.video_back);
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setContentDescription("返回");
        back.setVisibility(ViewGroup.GONE);
        topBar.addView(back);
        titleView = new TextView(activity);
        titleView.setId(R.id.video_title);
        titleView.setTextColor(Color.WHITE);
        titleView.setVisibility(ViewGroup.GONE);
        topBar.addView(titleView);
        container.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        TextView fullscreen = new TextView(activity);
        fullscreen.setId(R.id.video_bar_fullscreen);
        fullscreen.setText("全屏");
        fullscreen.setTextColor(Color.WHITE);
        fullscreen.setOnClickListener(v -> activity.setRequestedOrientation(
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        container.addView(fullscreen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void start() {
        if (landscape) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        loading = episode.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::play, e -> Logger.log(this, e));
    }

    private void play(Episode episode) {
        if (activity.isFinishing()) {
            return;
        }
        titleView.setText(episode.getTitle());
        String url = ApiUrls.getHost() + "/android/" + kePrefix + "/episodes/" + episode.getId() + "/media";
        videoView.setVideo(episode.getTitle(), url, new FbVideoPlayerView.VideoListener());
        if (autoPlay) {
            videoView.start();
        }
    }

    public void release() {
        if (loading != null) {
            loading.dispose();
        }
    }
}
