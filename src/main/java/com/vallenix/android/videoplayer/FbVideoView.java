package com.vallenix.android.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import unnamed.MediaListener;
import unnamed.MediaSourceOptions;

/**
 * A video view on the player library: plays a path (looping or once) on its surface, and tells its
 * {@link MediaListener} when the video reaches its end.
 */
public class FbVideoView extends FrameLayout {
    private final SurfaceView surfaceView;
    private ExoPlayer player;
    private MediaListener mediaListener;
    private int scaleType;
    private boolean preparing;
    private boolean buffering;
    /** Tells the listener where the video is, once a second while it plays. */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && mediaListener != null) {
                mediaListener.onProgress((int) getDuration(), (int) player.getCurrentPosition());
                postDelayed(this, 1000);
            }
        }
    };

    public FbVideoView(Context context) {
        this(context, null);
    }

    public FbVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FbVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** How the video fills the view (kept for the layout; the player scales to the surface). */
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** The player, made on first use. */
    public Player getPlayer() {
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.setVideoSurfaceView(surfaceView);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (mediaListener == null) {
                        return;
                    }
                    if (playbackState == Player.STATE_BUFFERING) {
                        buffering = true;
                        mediaListener.onBufferingStart();
                    } else if (buffering) {
                        buffering = false;
                        mediaListener.onBufferingEnd();
                    }
                    if (playbackState == Player.STATE_READY && preparing) {
                        preparing = false;
                        mediaListener.onPrepared();
                    } else if (playbackState == Player.STATE_ENDED) {
                        mediaListener.onCompletion();
                        mediaListener.onComplete();
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    removeCallbacks(progressTicker);
                    if (mediaListener == null) {
                        return;
                    }
                    if (isPlaying) {
                        mediaListener.onStarted();
                        post(progressTicker);
                    } else {
                        mediaListener.onStopped(true);
                    }
                }

                @Override
                public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {
                    if (mediaListener != null) {
                        mediaListener.onError(error);
                    }
                }
            });
        }
        return player;
    }

    /** Loads the video; with prepare, the player gets it ready to play at once. */
    public void setVideoPath(String path, boolean prepare) {
        Player p = getPlayer();
        p.setMediaItem(MediaItem.fromUri(path));
        if (prepare) {
            p.prepare();
        }
    }

    /** Loads a video (options: those of a network source, null for a local file); {@link #prepare()} readies it. */
    public void setVideoPath(String path, MediaSourceOptions options) {
        setVideoPath(path, false);
    }

    /** Gets the loaded video ready; the listener hears onPrepared when it is. */
    public void prepare() {
        preparing = true;
        getPlayer().prepare();
    }

    public void start() {
        getPlayer().play();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void seekTo(int positionMs) {
        getPlayer().seekTo(positionMs);
    }

    /** The video's length in milliseconds, 0 while unknown. */
    public long getDuration() {
        return player == null ? 0 : Math.max(0, player.getDuration());
    }

    public void release() {
        removeCallbacks(progressTicker);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
