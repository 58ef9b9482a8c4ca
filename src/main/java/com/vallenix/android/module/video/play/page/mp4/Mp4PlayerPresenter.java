package com.vallenix.android.module.video.play.page.mp4;

import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.dlna.MediaInfo;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.play.page.common.screencast.ScreenCastComponent;

import java.util.List;

import unnamed.PlayerBar;
import unnamed.ProgressUtil;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * Plays an episode's MP4 media with ExoPlayer on a surface in the screen's video container. The
 * first media plays first; another format continues where the last one was. The bar and the
 * listener follow the player (playing, waiting for data, position each second); the screen is told
 * when the media first stands ready (the network check and the resume prompt follow) and when the
 * episode has ended. Where the user stopped is kept for the next time.
 */
public class Mp4PlayerPresenter implements LifecycleObserver {

    /** What the player asks of its screen. */
    public interface PlayerCallback {
        void checkMobileNetwork();

        void dismissLoadingDialog();

        void showEpisodeEndedDialog();
    }

    /** Told when the player starts or stops playing and while it waits for data. */
    public interface PlayerPresenterListener {
        void onPlayingChanged(boolean playing);

        void onBufferingChanged(boolean buffering);
    }

    private final FbActivity activity;
    private final LifecycleOwner host;
    private final PlayerCallback callback;
    private final PlayerPresenterListener listener;
    private final PlayerBar playerBar;
    private final Episode episode;
    private final List<MediaMeta> mediaMetas;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 1000);
        }
    };
    private ExoPlayer player;
    private MediaMeta currentMediaMeta;
    private float speed = 1.0f;
    private boolean seeking;
    private boolean prepared;
    private boolean ended;
    private boolean resumeOnStart;

    public Mp4PlayerPresenter(FbActivity activity, LifecycleOwner host, PlayerCallback callback,
                              PlayerPresenterListener listener, PlayerBar playerBar, Episode episode,
                              List<MediaMeta> mediaMetas) {
        this.activity = activity;
        this.host = host;
        this.callback = callback;
        this.listener = listener;
        this.playerBar = playerBar;
        this.episode = episode;
        this.mediaMetas = mediaMetas;
    }

    /** Starts playing the first media of the episode (keCourse and the biz fields are those it was loaded for). */
    public void load(String keCourse, long bizId, int bizType) {
        if (mediaMetas == null || mediaMetas.isEmpty()) {
            callback.dismissLoadingDialog();
            ToastUtils.show("没有可播放的视频");
            return;
        }
        TextureView surface = new TextureView(activity);
        ViewGroup container = activity.findViewById(R.id.video_container);
        container.addView(surface, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player = new ExoPlayer.Builder(activity).build();
        player.setVideoTextureView(surface);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                listener.onBufferingChanged(state == Player.STATE_BUFFERING);
                if (state == Player.STATE_READY && !prepared) {
                    prepared = true;
                    callback.dismissLoadingDialog();
                    callback.checkMobileNetwork();
                }
                updateProgress();
                if (state == Player.STATE_ENDED && !ended) {
                    ended = true;
                    ProgressUtil.savePosition(episode, 0);
                    callback.showEpisodeEndedDialog();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                listener.onPlayingChanged(isPlaying);
                playerBar.setPlaying(isPlaying);
                handler.removeCallbacks(ticker);
                if (isPlaying) {
                    handler.post(ticker);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                callback.dismissLoadingDialog();
                ToastUtils.show("视频播放失败");
            }
        });
        host.getLifecycle().addObserver(this);
        play(mediaMetas.get(0), 0);
    }

    private void play(MediaMeta mediaMeta, long positionMs) {
        currentMediaMeta = mediaMeta;
        playerBar.setMedia(mediaMeta);
        ended = false;
        player.setMediaItem(MediaItem.fromUri(mediaMeta.getUrl()), positionMs);
        player.setPlaybackSpeed(speed);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void updateProgress() {
        if (player != null && !seeking) {
            playerBar.setProgress(getCurrentSeconds(), getTotalSeconds());
        }
    }

    public int getCurrentSeconds() {
        return player == null ? 0 : (int) (player.getCurrentPosition() / 1000);
    }

    public int getTotalSeconds() {
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET ? 0 : (int) (duration / 1000);
    }

    /** Whether to offer going on from lastSeconds: something was watched and the end isn't reached. */
    public boolean shouldResume(int lastSeconds) {
        int total = getTotalSeconds();
        return lastSeconds > 0 && (total == 0 || lastSeconds < total - 1);
    }

    public void seekTo(int seconds) {
        if (player != null) {
            player.seekTo(seconds * 1000L);
            ended = false;
            updateProgress();
        }
    }

    /** While the user drags, the position shown stays theirs. */
    public void startSeek() {
        seeking = true;
    }

    public void endSeek() {
        seeking = false;
        updateProgress();
    }

    public void togglePlay() {
        if (player != null && player.getPlayWhenReady()) {
            pause();
        } else {
            play();
        }
    }

    public void play() {
        if (player != null) {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
                ended = false;
            }
            player.play();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
        playerBar.setSpeed(speed);
    }

    public List<MediaMeta> getMediaMetas() {
        return mediaMetas;
    }

    public MediaMeta getCurrentMediaMeta() {
        return currentMediaMeta;
    }

    /** Plays another format from where this one is. */
    public void switchMedia(MediaMeta mediaMeta) {
        if (player == null || mediaMeta == currentMediaMeta) {
            return;
        }
        play(mediaMeta, player.getCurrentPosition());
    }

    /**
     * Pauses and opens the search for a TV to cast the playing media to, from where it is; the answer
     * comes to the screen's {@link ScreenCastComponent}.
     */
    public void startScreenCast() {
        if (currentMediaMeta == null) {
            return;
        }
        pause();
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setUri(currentMediaMeta.getUrl());
        mediaInfo.setMediaId(String.valueOf(episode.getId()));
        mediaInfo.setMediaName(episode.getTitle());
        mediaInfo.setDuration(getTotalSeconds() * 1000L);
        mediaInfo.setProgress(getCurrentSeconds() * 1000L);
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .uri("/video/dlna/searching")
                .param("mediaInfo", mediaInfo)
                .requestCode(ScreenCastComponent.REQUEST_SEARCH)
                .build());
    }

    /** Keeps where the user stopped and lets the player go. */
    public void release(FbActivity activity) {
        handler.removeCallbacks(ticker);
        if (player != null) {
            ProgressUtil.savePosition(episode, ended ? 0 : getCurrentSeconds());
            player.release();
            player = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (player != null) {
            resumeOnStart = player.getPlayWhenReady();
            pause();
            ProgressUtil.savePosition(episode, ended ? 0 : getCurrentSeconds());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (player != null && resumeOnStart) {
            resumeOnStart = false;
            play();
        }
    }
}
