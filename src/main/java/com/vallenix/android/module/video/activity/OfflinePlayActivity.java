/*
 * Plays a lecture replay through the OfflinePlay engine on top of VideoActivity. It uses the
 * stored episode record when the device is offline, and otherwise first checks stored replay data
 * against the episode's data version. Once startEngine runs, InitOfflinePlayTask loads episode
 * metadata in the background and posts message 100, after which initOfflinePlay creates the
 * engine, registers callbacks and opens media with a locally built JSON ticket that carries the
 * session cookie. Engine messages then drive the screen: media info sizes the seek bar in seconds
 * and may offer to restore a saved position, and end of media shows an end dialog. While playing,
 * a self-reposting handler message refreshes the bar every 200 ms, and destroyEngine reports
 * progress, saves the bar position and releases the engine; dialog results and download state
 * arrive as broadcasts.
 */
package com.vallenix.android.module.video.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.exception.NoSdcardException;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.module.video.api.GetTicketApi;
import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.android.module.video.data.MediaInfo;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.module.video.engine.OfflinePlay;
import com.vallenix.android.module.video.engine.StorageCallback;
import com.vallenix.truman.datasource.DbHelper;
import com.vallenix.android.module.video.table.EpisodeDownloadBean;
import com.vallenix.truman.table.PlayProgress;
import com.vallenix.android.module.video.util.DialogUtil;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.router.annotation.RequestParam;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.sql.SQLException;

import okhttp3.Cookie;

import unnamed.UserSession;
import unnamed.ApiCallback;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CookieRepository;
import com.vallenix.android.common.broadcast.intent.DialogIntent;
import com.blankj.utilcode.util.ThreadUtils;
import unnamed.DlnaUtils;
import unnamed.DownloadTaskHelper;
import unnamed.EpisodeDownloadUtils;
import unnamed.EpisodeMetaLoader;
import unnamed.ErrorLogger;
import unnamed.EventTracker;
import unnamed.FileHelper;
import unnamed.MediaMetaApi;
import com.vallenix.android.business.ke.data.MediaMeta;
import unnamed.R;
import unnamed.RemoteLogger;
import unnamed.ReplayFileUtils;
import unnamed.ToastUtils;
import unnamed.ReportProgressApi;
import unnamed.JsonUtils;

import java.util.List;

