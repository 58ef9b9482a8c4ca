package com.vallenix.android.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.vallenix.android.servant.R;

/**
 * Video player view: a cover image with a big play button over a video surface played by ExoPlayer.
 * setVideo only remembers the video; a tap on the play button (or start()) plays it. One player
 * plays at a time: starting one pauses the one playing before ({@link PlayerManager}). It can be
 * moved into a full-screen container and back. Leaving the window or being hidden pauses it.
 */
public class FbVideoPlayerView extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = 5;

    /** Told of each state change (STATE_*); msg carries the error code for STATE_ERROR. */
    public static class VideoListener {
        public void onPlayerStateChanged(int playState, int msg) {
        }
    }

    /** A video to play: its title and its URL (or local path). */
    public static class VideoInfo {
        public final String title;
        public final String url;

        public VideoInfo(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    /** Keeps the player that plays now, so that only one plays. */
    public static class PlayerManager {
        private FbVideoPlayerView currentPlayer;

        public FbVideoPlayerView getCurrentPlayer() {
            return currentPlayer;
        }

        void setCurrentPlayer(FbVideoPlayerView player) {
            if (currentPlayer != null && currentPlayer != player) {
                currentPlayer.pause();
            }
            currentPlayer = player;
        }

        /** Releases the current player. */
        public void release() {
            if (currentPlayer != null) {
                currentPlayer.release();
            }
            currentPlayer = null;
        }

        public void releaseAll() {
            release();
        }
    }

    public static class Companion {
        public PlayerManager getManager() {
            return MANAGER;
        }

        public PlayerManager getPlayerManager() {
            return MANAGER;
        }
    }

    public static class Holder {
        public PlayerManager get() {
            return MANAGER;
        }
    }

    private static final PlayerManager MANAGER = new PlayerManager();
    public static final Companion Companion = new Companion();
    public static final Holder holder = new Holder();

    private final TextureView textureView;
    private final ImageView coverView;
    private final ImageView playButton;
    private ExoPlayer player;
    private VideoInfo video;
    private VideoListener listener;
    private String videoLogId;
    private int prize;
    private int state = STATE_IDLE;
    private ViewGroup fullScreenContainer;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public FbVideoPlayerView(Context context) {
        this(context, null);
    }

    public FbVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FbVideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setId(R.id.video_cover);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setId(R.id.video_play_big);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(playButton, new LayoutParams(size, size, Gravity.CENTER));
        playButton.setOnClickListener(v -> start());
        textureView.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public void setCover(int drawableRes) {
        coverView.setImageResource(drawableRes);
        coverView.setVisibility(VISIBLE);
    }

    public void setVideo(VideoInfo video, VideoListener listener) {
        stop();
        this.video = video;
        this.listener = listener;
        coverView.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
    }

    public void setVideo(String title, String url, VideoListener listener) {
        setVideo(new VideoInfo(title, url), listener);
    }

    /** A video whose plays are logged under videoLogId, with the reward (prize) it carries. */
    public void setVideo(String videoLogId, String url, int prize, VideoListener listener) {
        setVideo(new VideoInfo(null, url), listener);
        this.videoLogId = videoLogId;
        this.prize = prize;
    }

    public String getVideoLogId() {
        return videoLogId;
    }

    public int getPrize() {
        return prize;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Plays the set video from where it stopped (from the start after stop or release). */
    public void start() {
        if (video == null || video.url == null || video.url.isEmpty()) {
            return;
        }
        MANAGER.setCurrentPlayer(this);
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(textureView);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (playbackState == Player.STATE_ENDED) {
                        coverView.setVisibility(VISIBLE);
                        playButton.setVisibility(VISIBLE);
                        changeState(STATE_COMPLETED, 0);
                    } else if (playbackState == Player.STATE_BUFFERING && state == STATE_IDLE) {
                        changeState(STATE_PREPARING, 0);
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) {
                        changeState(STATE_PLAYING, 0);
                    } else if (state == STATE_PLAYING) {
                        changeState(STATE_PAUSED, 0);
                    }
                }

                @Override
                public void onPlayerError(@NonNull PlaybackException error) {
                    playButton.setVisibility(VISIBLE);
                    changeState(STATE_ERROR, error.errorCode);
                }
            });
            player.setMediaItem(MediaItem.fromUri(Uri.parse(video.url)));
            player.prepare();
        } else if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0);
        } else if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        }
        coverView.setVisibility(GONE);
        playButton.setVisibility(GONE);
        player.play();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
        playButton.setVisibility(VISIBLE);
    }

    /** Stops and frees the player; the cover shows again. */
    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        coverView.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
        if (state != STATE_IDLE) {
            changeState(STATE_IDLE, 0);
        }
        if (MANAGER.getCurrentPlayer() == this) {
            MANAGER.currentPlayer = null;
        }
    }

    public void release() {
        exitFullScreen();
        stop();
    }

    private void changeState(int newState, int msg) {
        state = newState;
        if (listener != null) {
            listener.onPlayerStateChanged(newState, msg);
        }
    }

    /** The container the view moves into for full screen (the activity's content by default). */
    public void setFullScreenContainer(ViewGroup container) {
        this.fullScreenContainer = container;
    }

    public boolean isFullScreen() {
        return normalParent != null;
    }

    public void enterFullScreen() {
        if (isFullScreen() || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = fullScreenContainer;
        if (container == null) {
            container = getRootView().findViewById(android.R.id.content);
        }
        if (container == null) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void exitFullScreen() {
        if (!isFullScreen()) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        normalParams = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (!isFullScreen() && normalParent == null) {
            pause();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE && isPlaying()) {
            pause();
        }
    }
}
