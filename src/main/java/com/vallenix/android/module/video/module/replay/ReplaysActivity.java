/*
 * Plays a replay video for one episode, getting the episode and its media list from the network
 * or, when offline, from a downloaded record, then choosing a local file or a remote URL to play.
 * onCreate checks the arguments, builds the handler, presenter and controllers, and builds the
 * portrait layout; loadData then runs loadEpisode, onEpisodeLoaded, loadMedia, onMediaLoaded and
 * setupPlayer in turn. PlayerPresenter holds the shared playback state, and each new control view
 * created on an orientation change is rebound to it. Explicit orientation requests post message
 * 56, which re-enables an orientation listener after a delay so the sensor can take over again.
 * onDestroy stores the watched position locally and reports it.
 */
package com.vallenix.android.module.video.module.replay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.business.ke.api.GetEpisodeApi;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.common.exception.NoSdcardException;
import com.vallenix.android.dlna.MediaInfo;
import com.vallenix.truman.data.EpisodeExtractInfo;
import com.vallenix.truman.datasource.DbHelper;
import com.vallenix.android.module.video.table.EpisodeDownloadBean;
import com.vallenix.truman.table.PlayProgress;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.videoplayer.FbVideoView;
import com.google.android.exoplayer2.PlaybackParameters;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.vallenix.android.uni.logic.UserLogic;
import unnamed.ApiCallback;
import unnamed.DisfavorApi;
import unnamed.DlnaUtils;
import unnamed.EpisodeDownloadUtils;
import unnamed.ExtractInfoApi;
import unnamed.FavorApi;
import unnamed.GestureHelper;
import unnamed.Logger;
import unnamed.MediaListener;
import unnamed.MediaMetaApi;
import unnamed.MediaSourceOptions;
import unnamed.R;
import unnamed.ReplayFileUtils;
import unnamed.ReportProgressApi;

import unnamed.EventLogger;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;
import unnamed.WindowBrightness;
import unnamed.WindowUtils;
import unnamed.SystemBrightness;

public class ReplaysActivity extends BaseActivity implements Handler.Callback {
    /**
     * Height of the video container in portrait when the media list gives no usable height.
     */
    private static final int defaultVideoHeight = DisplayUtils.dp2px(200);
    protected VideoControlView videoControlView;
    @PathVariable protected long episodeId;
    @PathVariable protected String kePrefix;
    @RequestParam protected Episode episode;
    @RequestParam protected long progressTime;
    @RequestParam protected long lectureId;
    @RequestParam protected int episodeType;
    @RequestParam protected int bizType;
    @RequestParam protected int watchedProgress;
    /**
     * Copied into PlayerPresenter.favoriteEnabled when the presenter is built; when false,
     * loadFavoriteState does nothing.
     */
    @RequestParam boolean favoriteEnable = true;
    /**
     * Stream used both for swipe volume changes and for the hardware volume keys (see
     * setVolumeControlStream in onCreate).
     */
    int streamType = AudioManager.STREAM_MUSIC;

    @BindView protected FbVideoView videoView;
    @BindView protected ViewGroup videoContainer;
    @BindView protected RelativeLayout descContainer;

    /**
     * Portrait container height derived from the first media entry's aspect ratio; 0 until
     * onMediaLoaded computes it, and 0 selects defaultVideoHeight.
     */
    private int videoHeight;
    protected TeacherView teacherView;

    private List<MediaMeta> mediaList = new LinkedList<>();
    /**
     * First sensor angle seen after postOrientationReset; ORIENTATION_UNKNOWN means the next
     * reading becomes the reference.
     */
    private int lastOrientation;
    protected int orientation;
    private OrientationEventListener orientationListener;
    /**
     * Set after the cast result returns so onResume does not restart local playback.
     */
    private boolean fromOrientationResult;
    private PlayerPresenter presenter;
    /**
     * Elapsed-realtime stamp taken in onCreate; saveProgress reports the seconds since then.
     */
    private long startTime;

    private Handler handler;
    protected AudioManager audioManager;
    @BindView
    View controlContainer;
    @BindView
    ImageView controllImgView;
    @BindView
    ProgressBar controllProgressBar;
    @BindView
    TextView controllTipView;

    BrightnessController brightnessController;