@Deprecated
public class OfflinePlayActivity
extends VideoActivity {
    private static final String TAG = "OfflinePlayActivity";
    /**
     * Broadcast action registered in onCreateBroadcastConfig; when its KEY_EPISODE_ID extra equals
     * episodeId, the download icon switches to the downloaded image.
     */
    private static final String ACTION_DOWNLOAD_SUCCESS = "action.download.success";
    private static final String KEY_EPISODE_ID = "key.episode.id";
    /**
     * Forwarded unchanged to ReportProgressApi whenever watch progress is reported.
     */
    @RequestParam
    private int contentType;
    /**
     * A value of zero or more is used directly as the saved position by getWatchedProgress; the
     * default -1 makes it read the PlayProgress table instead.
     */
    @RequestParam
    private int watchedProgress = -1;
    /**
     * Set by checkDownloadStatus and by the download-success broadcast; isReplayDataValid uses it
     * to choose between refusing outdated data and deleting it.
     */
    private boolean downloaded = false;
    /**
     * Stays non-null from startEngine until destroyEngine, which keeps startEngine from launching
     * a second metadata load.
     */
    private InitOfflinePlayTask initTask = null;
    /**
     * Filled by InitOfflinePlayTask and handed to the StorageCallback in initOfflinePlay, so it
     * must be loaded before message 100 is handled.
     */
    private EpisodeMeta episodeMeta;
    /**
     * Created in initOfflinePlay and released and nulled in destroyEngine; clicks, broadcasts and
     * engine messages can arrive before creation or after release, which is why most methods check
     * it for null.
     */
    private OfflinePlay offlinePlay = null;
    /**
     * Records whether playback was requested; startPlayback and pausePlayback return early when it
     * already has the wanted value, and syncProgress only moves the bar while it is true.
     */
    private boolean playing = false;
    /**
     * Set only by a pause from the play button, so resumeEngine does not restart a video the user
     * stopped on purpose.
     */
    private boolean pausedByUser = false;
    private boolean isPrepared = false;
    private boolean isSeeking = false;
    /**
     * Seek bar value captured when playback pauses; isMicApplyAllowed measures how far the bar has
     * moved from it.
     */
    private int progressBeforeSeek;
    /**
     * Bar value where the current drag began, with 0 meaning unset; updateSeekTip compares against
     * it to pick the forward or backward arrow.
     */
    private int seekStartProgress;
    /**
     * Engine progress seen by the previous checkLoading run; two equal readings in a row mean
     * playback is stalled.
     */
    private int lastProgress;
    /**
     * Media length in whole seconds, set by applyMediaInfo and also used as the seek bar maximum;
     * it stays 0 until media info arrives, which keeps hasValidProgress false.
     */
    private int duration;
    /**
     * Index into SPEED_OPTIONS; 0 is 1.0x.
     */
    private int speedIndex = 0;
    private AsyncTask downloadCheckTask = null;
    private AsyncTask prepareTask = null;
    private PlaybackHolder holder;
    private SeekBar.OnSeekBarChangeListener seekListener;
    private SeekBar progressSeekBar;
    private TextView timeView;
    private ImageView replayPlayButton;
    /**
     * When false the download switch is hidden and no download status check is started.
     */
    @RequestParam
    boolean downloadEnable = true;
    @BindView
    protected TextView progressTipTimeView;
    @BindView
    protected ImageView progressDirectionView;
    @BindView
    protected ViewGroup progressTipContainer;
    @BindView
    protected ImageView landDownloadSwitch;
    protected TextView speedLandView;
    @BindView
    protected TextView speedPortTextView;
    // Playback speeds cycled through by the speed buttons.
    private static float[] SPEED_OPTIONS = new float[]{1.0f, 1.2f, 1.5f, 1.7f, 2.0f};

    /**
     * Formats seconds as minutes and seconds with no hour field, so 125 gives 02:05 and 3725 gives
     * 62:05; formatDuration is the variant that adds hours.
     */
    protected static String secdsToDate(int seconds) {
        int min = seconds / 60;
        int sec = seconds % 60;
        return String.format("%02d:%02d", min, sec);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().track(this.getActivity(), "fb_replay_lecture");
        this.holder = new PlaybackHolder();
        BuglyLog.d(TAG, this.getLogPageName() + " onCreate");
    }

    @Override
    protected void initViews() {
        this.chatInputArea.setVisibility(View.GONE);
        // Every bottom bar view must be found here before listeners are attached, and the parent's
        // initViews runs only at the end, after all of them are wired.
        ViewGroup rootView = this.inflateBottomBar();
        this.fullscreenView = rootView.findViewById(R.id.replay_to_land);
        this.pageIndicatorView = (TextView)rootView.findViewById(R.id.replay_page_index);
        this.replayPlayButton = (ImageView)rootView.findViewById(R.id.replay_play_btn);
        this.progressSeekBar = (SeekBar)rootView.findViewById(R.id.replay_progress);
        this.timeView = (TextView)rootView.findViewById(R.id.replay_time);
        this.speedLandView = (TextView)rootView.findViewById(R.id.speed_land);
        this.replayPlayButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                OfflinePlayActivity.this.playButtonClicked(v);
            }
        });
        // Bar values are seconds, matching duration. Starting a drag stops the periodic sync so
        // the 200 ms updates do not pull the thumb away from the finger.
        this.seekListener = new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                OfflinePlayActivity.this.stopSyncProgress();
                OfflinePlayActivity.this.cancelHideBars();
                OfflinePlayActivity.this.seekStartProgress = seekBar.getProgress();
                OfflinePlayActivity.this.isSeeking = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic setProgress calls from syncProgress; with
                // commit false it only redraws the bar and time text, and the tip appears only
                // during a drag.
                OfflinePlayActivity.this.seekToProgress(progress, false);
                if (OfflinePlayActivity.this.isSeeking) {
                    OfflinePlayActivity.this.updateSeekTip(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ErrorLogger.log(TAG, "onStopTrackingTouch");
                // Only the release commits a seek to the engine; the changes reported during the
                // drag are display-only.
                OfflinePlayActivity.this.seekToProgress(seekBar.getProgress(), true);
                OfflinePlayActivity.this.clearStrokes();
                OfflinePlayActivity.this.isSeeking = false;
                OfflinePlayActivity.this.progressTipContainer.setVisibility(View.GONE);
                OfflinePlayActivity.this.scheduleHideBars();
                // A drag always ends in the playing state, starting playback if it was paused.
                if (!OfflinePlayActivity.this.playing) {
                    OfflinePlayActivity.this.startPlayback();
                }
                EventTracker.getInstance().track(OfflinePlayActivity.this.getActivity(), "fb_replay_video_seek_bar");
            }
        };
        this.progressSeekBar.setOnSeekBarChangeListener(this.seekListener);
        // Shared by the portrait and landscape speed buttons; each click advances one step and
        // wraps, so from 2.0x at index 4 the next click gives 1.0x at index 0.
        View.OnClickListener listener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ++OfflinePlayActivity.this.speedIndex;
                if (OfflinePlayActivity.this.speedIndex >= SPEED_OPTIONS.length) {
                    OfflinePlayActivity.this.speedIndex = 0;
                }
                if (OfflinePlayActivity.this.offlinePlay != null) {
                    OfflinePlayActivity.this.offlinePlay.setSpeed(SPEED_OPTIONS[OfflinePlayActivity.this.speedIndex]);
                }
                OfflinePlayActivity.this.updateSpeedText();
            }
        };
        this.speedLandView.setOnClickListener(listener);
        this.speedPortTextView.setOnClickListener(listener);
        this.updateSpeedText();
        super.initViews();
    }

    protected ViewGroup inflateBottomBar() {
        return (ViewGroup)this.getLayoutInflater().inflate(R.layout.play_replay_bottom_bar, this.bottomBar, true);
    }

    // Shows the current playback speed on both speed buttons.
    private void updateSpeedText() {
        // Formatting the Float with %s gives labels such as 1.0x and 1.7x.
        String speedText = String.format("%sx", Float.valueOf(SPEED_OPTIONS[this.speedIndex]));
        this.speedPortTextView.setText(speedText);
        this.speedLandView.setText(speedText);
    }

    @Override
    protected void initFavoriteAndBrightness() {
        super.initFavoriteAndBrightness();
        // The local download table is checked first: an existing record only shows a toast for
        // status 1 or 2, and other statuses do nothing. With no record, the network state chooses
        // between an alert, a mobile-data confirmation and a direct download.
        this.landDownloadSwitch.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                EventTracker.getInstance().track(OfflinePlayActivity.this.getActivity(), "fb_replay_download_episode");
                EpisodeDownloadBean episode = EpisodeDownloadUtils.findEpisode(DbHelper.createDao(EpisodeDownloadBean.class), OfflinePlayActivity.this.episodeId, OfflinePlayActivity.this.kePrefix);
                if (episode != null) {
                    int status = episode.getStatus();
                    if (status == 1) {
                        ToastUtils.show(R.string.play_download_ing);
                    } else if (status == 2) {
                        ToastUtils.show(R.string.play_download_ok);
                    }
                } else if (!NetworkUtils.isConnected()) {
                    // Offline with no record only shows an alert whose single button dismisses it.
                    DialogUtil.showAlert(OfflinePlayActivity.this.getActivity(), "", OfflinePlayActivity.this.getString(R.string.network_not_available), OfflinePlayActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else if (!NetworkUtils.isWifiConnected()) {
                    DialogUtil.showConfirm(OfflinePlayActivity.this.getActivity(), "", OfflinePlayActivity.this.getString(R.string.download_no_wifi), OfflinePlayActivity.this.getString(R.string.download_no_wifi_download), OfflinePlayActivity.this.getString(R.string.cancel), new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE;
                            // only the positive button queues the download, flagged as not on
                            // Wi-Fi.
                            if (which == -1) {
                                OfflinePlayActivity.this.addDownloadTask(true);
                            } else if (which == -2) {
                                dialog.dismiss();
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    OfflinePlayActivity.this.addDownloadTask(false);
                }
            }
        });
        // The icon is set by the background check when it finishes, so the switch keeps its
        // previous image until then.
        if (this.downloadEnable) {
            this.landDownloadSwitch.setVisibility(View.VISIBLE);
            this.checkDownloadStatus(this.episodeId);
        } else {
            this.landDownloadSwitch.setVisibility(View.GONE);
        }
    }

    private void showLivecastButtons(final Episode episode) {
        // Both livecast buttons are shown only for an episode that has video; listeners are
        // attached either way, and the landscape button just forwards a click to the portrait one.
        boolean enabled = episode != null && episode.isHasVideo();
        if (enabled) {
            EventTracker.report(10013261L, new Object[0]);
            this.livecastLand.setVisibility(View.VISIBLE);
            this.livecastPort.setVisibility(View.VISIBLE);
        } else {
            this.livecastLand.setVisibility(View.GONE);
            this.livecastPort.setVisibility(View.GONE);
        }
        this.livecastPort.setOnClickListener(v -> this.openLivecast(episode, v));
        this.livecastLand.setOnClickListener(v -> this.onLivecastLandClicked(v));
    }

    private void openLivecast(Episode episode, View v) {
        // The media list is fetched asynchronously while playback pauses at once; casting happens
        // only when DlnaUtils can turn the list into a media info, otherwise a fixed message is
        // shown.
        new MediaMetaApi(this.kePrefix, this.lectureId, episode.getId(), this.bizType) {
            @Override
            protected void onSuccess(List<MediaMeta> medias) {
                super.onSuccess(medias);
                com.vallenix.android.dlna.MediaInfo mediaInfo = DlnaUtils.toMediaInfo(medias);
                if (mediaInfo == null) {
                    ToastUtils.show("\u6295\u5c4f\u5931\u8d25\uff0c\u6ca1\u6709\u6709\u6548\u7684\u89c6\u9891\u5730\u5740");
                    return;
                }
                mediaInfo.setMediaName(episode.getTitle());
                DlnaUtils.castMedia(OfflinePlayActivity.this, mediaInfo);
            }
        }.call(this);
        this.pausePlayback();
        EventTracker.report(10013262L, new Object[0]);
    }

    private void onLivecastLandClicked(View v) {
        this.livecastPort.performClick();
    }

    private void checkDownloadStatus(final long id) {
        // Any earlier check is cancelled so that only the latest one updates the flag and icon.
        this.cancelDownloadCheck();
        this.downloadCheckTask = new AsyncTask(){

            @Override
            protected Object doInBackground(Object ... params) {
                EpisodeDownloadBean episodeDownloadBean = EpisodeDownloadUtils.findEpisode(DbHelper.createDao(EpisodeDownloadBean.class), id, OfflinePlayActivity.this.kePrefix);
                if (episodeDownloadBean != null) {
                    ErrorLogger.logFor(this.getClass(), episodeDownloadBean.getStatus() + "");
                    // Only status 2 sets the flag; a record with another status leaves it as it
                    // was, while a missing record clears it.
                    if (episodeDownloadBean.getStatus() == 2) {
                        OfflinePlayActivity.this.downloaded = true;
                    }
                } else {
                    OfflinePlayActivity.this.downloaded = false;
                }
                // The query runs off the main thread, so the icon refresh is posted back to the UI
                // thread.
                ThreadUtils.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        OfflinePlayActivity.this.updateDownloadIcon();
                    }
                });
                return null;
            }
        };
        this.downloadCheckTask.execute();
    }

    // Shows whether the episode has been downloaded.
    private void updateDownloadIcon() {
        if (this.downloaded) {
            this.landDownloadSwitch.setImageResource(R.drawable.video_rotate_download_ok);
        } else {
            this.landDownloadSwitch.setImageResource(R.drawable.video_rotate_download);
        }
    }

    // Cancels a running download status check.
    private void cancelDownloadCheck() {
        if (this.downloadCheckTask != null) {
            this.downloadCheckTask.cancel(true);
            this.downloadCheckTask = null;
        }
    }

    // Whether the player has a valid progress to report.
    private boolean hasValidProgress() {
        // Needs an engine, a known duration and a non-negative engine reading; a reading of 0
        // counts as valid.
        if (this.offlinePlay == null) {
            return false;
        }
        if (this.duration <= 0) {
            return false;
        }
        int progress = this.offlinePlay.getPlayProgress();
        if (progress >= 0) {
            return true;
        }
        return false;
    }

    // Reports the watch progress to the server.
    private void reportWatchProgress() {
        // Nothing is reported before media info sets duration or after the engine has been
        // released.
        if (!this.hasValidProgress()) {
            return;
        }
        // A position at or past duration, for example 600 of 600 seconds, marks the class as
        // finished.
        boolean finished = false;
        if (this.offlinePlay.getPlayProgress() >= this.duration) {
            finished = true;
        }
        RemoteLogger.getInstance().log("ReportWatchProgress", null, "vallenix replay episodeId:" + this.episodeId + " progress:" + this.offlinePlay.getPlayProgress() + " isClassFinished:" + finished);
        // The seventh argument is the time spent on this page in whole seconds, elapsedRealtime
        // minus pageLoadTime divided by 1000; the request is sent with a null callback, so its
        // outcome is not handled here.
        ReportProgressApi runner = new ReportProgressApi(this.kePrefix, this.episodeId, this.bizType, this.offlinePlay.getPlayProgress(), this.duration, (SystemClock.elapsedRealtime() - this.pageLoadTime) / 1000L, false, finished, this.contentType, this.lectureId);
        runner.call((ApiCallback)null);
    }

    // Adds the episode to the download queue.
    private void addDownloadTask(boolean notWifi) {
        // The toast follows right after queuing and does not wait for any download outcome.
        DownloadTaskHelper.addTask(this.episode, this.kePrefix, notWifi, -1, 0);
        ToastUtils.show(R.string.play_download_add);
    }

    @Override
    protected void startEngine() {
        ErrorLogger.log(TAG, "initEngine");
        // The null check makes repeated startEngine calls do nothing until destroyEngine clears
        // initTask.
        if (this.initTask == null) {
            this.initTask = new InitOfflinePlayTask();
            // The task loads episode metadata in the background and then posts message 100, which
            // handleMessage turns into initOfflinePlay on the main thread.
            this.initTask.execute(new Void[0]);
        }
    }

    @Override
    protected void resumeEngine() {
        // A pause from the play button survives lifecycle resumes; pauses from pauseEngine or a
        // headset change leave pausedByUser unset, so they are undone here.
        if (!this.pausedByUser) {
            this.startPlayback();
        }
    }

    @Override
    protected void pauseEngine() {
        this.pausePlayback();
    }

    @Override
    protected void onHeadsetChanged() {
        this.pausePlayback();
    }

    @Override
    protected void reportEngineError(int eventType, int err, String msg) {
        // Error details are dropped when the engine does not exist yet or has been released.
        if (this.offlinePlay != null) {
            this.offlinePlay.setClientInfo(eventType, err, msg);
        }
    }

    // Page name used in log lines.
    protected String getLogPageName() {
        // Gives, for example, OfflinePlayActivity-123456 with the hash in decimal, so log lines
        // from separate instances can be told apart.
        String pageName = String.format("%s-%s", this.getClass().getSimpleName(), this.hashCode());
        return pageName;
    }

    @Override
    public void onResume() {
        super.onResume();
        DlnaUtils.onHostResume(this);
        BuglyLog.d(TAG, this.getLogPageName() + " onResume");
    }

    @Override
    public void onPause() {
        // A finishing activity releases the engine already in onPause; onDestroy may call
        // destroyEngine again, and that second call does little because the engine field is then
        // null and the report and save steps skip.
        if (this.isFinishing()) {
            this.destroyEngine();
        }
        super.onPause();
        BuglyLog.d(TAG, this.getLogPageName() + " onPause isFinishing " + this.isFinishing());
    }

    @Override
    public void onDestroy() {
        BuglyLog.d(TAG, this.getLogPageName() + " onDestroy");
        // Without initialization there is no engine state to tear down, so only the parent runs.
        if (!this.initialized) {
            super.onDestroy();
            return;
        }
        this.destroyEngine();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // On RESULT_OK playback pauses, orientation is locked to portrait and a tip is
        // shown whose callback does nothing. Other request codes go to the parent.
        if (requestCode == 324) {
            if (resultCode == RESULT_OK) {
                this.pausePlayback();
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ViewGroup decorView = (ViewGroup)this.findViewById(android.R.id.content);
                DlnaUtils.showGuide(decorView, () -> OfflinePlayActivity.noOp());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Order matters: the watch report and the progress save both read the engine, so they run
     * before it is paused, closed, released and nulled. Clearing playing first makes any later
     * pausePlayback return early.
     */
    private void destroyEngine() {
        BuglyLog.d(TAG, this.getLogPageName() + " destroy engine");
        this.playing = false;
        this.reportWatchProgress();
        this.cancelCheckLoading();
        this.stopSyncProgress();
        this.saveProgress();
        // Cancelling with interruption stops a metadata load that is still running, and clearing
        // the field lets a later startEngine create a new task.
        if (this.initTask != null) {
            if (!this.initTask.isCancelled()) {
                this.initTask.cancel(true);
            }
            this.initTask = null;
        }
        if (this.offlinePlay != null) {
            BuglyLog.d(TAG, "offlinePlay real dispose");
            this.offlinePlay.pause();
            this.offlinePlay.closeMedia();
            this.offlinePlay.release();
            this.offlinePlay = null;
        }
    }

    /**
     * Hands the position back to the caller: at 30 of 120 seconds the extras are 30 and 0.25.
     * Without valid progress no result is set, and any earlier result stays.
     */
    private void setWatchResult() {
        if (!this.hasValidProgress()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("episode_id", this.episode.getId());
        intent.putExtra("watched.seconds", this.offlinePlay.getPlayProgress());
        intent.putExtra("watched.percent", (double)this.offlinePlay.getPlayProgress() / (double)this.duration);
        this.setResult(RESULT_OK, intent);
    }

    @Override
    protected void applyLandscapeLayout() {
        super.applyLandscapeLayout();
        EventTracker.getInstance().track(this.getActivity(), "replay_lecture_cross");
        this.pageIndicatorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideTitleBarsLand() {
        // The landscape hide steps apply only outside portrait, so in portrait nothing changes,
        // including the speed buttons.
        if (this.isPortraitOrientation(this.orientation)) {
            return;
        }
        OfflinePlayActivity.super.hideTitleBarsLand();
        this.speedPortTextView.setVisibility(View.GONE);
        this.speedLandView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setControlsVisible(boolean visible) {
        super.setControlsVisible(visible);
        // Each time the controls are shown, hiding them again is scheduled.
        if (visible) {
            OfflinePlayActivity.super.scheduleHideBars();
        }
    }

    @Override
    protected void applyPortraitLayout() {
        super.applyPortraitLayout();
        EventTracker.getInstance().track(this.getActivity(), "replay_lecture_vertical");
        this.landGuideView.setVisibility(View.GONE);
    }

    @Override
    protected void showTitleBarsLand() {
        super.showTitleBarsLand();
        this.pageIndicatorView.setVisibility(View.GONE);
        this.speedPortTextView.setVisibility(View.VISIBLE);
        this.speedLandView.setVisibility(View.GONE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message still reaches the parent after the local handling. Message 57 re-arms
        // itself through startSyncProgress, forming the periodic progress loop; message 52 runs a
        // stall check and then removes any pending 52.
        switch (msg.what) {
            case 100: {
                this.initOfflinePlay();
                break;
            }
            case 52: {
                this.checkLoading();
                this.stopSyncAndReset();
                break;
            }
            case 57: {
                this.syncProgress();
                this.startSyncProgress();
            }
        }
        return super.handleMessage(msg);
    }

    /**
     * Engine messages are ignored entirely while no engine exists. Message 6 is the only one
     * consumed here; all others, including 2, 21 and 22, also reach the parent hook.
     */
    @Override
    protected boolean onEngineMessageHook(Message msg) {
        boolean handle = false;
        if (this.offlinePlay == null) {
            return false;
        }
        switch (msg.what) {
            case 2: {
                // The message object must be a Long; it is handed to the engine's invokeAsync.
                this.offlinePlay.invokeAsync((Long)msg.obj);
                break;
            }
            case 21: 
            case 6: 
            case 22: {
                switch (msg.what) {
                    case 21: {
                        // Playback starts and the bar is sized from the media duration; if a
                        // non-zero saved position exists, the restore dialog asks whether to jump
                        // to it.
                        this.startPlayback();
                        this.applyMediaInfo((MediaInfo)msg.obj);
                        int program = this.getWatchedProgress();
                        if (program == 0) break;
                        this.dialogManager.show(RestoreProgressDialog.class);
                        break;
                    }
                    case 22: {
                        // Resets the stall baseline, refreshes the bar once and starts the
                        // periodic sync.
                        this.lastProgress = 0;
                        this.syncProgress();
                        this.stopSyncAndReset();
                        this.startSyncProgress();
                        break;
                    }
                    case 6: {
                        // At the end of media the result is stored first, so it is in place
                        // however the end dialog closes; the sync and stall checks stop before the
                        // dialog is shown.
                        this.setWatchResult();
                        this.cancelCheckLoading();
                        this.stopSyncProgress();
                        this.dialogManager.show(EndClassAlertDialog.class);
                        handle = true;
                    }
                }
            }
        }
        if (handle) {
            return true;
        }
        return super.onEngineMessageHook(msg);
    }

    // Starts playback.
    public void startPlayback() {
        if (this.playing) {
            return;
        }
        this.playing = true;
        // The button shows its selected state whenever playback is requested, with or without an
        // engine.
        this.replayPlayButton.setSelected(true);
        if (this.offlinePlay != null) {
            this.offlinePlay.play();
        }
    }

    public void pausePlayback() {
        if (!this.playing) {
            return;
        }
        this.playing = false;
        // The bar position at pause is kept for isMicApplyAllowed.
        this.progressBeforeSeek = this.progressSeekBar.getProgress();
        this.stopSyncProgress();
        this.cancelCheckLoading();
        this.replayPlayButton.setSelected(false);
        if (this.offlinePlay != null) {
            this.offlinePlay.pause();
        }
    }

    @Override
    protected void loadEpisode() {
        boolean hasStoreEpisode = false;
        // A stored record is used only when NetworkUtils.isConnected() returns false; a record whose episode
        // detail is null still falls back to the parent loader.
        if (!NetworkUtils.isConnected()) {
            EpisodeDownloadBean episodeDownloadBean = EpisodeDownloadUtils.findEpisode(DbHelper.createDao(EpisodeDownloadBean.class), this.episodeId, this.kePrefix);
            if (episodeDownloadBean != null) {
                this.episode = episodeDownloadBean.getEpisodeDetailObj();
                hasStoreEpisode = this.episode != null;
            }
        }
        if (hasStoreEpisode) {
            // A stored episode skips the parent's loader and goes straight to onEpisodeReady.
            this.onEpisodeReady();
        } else {
            OfflinePlayActivity.super.loadEpisode();
        }
    }

    @Override
    protected void onEpisodeReady() {
        // A previous check is cancelled so that only one check can go on to the parent's
        // onEpisodeReady.
        if (this.prepareTask != null) {
            this.prepareTask.cancel(true);
        }
        // The version check touches storage and may delete files, so it runs in the background. On
        // the main thread, its result then decides between finishing with a fixed message and
        // continuing with the parent's onEpisodeReady.
        this.prepareTask = new AsyncTask<Void, Object, Boolean>(){

            @Override
            protected Boolean doInBackground(Void ... params) {
                return this.checkReplayData(params);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                this.onReplayChecked(result);
            }

            // The data version is checked only when NetworkUtils.isConnected() returns true; otherwise the
            // stored data is accepted.
            protected Boolean checkReplayData(Void ... params) {
                if (NetworkUtils.isConnected()) {
                    return OfflinePlayActivity.this.isReplayDataValid();
                }
                return true;
            }

            protected void onReplayChecked(Boolean result) {
                super.onPostExecute(result);
                if (!result.booleanValue()) {
                    ToastUtils.show("\u56de\u653e\u6570\u636e\u5df2\u8fc7\u671f\uff0c\u8bf7\u5220\u9664\u540e\u91cd\u65b0\u4e0b\u8f7d");
                    OfflinePlayActivity.this.finish();
                } else {
                    OfflinePlayActivity.super.onEpisodeReady();
                }
            }
        };
        this.prepareTask.execute(new Void[0]);
        // The livecast buttons are set up immediately, without waiting for the data check.
        this.showLivecastButtons(this.episode);
    }

    @Override
    protected void requestTicket(ApiCallback<GetTicketApi.ApiResult> callback) {
        this.buildTicket();
        GetTicketApi.ApiResult result = new GetTicketApi.ApiResult();
        result.setTicket(this.ticket);
        callback.onSuccess(result);
    }

    // Builds the ticket used to open the replay.
    private void buildTicket() {
        // Requires episode to be loaded, since its id goes into the ticket; initOfflinePlay later
        // adds the session cookie before opening media.
        this.ticket = new Ticket(FbAppConfig.getInstance().getVersionName());
        this.ticket.setId(this.episode.getId());
        this.ticket.setUserId(UserSession.getInstance().getUserId());
        this.ticket.setType(1);
        this.ticket.setUserType(2);
    }

    // Returns false when the downloaded replay data is outdated; outdated data that is not marked as downloaded is deleted.
    private boolean isReplayDataValid() {
        // For example, stored version 3 against required version 4 is outdated: a downloaded copy
        // is refused, while for an undownloaded copy the version 3 directory is deleted and the
        // check passes. Without an SD card the check passes.
        int version = ReplayFileUtils.getDataVersion(this.episodeId, this.kePrefix);
        try {
            if (version >= this.episode.getReplayDataVersion()) {
                return true;
            }
            if (this.downloaded) {
                return false;
            }
            String path = ReplayFileUtils.getReplayDir(this.episodeId, version, this.kePrefix);
            FileHelper.delete(new File(path));
            return true;
        }
        catch (NoSdcardException e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    protected void startLoadKeynote() {
        // Without keynote info there is nothing to load.
        if (this.keynoteInfo == null) {
            return;
        }
        EpisodeDownloadUtils.findEpisode(DbHelper.createDao(EpisodeDownloadBean.class), this.episodeId, this.kePrefix);
        boolean replayDataDownloaded = false;
        try {
            // The keynote path depends on the episode's current replay data version, so files from
            // an older version do not count. An existing file is used directly; otherwise,
            // including when there is no SD card, the parent loads it.
            String path = ReplayFileUtils.getKeynotePath(this.episodeId, this.episode.getReplayDataVersion(), this.kePrefix, this.keynoteInfo.getId());
            replayDataDownloaded = new File(path).exists();
        }
        catch (NoSdcardException e) {
            e.printStackTrace();
        }
        if (replayDataDownloaded) {
            this.onKeynoteDownloaded();
        } else {
            OfflinePlayActivity.super.startLoadKeynote();
        }
    }

    @Override
    protected void onBackHook() {
        // Going back stores the watch result before leaving.
        this.setWatchResult();
    }

    private void finishWithResult() {
        this.setWatchResult();
        // The result is set before finish so the caller receives it.
        this.finish();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds dialog clicks, dialog cancels and download success to the parent's actions, all
        // routed to onBroadcast.
        return super.onCreateBroadcastConfig().addAction("DIALOG_BUTTON_CLICKED", this).addAction("DIALOG_CANCELED", this).addAction(ACTION_DOWNLOAD_SUCCESS, this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Any broadcast not matched here goes to the parent, including dialog events from dialogs
        // this class does not handle.
        boolean handled = true;
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogIntent intentDialogResult = new DialogIntent(intent);
            // All four error dialogs end the screen with the watch result set.
            if (intentDialogResult.isFrom(this, AuthErrorAlertDialog.class)) {
                this.finishWithResult();
            } else if (intentDialogResult.isFrom(this, ServerErrorAlertDialog.class)) {
                this.finishWithResult();
            } else if (intentDialogResult.isFrom(this, NetworkErrorAlertDialog.class)) {
                this.finishWithResult();
            } else if (intentDialogResult.isFrom(this, KickedErrorAlertDialog.class)) {
                this.finishWithResult();
            } else if (intentDialogResult.isFrom(this, RestoreProgressDialog.class)) {
                EventTracker.getInstance().track(this.getActivity(), "fb_replay_continue_last_lecture");
                this.restoreWatchedProgress();
            } else if (intentDialogResult.isFrom(this, EndClassAlertDialog.class)) {
                // A button click on the end dialog rewinds to 0 and plays again, but only while
                // the engine exists; cancelling that dialog finishes the screen instead.
                if (this.offlinePlay != null) {
                    this.offlinePlay.seek(0);
                    this.offlinePlay.play();
                }
            } else {
                handled = false;
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogIntent intentDialogResult = new DialogIntent(intent);
            if (intentDialogResult.isFrom(this, RestoreProgressDialog.class)) {
                // Cancelling the restore dialog only records an event.
                EventTracker.getInstance().track(this.getActivity(), "fb_replay_restart_last_lecture");
            }
            if (intentDialogResult.isFrom(this, EndClassAlertDialog.class)) {
                this.finishWithResult();
            }
        } else if (intent.getAction().equals(ACTION_DOWNLOAD_SUCCESS)) {
            // A missing extra reads as 0, which matches only when episodeId is 0.
            long id = intent.getLongExtra(KEY_EPISODE_ID, 0L);
            if (id == this.episodeId) {
                this.downloaded = true;
                this.updateDownloadIcon();
            }
        } else {
            handled = false;
        }
        if (!handled) {
            OfflinePlayActivity.super.onBroadcast(intent);
        }
    }

    // Saves the current progress for the logged-in user.
    private void saveProgress() {
        // Stores the seek bar value in seconds, not the engine reading, keyed by user id and
        // episode id. An existing row is updated and otherwise a new one is created; without a
        // logged-in user NotLoginException skips the save.
        if (this.offlinePlay != null) {
            int progress = this.progressSeekBar.getProgress();
            RuntimeExceptionDao dao = DbHelper.createDao(PlayProgress.class);
            try {
                int uid = UserSession.getInstance().requireUserId();
                PlayProgress progressBean = (PlayProgress)dao.queryBuilder().where().eq("uid", uid).and().eq("episodeId", this.episodeId).queryForFirst();
                if (progressBean != null) {
                    progressBean.setProgress(progress);
                } else {
                    // episodeId is narrowed to int for the row constructor, while the query above
                    // compares against the full value.
                    progressBean = new PlayProgress(uid, (int) this.episodeId, progress);
                }
                dao.createOrUpdate(progressBean);
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            catch (NotLoginException e) {
                e.printStackTrace();
            }
        }
    }

    // Starts syncing the progress bar with the player.
    private void startSyncProgress() {
        ErrorLogger.log(TAG, "startSyncProgress");
        // Message 57 runs syncProgress and then calls this again, so the bar updates every 200 ms
        // until stopSyncProgress removes the pending message. Two starts without a stop in between
        // leave two chains running.
        this.handler.sendEmptyMessageDelayed(57, 200L);
    }

    // Stops syncing the progress bar with the player.
    private void stopSyncProgress() {
        ErrorLogger.log(TAG, "stopSyncProgress");
        this.handler.removeMessages(57);
    }

    private void syncProgress() {
        int progress;
        ErrorLogger.log(TAG, "syncProgress");
        if (!this.playing) {
            return;
        }
        if (this.offlinePlay != null) {
            progress = this.offlinePlay.getPlayProgress();
        } else {
            progress = 0;
        }
        // Readings outside 0 to duration are skipped; with a duration of 120, a reading of 130 or
        // -1 leaves the bar unchanged. Without an engine the reading is 0.
        if (progress < 0 || progress > this.duration) {
            return;
        }
        this.progressSeekBar.setProgress(progress);
        this.updateTimeText(progress, this.duration);
    }

    private int getWatchedProgress() {
        // Only a negative request value, the default -1, falls through to the database lookup.
        if (this.watchedProgress >= 0.0f) {
            return this.watchedProgress;
        }
        RuntimeExceptionDao dao = DbHelper.createDao(PlayProgress.class);
        int progress = 0;
        try {
            int uid = UserSession.getInstance().requireUserId();
            PlayProgress progressBean = (PlayProgress)dao.queryBuilder().where().eq("uid", uid).and().eq("episodeId", this.episodeId).queryForFirst();
            if (progressBean != null) {
                progress = progressBean.getProgress();
            }
            ErrorLogger.log(TAG, "progress: " + progress);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        catch (NotLoginException e) {
            e.printStackTrace();
        }
        // Returns 0 when no row exists, the user is not logged in or the query fails; callers
        // treat 0 as nothing to restore.
        return progress;
    }

    private void restoreWatchedProgress() {
        int progress = this.getWatchedProgress();
        if (progress != 0) {
            // Committing the seek moves the engine as well as the bar.
            this.seekToProgress(progress, true);
        }
    }

    private void stopSyncAndReset() {
        this.cancelCheckLoading();
    }

    private void cancelCheckLoading() {
        // Removing pending message 52 drops any scheduled stall check.
        this.handler.removeMessages(52);
    }

    // Shows the loading dialog while the progress does not advance.
    private void checkLoading() {
        if (this.offlinePlay != null) {
            int currProgress = this.offlinePlay.getPlayProgress();
            // Two checks with the same engine reading, such as 45 then 45, show the loading
            // dialog, and any change hides it; lastProgress is updated after every comparison.
            if (currProgress == this.lastProgress) {
                this.showLoadingDialog();
            } else {
                this.hideLoadingDialog();
            }
            ErrorLogger.log(TAG, String.format("checkLoading currProgress:%d, lastProgress:%d", currProgress, this.lastProgress));
            this.lastProgress = currProgress;
        }
    }

    @Override
    protected boolean isMicApplyAllowed() {
        // Allowed only when the bar has moved more than 10 seconds either way since the last
        // pause: 100 against 95 is refused, 100 against 85 is allowed.
        return Math.abs(this.progressSeekBar.getProgress() - this.progressBeforeSeek) > 10;
    }

    public void playButtonClicked(View view) {
        // Toggles playback and records whether the user caused the pause, which resumeEngine
        // respects.
        if (this.playing) {
            this.pausedByUser = true;
            this.pausePlayback();
            EventTracker.getInstance().track(this.getActivity(), "fb_replay_video_pause");
        } else {
            this.pausedByUser = false;
            this.startPlayback();
            EventTracker.getInstance().track(this.getActivity(), "fb_replay_video_replay");
        }
    }

    private void applyMediaInfo(MediaInfo mediaInfo) {
        // Duration arrives in milliseconds and is truncated to whole seconds, so 95400 gives 95;
        // the bar maximum is set to the same value, so bar positions are seconds.
        this.duration = mediaInfo.getDuration() / 1000;
        this.updateTimeText(0, this.duration);
        this.progressSeekBar.setMax(this.duration);
    }

    protected void updateTimeText(int progress, int duration) {
        this.timeView.setText(OfflinePlayActivity.secdsToDate(progress) + "/" + OfflinePlayActivity.secdsToDate(duration));
    }

    public void seekToProgress(int progress, boolean commit) {
        // A value of 0 counts as unset, so the first change of a drag records its start unless
        // onStartTrackingTouch already did.
        if (this.seekStartProgress == 0) {
            this.seekStartProgress = progress;
        }
        this.progressSeekBar.setProgress(progress);
        this.updateTimeText(progress, this.duration);
        if (commit && this.offlinePlay != null) {
            // The bar value becomes a fraction of the bar maximum, is reduced by 0.0001 and is
            // scaled back by duration. Progress 120 with maximum and duration 600 gives 0.2, then
            // 0.1999, then 119.94, truncated to 119; a fraction of 0.0001 or less becomes 0.
            double tempProgress = (double)progress * 1.0 / (double)this.progressSeekBar.getMax();
            float delta = (float)tempProgress;
            // Seek slightly before the chosen position.
            delta = delta > 0.0001f ? (delta -= 1.0E-4f) : 0.0f;
            int realProgress = (int)((float)this.duration * delta);
            this.offlinePlay.seek(realProgress);
            // The question display is refreshed after every committed seek, and the drag start is
            // cleared for the next drag.
            this.questionController.refreshQuestion();
            this.seekStartProgress = 0;
        }
    }

    private void updateSeekTip(int progress) {
        this.progressTipContainer.setVisibility(View.VISIBLE);
        // A position equal to the drag start shows the backward arrow.
        if (this.seekStartProgress < progress) {
            this.progressDirectionView.setImageResource(R.drawable.accelerate_next);
        } else {
            this.progressDirectionView.setImageResource(R.drawable.accelerate_prev);
        }
        String progressTime = OfflinePlayActivity.formatDuration(progress);
        String durationTime = OfflinePlayActivity.formatDuration(this.duration);
        this.progressTipTimeView.setText(progressTime + " / " + durationTime);
    }

    private static String formatDuration(long duration) {
        // Adds an hour field only from one hour on: 3725 gives 01:02:05 and 125 gives 02:05.
        long hour = duration / 3600L;
        long min = duration % 3600L / 60L;
        long sec = duration % 60L;
        if (hour > 0L) {
            return String.format("%02d:%02d:%02d", hour, min, sec);
        }
        return String.format("%02d:%02d", min, sec);
    }

    private void showLoadingDialog() {
        ErrorLogger.log(TAG, "showLoadingDialog");
        this.dialogManager.show(LoadingDialog.class);
    }

    private void hideLoadingDialog() {
        ErrorLogger.log(TAG, "hideLoadingDialog");
        this.dialogManager.dismiss(LoadingDialog.class);
    }

    private void initOfflinePlay() {
        // Message 100 can arrive after the screen has started finishing, so setup stops there.
        if (this.isFinishing() || this.getBaseContext() == null) {
            BuglyLog.d(TAG, this.getLogPageName() + " cancel initOfflinePlay by finishing");
            return;
        }
        BuglyLog.d(TAG, String.format("initOfflinePlay page:%s, offlinePlay is empty:%s", this.getLogPageName(), this.offlinePlay == null));
        // An existing engine is reused and initialized again rather than replaced.
        if (this.offlinePlay == null) {
            this.offlinePlay = new OfflinePlay(this.getBaseContext());
        }
        this.offlinePlay.init(this.coreDispatcher);
        this.reportPlayStatus();
        this.offlinePlay.registerCallback(this.engineCallback, 1);
        // The storage callback receives episodeMeta, which InitOfflinePlayTask loaded before
        // posting message 100.
        StorageCallback storageCallback = new StorageCallback(this.kePrefix, this.lectureId, this.episodeId, this.episode.getReplayDataVersion(), this.bizType, this.bizId, this.episodeMeta);
        this.offlinePlay.registerStorageCallback(storageCallback);
        if (this.ticket == null) {
            this.buildTicket();
        }
        // The session cookie goes to the engine through the ticket.
        String sessionValue = null;
        // Only the first cookie named sess is used; if there is none, the ticket carries a null
        // cookie.
        for (Cookie cookie : CookieRepository.getInstance().getCookies()) {
            String name = cookie.name();
            if (!name.equals("sess")) continue;
            sessionValue = cookie.value();
            break;
        }
        this.ticket.setCookie(sessionValue);
        // The ticket is serialized to JSON for openMedia; a negative return reports a load
        // failure, while on success later progress comes through engine messages.
        int ret = this.offlinePlay.openMedia(JsonUtils.toJson(this.ticket));
        if (ret < 0) {
            Log.e(TAG, String.format("Open Media Failed: %d", ret));
            this.sendLoadFailed();
        } else {
            Log.d(TAG, String.format("Open Media Successed: %d", ret));
        }
    }

    private static void noOp() {
    }

    @Override
    protected int getChatRole() {
        return 2;
    }

    /**
     * The positive button shows closeLabel and the negative one replayLabel. onBroadcast replays
     * on a DIALOG_BUTTON_CLICKED broadcast from this dialog and finishes on DIALOG_CANCELED.
     */
    public static class EndClassAlertDialog
    extends FbAlertDialogFragment {
        protected String endMessage() {
            return "\u8bfe\u7a0b\u7ed3\u675f\u4e86";
        }

        protected String replayLabel() {
            return "\u91cd\u64ad";
        }

        protected String closeLabel() {
            return "\u5173\u95ed";
        }

        @Override
        public CharSequence getMessage() {
            return this.endMessage();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return this.closeLabel();
        }

        @Override
        public CharSequence getNegativeButtonText() {
            return this.replayLabel();
        }
    }

    /**
     * The positive button shows cancelLabel and the negative one restoreLabel; a
     * DIALOG_BUTTON_CLICKED broadcast from this dialog restores the saved position.
     */
    public static class RestoreProgressDialog
    extends FbAlertDialogFragment {
        protected String restoreMessage() {
            return super.getString(R.string.play_offline_restore_progress);
        }

        protected String cancelLabel() {
            return this.getString(R.string.cancel);
        }

        protected String restoreLabel() {
            return this.getString(R.string.play_offline_restore_ok);
        }

        @Override
        public CharSequence getMessage() {
            return this.restoreMessage();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return this.cancelLabel();
        }

        @Override
        public CharSequence getNegativeButtonText() {
            return this.restoreLabel();
        }
    }

    /**
     * Supplies only a message and a null positive label; a button broadcast from it finishes the
     * screen with the watch result.
     */
    public static class NetworkErrorAlertDialog
    extends FbAlertDialogFragment {
        protected String networkErrorMessage() {
            return this.getString(R.string.engine_network_error);
        }

        protected String defaultButtonLabel() {
            return null;
        }

        @Override
        public CharSequence getMessage() {
            return this.networkErrorMessage();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return this.defaultButtonLabel();
        }
    }

    /**
     * Same shape as the network error dialog, with the server error message.
     */
    public static class ServerErrorAlertDialog
    extends FbAlertDialogFragment {
        protected String serverErrorMessage() {
            return this.getString(R.string.engine_server_error);
        }

        protected String defaultButtonLabel() {
            return null;
        }

        @Override
        public CharSequence getMessage() {
            return this.serverErrorMessage();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return this.defaultButtonLabel();
        }
    }

    /**
     * Same shape as the network error dialog, with the kicked error message.
     */
    public static class KickedErrorAlertDialog
    extends FbAlertDialogFragment {
        protected String kickedErrorMessage() {
            return this.getString(R.string.engine_kicked_error);
        }

        protected String defaultButtonLabel() {
            return null;
        }

        @Override
        public CharSequence getMessage() {
            return this.kickedErrorMessage();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return this.defaultButtonLabel();
        }
    }

    /**
     * Same shape as the network error dialog, with the auth error message.
     */
    public static class AuthErrorAlertDialog
    extends FbAlertDialogFragment {
        protected String authErrorMessage() {
            return this.getString(R.string.engine_auth_error);
        }

        protected String defaultButtonLabel() {
            return null;
        }

        @Override
        public CharSequence getMessage() {
            return this.authErrorMessage();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return this.defaultButtonLabel();
        }
    }

    /**
     * Shown by checkLoading when progress stalls and dismissed once it moves again.
     */
    public static class LoadingDialog
    extends FbProgressDialogFragment {
        @Override
        public String getLoadingText() {
            return this.getString(R.string.play_load_data);
        }
    }

    /**
     * Loads metadata off the main thread and reports the outcome through the handler, so engine
     * setup runs on the main thread only after metadata exists.
     */
    class InitOfflinePlayTask
    extends AsyncTask<Void, Object, Boolean> {
        private InitOfflinePlayTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        protected Boolean loadEpisodeMeta(Void ... params) {
            try {
                // Metadata that is already loaded is kept, so a task started again after
                // destroyEngine skips the load.
                if (OfflinePlayActivity.this.episodeMeta == null) {
                    OfflinePlayActivity.this.episodeMeta = EpisodeMetaLoader.load(OfflinePlayActivity.this.kePrefix, OfflinePlayActivity.this.lectureId, OfflinePlayActivity.this.episodeId, OfflinePlayActivity.this.bizType);
                }
                return OfflinePlayActivity.this.episodeMeta != null;
            }
            catch (ApiException e) {
                e.printStackTrace();
            }
            catch (RequestAbortedException e) {
                e.printStackTrace();
            }
            // API errors and aborted requests both count as failure.
            return false;
        }

        protected void onMetaLoaded(Boolean succ) {
            super.onPostExecute(succ);
            BuglyLog.d(OfflinePlayActivity.TAG, String.format("InitOfflinePlayTask page:%s, succ:%s", OfflinePlayActivity.this.getLogPageName(), succ));
            // Success posts message 100 for initOfflinePlay; failure goes to sendLoadFailed.
            if (succ.booleanValue()) {
                OfflinePlayActivity.this.handler.sendEmptyMessage(100);
            } else {
                OfflinePlayActivity.this.sendLoadFailed();
            }
        }

        @Override
        protected Boolean doInBackground(Void ... params) {
            return this.loadEpisodeMeta(params);
        }

        @Override
        protected void onPostExecute(Boolean succ) {
            this.onMetaLoaded(succ);
        }
    }

    class PlaybackHolder {
        int progress = 0;

        private PlaybackHolder() {
        }
    }
}
