package com.vallenix.android.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import unnamed.MediaListener;

/**
 * A video view on the player library: plays a path (looping or once) on its surface, and tells its
 * {@link MediaListener} when the video reaches its end.
 */
public class FbVideoView extends FrameLayout {
    private final SurfaceView surfaceView;
    private ExoPlayer player;
    private MediaListener mediaListener;
    private int scaleType;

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
                    if (playbackState == Player.STATE_ENDED && mediaListener != null) {
                        mediaListener.onCompletion();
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
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