    /**
     * 调节视频屏幕亮度
     */
    class BrightnessController {
        /**
         * 滑动开始时的亮度，0 表示尚未开始调节
         */
        private int startBrightness = 0;
        /**
         * Guards initBrightness so it runs once, on the first onResume.
         */
        private boolean initialized = false;
        /**
         * Brightness on a 0..255 scale that swipes start from; -1 until initBrightness runs, and
         * 127 whenever the window follows the system value.
         */
        private int currentBrightness = -1;

        /**
         * 当前是否自动亮度模式，（该值仅会在 initBrightness 和 onFocusChanged 中被赋值）
         */
        private boolean autoBrightness = false;
        /**
         * 手动调节后保存的亮度，-1 表示未保存
         */
        private int savedBrightness = -1;

        /**
         * In auto-brightness mode the real level can't be read, so swipes start from the midpoint
         * 127; otherwise the current window brightness is read.
         */
        public void initBrightness() {
            if (initialized) {
                return;
            }

            initialized = true;
            autoBrightness = SystemBrightness.isAutoBrightness();

            if (autoBrightness) {
                currentBrightness = 127;
            } else {
                currentBrightness = SystemBrightness.getWindowBrightness(getWindow());
            }
        }

        /**
         * Losing focus hands brightness back to the system (-1). On regaining focus, the saved
         * manual level is reapplied only if auto mode was on before and is still on and a level
         * was saved; otherwise the saved level is dropped and -1 is forced. autoBrightness is
         * refreshed last so the next call compares against this state.
         */
        public void onFocusChanged(boolean hasFocus) {
            BaseActivity activity = ReplaysActivity.this;
            if (!hasFocus) {
                WindowBrightness.set(activity, -1);
            } else {
                if (autoBrightness && SystemBrightness.isAutoBrightness() && savedBrightness >= 0) {
                    applyBrightness(savedBrightness, false, true);
                } else {
                    savedBrightness = -1;
                    applyBrightness(-1, false, true);
                }

                autoBrightness = SystemBrightness.isAutoBrightness();
            }
        }

        /**
         * deltaY is the swipe fraction, scaled to the 0..255 range from the level at gesture
         * start. Example: start 100, deltaY 0.2 gives 100 + 51 = 151; deltaY -0.5 gives -27.5,
         * clamped to 0.
         */
        public void adjustBrightness(float deltaY) {
            // 0 marks "no gesture in progress", so the start level is captured only on the first
            // scroll event of a swipe.
            if (startBrightness == 0) {
                startBrightness = currentBrightness; //保存距离滑动手指按下时亮度
            }

            int brightness = (int) (startBrightness + deltaY * 255.0F);
            if (brightness < 0) {
                brightness = 0;
            } else if (brightness > 255) {
                brightness = 255;
            }

            applyBrightness(brightness, true, false);
            // The overlay is set up only when it is hidden, so repeated scroll events just move
            // the progress bar.
            if (controlContainer.getVisibility() == View.GONE) {
                controllTipView.setText("亮度");
                controllImgView.setImageResource(R.drawable.video_controller_brightness);
                controllProgressBar.setMax(255);
                controlContainer.setVisibility(View.VISIBLE);
            }
            controllProgressBar.setProgress(brightness);
        }

        public void endBrightnessAdjust() {
            controlContainer.setVisibility(View.GONE);
            // Resetting to 0 makes the next swipe capture a fresh start level.
            startBrightness = 0;
        }

        /**
         * Small changes are skipped unless forced, to avoid rewriting the window on every scroll
         * event. Example: current 100, requested 110 is ignored, requested 120 is applied. isSaved
         * records the applied level so onFocusChanged can restore it.
         */
        private void applyBrightness(final int brightness, boolean isSaved, boolean isForce) {
            if (Math.abs(brightness - currentBrightness) > 15 || isForce) {
                WindowBrightness.set(ReplaysActivity.this, brightness);
                // A negative request means "follow the system", which is tracked as the midpoint
                // 127.
                currentBrightness = brightness < 0 ? 127 : brightness;
                if (isSaved) {
                    savedBrightness = currentBrightness;
                }
            }
        }

    }

    /**
     * 调节与手机同步的音量
     */
    class VolumeController {
        /**
         * 0 means no swipe in progress; the first scroll event captures the stream's current
         * volume.
         */
        int startVolume = 0;

        public void adjustVolume(float deltaY) {
            if (startVolume == 0) {
                startVolume = audioManager.getStreamVolume(streamType);
            }

            int maxVolume = audioManager.getStreamMaxVolume(streamType);
            // The swipe fraction is scaled by 0.8 of the stream maximum. Example: max 15, start 5,
            // deltaY 0.5 gives 5 + 6 = 11.
            int volume = (int) (startVolume + maxVolume * deltaY * 0.8);
            audioManager.setStreamVolume(streamType, volume, 0);

            if (controlContainer.getVisibility() == View.GONE) {
                controllTipView.setText("音量");
                controllImgView.setImageResource(R.drawable.video_controller_sound);
                controllProgressBar.setMax(maxVolume);
                controlContainer.setVisibility(View.VISIBLE);
            }
            controllProgressBar.setProgress(volume);
        }

        public void endVolumeAdjust() {
            controlContainer.setVisibility(View.GONE);
            startVolume = 0;
        }
    }

    /**
     * 负责 replay 页面的逻辑实现
     */
    public class PlayerPresenter {
        /**
         * Holds the state that survives control-view swaps: bindControlView pushes these fields
         * into each new VideoControlView.
         */
        public boolean favoriteEnabled = favoriteEnable;
        public boolean favorite;
        public boolean playing;
        public int progress;
        public int duration;
        /**
         * Preferred format code; setupPlayer overwrites it with the downloaded file's format or
         * the first present code in the order 2, 3, 1, 0.
         */
        public int mediaFormat = 2;
        /**
         * While true, updateProgress ignores player reports. It starts true and is cleared in
         * onVideoPrepared, so reports can't overwrite the position that the post-prepare seek
         * restores.
         */
        public boolean switchingFormat = true;
        /**
         * Index into VideoControlView.speeds, used when binding a new control view.
         */
        public int ratioIndex;
        public int seekOffset;

        public boolean orientationLocked;
        private VolumeController volumeController = new VolumeController();

        /**
         * Gesture callbacks from the control view. Vertical swipes are split between the volume
         * and brightness controllers; horizontal scroll does nothing here.
         */
        GestureHelper.Listener gestureListener = new GestureHelper.Listener() {
            @Override
            public boolean onSingleTap() {
                videoControlView.toggleControls();
                return true;
            }

            @Override
            public boolean onDoubleTap() {
                if (presenter.playing) {
                    presenter.pause();
                } else {
                    presenter.play();
                }
                return true;
            }

            @Override
            public void onVolumeScroll(float delta) {
                volumeController.adjustVolume(delta);
            }

            @Override
            public void onBrightnessScroll(float delta) {
                brightnessController.adjustBrightness(delta);
                // Passes the current brightness and the 0..255 maximum to the control view's
                // setDuration method.
                videoControlView.setDuration(brightnessController.currentBrightness, 255);
            }

            @Override
            public void onHorizontalScroll(float delta) {

            }

            @Override
            public void onGestureEnd() {
                // Both controllers are ended, whichever one was active, so both overlays hide and
                // both start values reset.
                volumeController.endVolumeAdjust();
                brightnessController.endBrightnessAdjust();

                videoControlView.setDuration(brightnessController.currentBrightness, 255);

            }
        };

        public void onMoreClick() {
        }

        /**
         * Converts the millisecond position to whole seconds (125400 gives 125) and upserts the
         * PlayProgress row for this user and episode. It then reports the position, the duration
         * in seconds, the seconds since onCreate and a finished flag (progress at or past
         * duration).
         */
        public void saveProgress() {
            int progressInSeconds = progress / 1000;
            RuntimeExceptionDao dao = DbHelper.createDao(PlayProgress.class);
            try {
                // If no user is logged in, NotLoginException skips the local write, but the server
                // report below is still sent.
                int uid = UserLogic.getInstance().getUserId();
                PlayProgress bean = (PlayProgress) dao.queryBuilder().where().eq("uid", uid).and().eq("episodeId", episodeId).queryForFirst();
                if (bean != null) {
                    bean.setProgress(progressInSeconds);
                } else {
                    bean = new PlayProgress(uid, (int) episodeId, progressInSeconds);
                }
                dao.createOrUpdate(bean);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (NotLoginException e) {
                e.printStackTrace();
            }
            Logger.getInstance().log("ReportWatchProgress", null, "media replay episodeId:" + episodeId +
                    " progress:" + progressInSeconds + " isClassFinished:" + (progress >= duration));
            // Passing a null callback ignores the report's outcome.
            new ReportProgressApi(kePrefix, episodeId, bizType, progressInSeconds, duration / 1000, (SystemClock.elapsedRealtime() - startTime) / 1000L, false, progress >= duration, episodeType, lectureId)
                    .call((ApiCallback) null);
        }

        public void loadFavoriteState() {
            if (!favoriteEnabled) {
                return;
            }
            // Loads the episode's extra info and copies only its favourite flag into the presenter
            // and view.
            new ExtractInfoApi(kePrefix, episodeId, bizType) {
                @Override
                protected void onSuccess(EpisodeExtractInfo info) {
                    if (info != null) {
                        presenter.favorite = info.isInFavorites();
                        videoControlView.setFavorite(presenter.favoriteEnabled, presenter.favorite);
                    }
                }
            }.call(ReplaysActivity.this);
        }

        /**
         * Calls the API opposite to the current state. The flag and the view change only in the
         * success callback, so a failed call leaves the state as it was.
         */
        public void toggleFavorite() {
            if (favorite) {
                new DisfavorApi(kePrefix, episodeId, bizType) {
                    @Override
                    protected void onSuccess(Boolean isFav) {
                        super.onSuccess(isFav);
                        presenter.favorite = false;
                        ToastUtils.show(R.string.episode_disfavor_ok);
                        videoControlView.setFavorite(presenter.favoriteEnabled, presenter.favorite);
                    }
                }.call(ReplaysActivity.this);
            } else {
                new FavorApi(kePrefix, lectureId, episodeId, bizType) {

                    @Override
                    protected void onSuccess(Boolean isFav) {
                        super.onSuccess(isFav);
                        presenter.favorite = true;
                        ToastUtils.show(R.string.episode_favor_ok);
                        videoControlView.setFavorite(presenter.favoriteEnabled, presenter.favorite);
                    }
                }.call(ReplaysActivity.this);
            }
        }

        public void play() {
            playing = true;
            videoView.start();
            videoControlView.setPlaying(playing);
        }

        public void pause() {
            playing = false;
            videoView.pause();
            videoControlView.setPlaying(playing);
        }

        public void seekTo(int position) {
            // Stored at once so a control view rebound before the next onProgress report shows the
            // new position.
            presenter.progress = position;
            videoView.seekTo(position);
        }

        /**
         * Marks a format switch, so progress reports are ignored until onVideoPrepared seeks back
         * to presenter.progress, which resumes the new source where the old one was. If no entry
         * has the requested format, only the list selection in the view changes.
         */
        public void switchMediaFormat(int mediaFormat) {
            switchingFormat = true;
            presenter.mediaFormat = mediaFormat;
            videoControlView.setMediaList(mediaList, presenter.mediaFormat);
            MediaMeta mediaMeta = findMediaMeta(mediaFormat);
            if (mediaMeta == null) {
                return;
            }
            videoView.pause();
            videoView.setVideoPath(mediaMeta.getUrl(), new MediaSourceOptions.Builder(getBaseContext()).build());
            videoView.prepare();
        }

        public void setPlaybackSpeed(float speed) {
            videoView.getPlayer().setPlaybackParameters(new PlaybackParameters(speed));
        }

        /**
         * Seeks only when the gesture ends; intermediate positions are ignored.
         */
        public void onSeekGesture(int position, boolean isEnd) {
            if (isEnd) {
                seekTo(position);
            }
        }

        public void goBack() {
            onBackPressed();
        }

        /**
         * Locking pins the current orientation. Unlocking re-enables the sensor listener after the
         * delay in postOrientationReset, so the screen follows the device again.
         */
        public void setOrientationLock(boolean isLock) {
            presenter.orientationLocked = isLock;
            if (isLock) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                ToastUtils.show(R.string.play_orientation_lock_on);
            } else {
                postOrientationReset();
                Toast.makeText(getBaseContext(), R.string.play_orientation_lock_off, Toast.LENGTH_SHORT).show();
            }
        }

        public void castScreen() {
            // Casting needs a usable media address; the local player is paused once the media has
            // been handed off.
            MediaInfo mediaInfo = DlnaUtils.toMediaInfo(mediaList);
            if (mediaInfo == null) {
                ToastUtils.show("投屏失败，没有有效的视频地址");
                return;
            }
            mediaInfo.setMediaName(episode.getTitle());
            mediaInfo.setDuration(duration);
            mediaInfo.setProgress(progress);
            DlnaUtils.castMedia(ReplaysActivity.this, mediaInfo);
            pause();
            EventLogger.logEvent(10013262L);
        }

        public void requestLandscape() {
            switchOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }

        private void enterFullScreen() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        private void exitFullScreen() {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * Linear search that returns the first entry with this format, or null.
         */
        private MediaMeta findMediaMeta(int mediaFormat) {
            for (MediaMeta mediaMeta : mediaList) {
                if (mediaMeta.getFormat() == mediaFormat) {
                    return mediaMeta;
                }
            }
            return null;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.replays_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // With no episode passed, only a non-zero episodeId is needed; with one passed, its id
        // must equal episodeId. Example: episode id 5 with episodeId 7 is invalid.
        boolean isArgumentInvalid = episode == null ? episodeId == 0 : episodeId != episode.getId();
        if (isArgumentInvalid) {
            handleInvalidState();
            return;
        }

        // These must exist before initListeners: showPortraitLayout uses the presenter, and
        // bindControlView reads brightnessController.currentBrightness.
        handler = new Handler(this);
        presenter = new PlayerPresenter();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        brightnessController = new BrightnessController();

        setVolumeControlStream(streamType);

        initListeners();
        loadData();

        startTime = SystemClock.elapsedRealtime();
        EventLogger.logEvent(10013261L);
    }

    @Override
    public void initWindow() {
        WindowUtils.setTransparentStatusBar(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the control view for the new orientation, so the activity must handle
        // orientation changes itself rather than being recreated.
        updateLayout();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        brightnessController.onFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A successful result for request 324 puts the screen back in portrait with the lock
        // cleared. The orientation listener stays off until the guide overlay calls back, so
        // rotating the device while the guide shows does not switch orientation.
        if (requestCode == 324) {
            if (resultCode == Activity.RESULT_OK) {
                fromOrientationResult = true;
                if (videoView != null) {
                    videoView.pause();
                }
                orientationListener.disable();
                presenter.orientationLocked = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                DlnaUtils.showGuide((ViewGroup) findViewById(android.R.id.content), this::enableOrientationListener);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void enableOrientationListener() {
        orientationListener.enable();
    }

    private void initListeners() {
        orientationListener = new OrientationEventListener(getBaseContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Uses the first reading after a reset as the reference angle.
                if (ORIENTATION_UNKNOWN == lastOrientation) {
                    lastOrientation = orientation;
                }

                // Folds the difference onto 0..180. Example: last 350, now 10 gives 340, folded to
                // 20, so nothing happens; last 0, now 90 gives 90, past the 30-degree threshold.
                int diff = Math.abs(lastOrientation - orientation);
                if (diff > 180) {
                    diff = 360 - diff;
                }

                if (diff > 30) {
                    // The listener turns itself off after triggering; it is turned back on only
                    // through message 56 or the cast guide callback.
                    disable();
                    if (!presenter.orientationLocked) {
                        // Hands orientation back to the sensor after an explicit switch, once the
                        // device has physically turned more than 30 degrees, unless the user
                        // locked it.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    }
                }
            }
        };
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the touch continue to other handlers, such as the control
                // view's gestures.
                return false;
            }
        });
        controlContainer.setVisibility(View.GONE);
        if (episode != null) {
            showTeacher();
        }

        // Builds the first control view; setupPlayer later relies on videoControlView being set.
        showPortraitLayout();
    }

    private void loadData() {
        if (episode == null) {
            loadEpisode();
        } else {
            showTeacher();
            loadMedia();
        }
    }

    /**
     * Online, the episode comes from GetEpisodeApi. Offline, it comes from the downloaded record's
     * stored detail. Either failure shows a toast and closes the screen.
     */
    private void loadEpisode() {
        dialogs.show(LoadingDataDialog.class);
        if (NetworkUtils.isConnected()) {
            new GetEpisodeApi(kePrefix, episodeId) {
                @Override
                protected void onSuccess(ApiResult result) {
                    super.onSuccess(result);
                    episode = result.getEpisode();
                    onEpisodeLoaded();
                }

                @Override
                public void onFailed(ApiException e) {
                    super.onFailed(e);
                    onLoadFailed();
                }
            }.call(ReplaysActivity.this);
        } else {
            EpisodeDownloadBean downloadBean = EpisodeDownloadUtils.findDownload(DbHelper.createDao(EpisodeDownloadBean.class), episodeId, kePrefix);
            if (downloadBean == null) {
                onLoadFailed();
            } else {
                episode = downloadBean.getEpisodeDetailObj();
                onEpisodeLoaded();
            }
        }
    }

    private void onLoadFailed() {
        ToastUtils.show(R.string.load_data_fail);
        finish();
    }

    private void onEpisodeLoaded() {
        showTeacher();
        loadMedia();
    }

    /**
     * Offline playback needs both a download record and exactly one file in the replay directory.
     * The media list is then just the record's stored meta.
     */
    private void loadMedia() {
        dialogs.show(LoadingDataDialog.class);
        if (NetworkUtils.isConnected()) {
            new MediaMetaApi(kePrefix, lectureId, episodeId, bizType) {
                @Override
                protected void onSuccess(List<MediaMeta> result) {
                    super.onSuccess(result);
                    mediaList = result;
                    onMediaLoaded();
                }

                @Override
                public void onFailed(ApiException e) {
                    super.onFailed(e);
                    onLoadFailed();
                }
            }.call(ReplaysActivity.this);
        } else {
            EpisodeDownloadBean downloadBean = EpisodeDownloadUtils.findDownload(DbHelper.createDao(EpisodeDownloadBean.class), episodeId, kePrefix);
            if (downloadBean != null) {
                File mediaFile = getLocalMediaFile();
                if (mediaFile != null) {
                    MediaMeta mediaMeta = downloadBean.getMediaEpisodeMetaObj();
                    mediaList = new ArrayList<>();
                    mediaList.add(mediaMeta);
                    onMediaLoaded();
                } else {
                    onLoadFailed();
                }
            } else {
                onLoadFailed();
            }
        }
    }

    /**
     * Scales the first entry's height to the screen width. Example: a 1080 px wide screen and
     * 1280x720 media give 1080 * 720 / 1280 = 607.
     */
    private void onMediaLoaded() {
        if (mediaList.size() > 0) {
            int width = mediaList.get(0).getWidth();
            int height = mediaList.get(0).getHeight();
            if (height > 0) {
                videoHeight = (int) (DisplayUtils.getScreenWidth() * 1.0F * height / width);
            }
        }
        setupPlayer();
        presenter.loadFavoriteState();
    }

    /**
     * Returns the replay directory's file only when it holds exactly one file. A missing
     * directory, an empty or multi-file directory, or NoSdcardException all give null.
     */
    private File getLocalMediaFile() {
        try {
            File dir = new File(ReplayFileUtils.getReplayDir(episode.getId(), episode.getReplayDataVersion(), kePrefix));
            if (!dir.exists()) {
                return null;
            }
            File[] files = dir.listFiles();
            if (files != null && files.length == 1) {
                return files[0];
            }
        } catch (NoSdcardException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void updateLayout() {
        // Orientations that are neither portrait nor landscape leave the current layout in place.
        orientation = getResources().getConfiguration().orientation;
        if (isLandscape(orientation)) {
            showLandscapeLayout();
        } else if (isPortrait(orientation)) {
            showPortraitLayout();
        }
    }

    protected static boolean isPortrait(int orientation) {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    protected static boolean isLandscape(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A new control view replaces the old one for each layout switch, so bindControlView must run
     * to restore the presenter state into it.
     */
    protected void showPortraitLayout() {
        presenter.exitFullScreen();
        descContainer.setVisibility(View.VISIBLE);
        setViewSize(videoContainer, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight == 0 ? defaultVideoHeight : videoHeight);
        if (videoControlView != null) {
            videoContainer.removeView(videoControlView);
        }
        videoControlView = new VideoControlPortView(this);
        videoContainer.addView(videoControlView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindControlView();
    }

    protected void showLandscapeLayout() {
        presenter.enterFullScreen();
        descContainer.setVisibility(View.GONE);
        setViewSize(videoContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (videoControlView != null) {
            videoContainer.removeView(videoControlView);
        }
        videoControlView = new VideoControlLandView(this);
        videoContainer.addView(videoControlView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindControlView();
    }

    protected void bindControlView() {
        videoControlView.setPresenter(presenter);
        videoControlView.setGestureListener(presenter.gestureListener);
        videoControlView.setPlaying(presenter.playing);
        videoControlView.setFavorite(presenter.favoriteEnabled, presenter.favorite);
        videoControlView.setProgress(presenter.duration, presenter.progress, presenter.seekOffset);
        // ratioIndex must be a valid index into VideoControlView.speeds.
        videoControlView.setSpeed(VideoControlView.speeds[presenter.ratioIndex]);
        videoControlView.setMediaList(mediaList, presenter.mediaFormat);
        videoControlView.setLiveCast(presenter.orientationLocked);
        videoControlView.setDuration(brightnessController.currentBrightness, 255);
    }

    /**
     * Changes the existing layout params in place; the views are expected to already have params.
     */
    private void setViewSize(View videoView, int width, int height) {
        videoView.getLayoutParams().width = width;
        videoView.getLayoutParams().height = height;
    }

    /**
     * Creates the teacher view once and reuses it afterwards; episode must be non-null here.
     */
    private void showTeacher() {
        if (teacherView == null) {
            teacherView = new TeacherView(this);
            descContainer.addView(teacherView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        teacherView.setTeacher(episode.getTeacher());
    }

    protected boolean isCurrentLandscape() {
        return isLandscape(orientation);
    }

    /**
     * Any value other than Configuration.ORIENTATION_LANDSCAPE requests portrait. For example,
     * onBackPressed passes ActivityInfo.SCREEN_ORIENTATION_PORTRAIT (1), which is not 2 and so
     * takes the portrait branch.
     */
    protected void switchOrientation(int orientation) {
        if (isLandscape(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        postOrientationReset();
    }

    /**
     * Clears the reference angle and restarts the 500 ms timer, so repeated calls leave only one
     * pending re-enable, and the forced rotation can settle before the sensor is watched again.
     */
    private void postOrientationReset() {
        lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
        handler.removeMessages(56);
        handler.sendEmptyMessageDelayed(56, 500L);
    }

    /**
     * A downloaded file takes precedence over remote entries. Otherwise the first format present
     * in the order 2, 3, 1, 0 is chosen; if none is present the screen closes.
     */
    private void setupPlayer() {
        if (mediaList == null || mediaList.size() == 0) {
            ToastUtils.show("视频不存在");
            finish();
            return;
        }
        String videoUrl = null;
        EpisodeDownloadBean downloadBean = EpisodeDownloadUtils.findDownload(DbHelper.createDao(EpisodeDownloadBean.class), episodeId, kePrefix);
        if (downloadBean != null) {
            File mediaFile = getLocalMediaFile();
            if (mediaFile != null) {
                videoUrl = mediaFile.toURI().toString();
                MediaMeta mediaMeta = downloadBean.getMediaEpisodeMetaObj();
                presenter.mediaFormat = mediaMeta.getFormat();
            }
        }
        if (videoUrl == null) {
            HashMap<Integer, MediaMeta> mediaMetaMap = new HashMap<>();
            for (MediaMeta mediaMeta : mediaList) {
                // If two entries share a format, the later one wins.
                mediaMetaMap.put(mediaMeta.getFormat(), mediaMeta);
            }
            if (mediaMetaMap.containsKey(2)) {
                presenter.mediaFormat = 2;
            } else if (mediaMetaMap.containsKey(3)) {
                presenter.mediaFormat = 3;
            } else if (mediaMetaMap.containsKey(1)) {
                presenter.mediaFormat = 1;
            } else if (mediaMetaMap.containsKey(0)) {
                presenter.mediaFormat = 0;
            } else {
                ToastUtils.show("视频不存在");
                finish();
                return;
            }
            videoUrl = mediaMetaMap.get(presenter.mediaFormat).getUrl();
        }
        // progressTime is already in milliseconds; watchedProgress is in seconds, so 90 becomes
        // 90000. The stored value is applied by the seek in onVideoPrepared.
        if (progressTime > 0) {
            presenter.progress = (int) progressTime;
        } else if (watchedProgress > 0) {
            // 当 progressTime 没有返回的时候，尝试使用 watchedProgress
            presenter.progress = watchedProgress * 1000;
        }

        videoControlView.setMediaList(mediaList, presenter.mediaFormat);

        videoView.setMediaListener(mediaListener);

        MediaSourceOptions mediaSourceOptions = null;
        // Local file URIs are played without source options; any other scheme gets the default
        // built options.
        if (!"file".equals(Uri.parse(videoUrl).getScheme())) {
            mediaSourceOptions = new MediaSourceOptions.Builder(getBaseContext()).build();
        }
        videoView.setVideoPath(videoUrl, mediaSourceOptions);
        videoView.prepare();
        presenter.play();
    }

    /**
     * Only onPrepared, onComplete, onProgress, onStopped and onStarted forward to activity
     * methods; the other callbacks do nothing.
     */
    private MediaListener mediaListener = new MediaListener() {

        @Override
        public void onPrepared() {
            onVideoPrepared();
        }

        @Override
        public void onSeekResult(int seekResult) {

        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingEnd() {

        }

        @Override
        public void onComplete() {
            onPlaybackCompleted();
        }

        @Override
        public void onProgress(int duration, int progress) {
            // The listener passes duration first, but updateProgress expects progress first, so
            // the arguments are reordered here.
            updateProgress(progress, duration, 0);
        }

        @Override
        public void onStopped(boolean isForeground) {
            onPlaybackStopped();
        }

        @Override
        public void onStarted() {
            onPlaybackStarted();
        }

        @Override
        public void onError(Throwable e) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (!fromOrientationResult) {
            // 从投屏页返回时不自动进入 playing
            videoView.start();
        }
        // Runs once because of the initialized guard, after the window exists.
        brightnessController.initBrightness();
        DlnaUtils.onHostResume(this);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait and clears the lock instead of leaving.
        if (isCurrentLandscape()) {
            presenter.orientationLocked = false;
            switchOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // Returns the watched position only when both values are known. Example: progress
            // 30000 and duration 120000 give 30 seconds and 0.25.
            if (presenter.duration > 0 && presenter.progress > 0) {
                Intent intent = new Intent();
                intent.putExtra("episode_id", episodeId);
                // 单位为秒
                intent.putExtra("watched.seconds", (int) (presenter.progress / 1000f));
                intent.putExtra("watched.percent", presenter.progress * 1.0 / presenter.duration);
                setResult(Activity.RESULT_OK, intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where onCreate returned early on invalid arguments.
        if (handler != null) {
            handler.removeMessages(56);
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (videoView != null) {
            videoView.release();
        }
        if (presenter != null) {
            // Saved after release, using the last position copied into the presenter by
            // updateProgress or seekTo.
            presenter.saveProgress();
        }
    }

    private void onPlaybackStarted() {
    }

    /**
     * This seek is the point where a resume position or the position before a format switch is
     * applied.
     */
    private void onVideoPrepared() {
        dialogs.dismiss(BaseActivity.LoadingDataDialog.class);
        presenter.switchingFormat = false;
        videoView.seekTo(presenter.progress);
    }

    private void onPlaybackStopped() {
    }

    private void onPlaybackCompleted() {
    }

    /**
     * Ignored during a format switch so that reports arriving before the new source is prepared
     * don't replace the stored position.
     */
    private void updateProgress(int progress, int duration, int seekOffset) {
        if (presenter.switchingFormat) {
            return;
        }
        presenter.duration = duration;
        presenter.progress = progress;
        presenter.seekOffset = seekOffset;
        videoControlView.setProgress(presenter.duration, presenter.progress, presenter.seekOffset);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 56 is posted only by postOrientationReset and ends its delay by re-enabling
            // the sensor listener.
            case 56:
                orientationListener.enable();
                return true;
            default:
                return false;
        }
    }

}
