/*
 * Plays a lecture episode's replay through the OfflinePlay engine, preferring locally stored
 * episode data and replay files when they are present. When there is no connection, the episode
 * detail comes from the stored download record; onEpisodeReady then checks the stored data
 * version, and LoadEpisodeTask fetches the episode meta if it is still missing. Success posts
 * message 100 to the handler, which builds the engine, attaches a ticket carrying the "sess"
 * cookie and opens the media. From then on, handler messages and player callbacks keep the seek
 * bar, time text, loading dialog and play button in step with the engine. On exit, the activity
 * reports and stores the position and returns the watched fraction as its result.
 */
package com.vallenix.truman.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.util.DialogUtil;
import com.vallenix.truman.activity.base.VideoActivity;
import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.truman.data.MediaInfo;
import com.vallenix.truman.data.Ticket;
import com.vallenix.truman.engine.OfflinePlay;
import com.vallenix.truman.engine.StorageCallback;
import com.vallenix.truman.table.EpisodeDownloadBean;
import com.vallenix.truman.table.PlayProgress;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.sql.SQLException;
import java.util.Iterator;

import okhttp3.Cookie;

import unnamed.AccountException;
import unnamed.UserSession;
import unnamed.EventLogger;
import unnamed.CookieManager;
import unnamed.DatabaseHelper;
import unnamed.DownloadManager;
import unnamed.DownloadPaths;
import unnamed.DialogResult;
import unnamed.EpisodeLoadException;
import unnamed.EpisodeLoader;
import unnamed.FileUtils;
import unnamed.GuideManager;
import unnamed.NetworkLoadException;
import unnamed.NetworkManager;
import unnamed.ProgressReporter;
import unnamed.StorageException;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;

@Route("/{kePrefix}/lecture/{lectureId}/episode/{episodeId}/video")
public class OfflinePlayActivity
        extends VideoActivity {

    /**
     * Fraction of the episode already watched, passed in as a request parameter; the default -1
     * makes getRestoreProgress fall back to the stored PlayProgress row.
     */
    @RequestParam
    private double watchedPercent = -1;

    /**
     * True once a download record with status 2 is found or a download-success broadcast for this
     * episode arrives. It selects the landscape download icon and decides in isReplayDataValid
     * whether old data is rejected or deleted.
     */
    boolean downloaded = false;

    /**
     * Non-null from the first prepareMedia call until onDestroy, so the episode meta load runs at
     * most once per activity.
     */
    private LoadEpisodeTask loadTask = null;
    private OfflinePlay player = null;
    /**
     * Local play state. play and pausePlayback only act when it changes, so repeated calls have no
     * effect and never reach the engine twice.
     */
    private boolean playing = false;
    /**
     * Set only by the play button; a user pause stops onPlaybackResume from restarting playback on
     * its own.
     */
    private boolean pausedByUser = false;
    /**
     * True while a finger drags the seek bar; only then does onProgressChanged show the direction
     * and time tip.
     */
    private boolean tracking = false;
    /**
     * Episode length in seek-bar units, set when the engine reports media info; it is also the
     * seek bar's max, so progress values and this count share one scale.
     */
    private int durationSeconds;
    /**
     * Engine position seen at the previous loading check; an unchanged value on the next check is
     * taken as stalled playback.
     */
    private int lastLoadingProgress;
    /**
     * Position where the current drag or seek began, compared with new progress to pick the
     * forward or backward arrow. Zero means unset, and seekTo refills it and clears it again after
     * an engine seek.
     */
    private int seekStartProgress;
    /**
     * Seek-bar position recorded at the last pause, compared in isProgressChangedSincePause.
     */
    private int pausedProgress;
    private TextView timeView;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView speedLandView;
    /**
     * Speed multipliers cycled by the speed labels; speedIndex points into this array and wraps
     * back to 0 after the last entry.
     */
    private static float[] SPEED_OPTIONS = new float[]{1.0f, 1.2f, 1.5f, 1.7f, 2.0f};
    private int speedIndex = 0;

    /**
     * Pending background query for the download state; showDownloadSwitch cancels an earlier one
     * before starting a new one.
     */
    private AsyncTask downloadStateTask = null;
    private AsyncTask expiryCheckTask = null;
    /**
     * Episode meta shared by loadEpisodeDetail, which may fill it from the download record, and
     * LoadEpisodeTask, which only loads it when it is still null. It is later handed to the
     * StorageCallback.
     */
    private EpisodeMeta episodeMeta;
    @ViewId(R.id.land_download_switch)
    private ImageView landDownloadSwitch;
    @ViewId(R.id.play_progress_tip_direction)
    protected ImageView progressDirectionView;
    @ViewId(R.id.play_progress_tip_container)
    protected ViewGroup progressTipContainer;
    @ViewId(R.id.play_progress_tip_time)
    protected TextView progressTipTimeView;
    private SeekBar.OnSeekBarChangeListener seekListener;
    @ViewId(R.id.speed_port)
    private TextView speedPortTextView;
    /**
     * Holds the slide start position between onHorizontalSlide calls of one gesture.
     */
    private SlideSeekHelper slideHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the replay-open event before any loading starts.
        EventLogger.getInstance().logEvent(getActivity(), "fb_replay_lecture");

        slideHelper = new SlideSeekHelper();
    }

    /**
     * Loads the episode meta off the main thread; onPostExecute either posts message 100 to start
     * the engine or shows the load error.
     */
    final class LoadEpisodeTask
            extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {}

        @Override
        protected Boolean doInBackground(Void... v) {
            return loadEpisode();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                OfflinePlayActivity.this.handler.sendEmptyMessage(100);
            } else {
                showLoadError();
            }
        }

        /**
         * Returns true only when episodeMeta ends up non-null. A meta already filled from the
         * download record is reused without a network call, and either load exception is printed
         * and yields false.
         */
        private Boolean loadEpisode() {
            try {
                if (OfflinePlayActivity.this.episodeMeta == null) {
                    OfflinePlayActivity.this.episodeMeta = EpisodeLoader.loadEpisodeMeta(
                            kePrefix, lectureId, episodeId);
                }
                return OfflinePlayActivity.this.episodeMeta != null;
            } catch (EpisodeLoadException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (NetworkLoadException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return false;
        }
    }

    @Override
    protected final void setupBottomBar() {
        chatInputArea.setVisibility(View.GONE);
        ViewGroup barView = (ViewGroup) (getLayoutInflater().inflate(
                R.layout.play_replay_bottom_bar, bottomBar, true));
        toLandButton = barView.findViewById(R.id.replay_to_land);
        pageIndexView = (TextView) barView.findViewById(R.id.replay_page_index);
        playButton = (ImageView) barView.findViewById(R.id.replay_play_btn);
        seekBar = (SeekBar) barView.findViewById(R.id.replay_progress);
        timeView = (TextView) barView.findViewById(R.id.replay_time);
        speedLandView = (TextView) barView.findViewById(R.id.speed_land);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButtonClicked(v);
            }
        });
        seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekTo(progress, false);
                if(tracking){
                    progressTipContainer.setVisibility(View.VISIBLE);
                    // The arrow compares the new progress with the drag start: a drag from 100 to
                    // 140 shows the forward arrow, and one from 100 to 60 shows the back arrow.
                    if (seekStartProgress < progress) {
                        progressDirectionView.setImageResource(R.drawable.accelerate_next);
                    }
                    else {
                        progressDirectionView.setImageResource(R.drawable.accelerate_prev);
                    }

                    String currentTimeText = TimeFormatter.formatDuration(progress);
                    String totalTimeText = TimeFormatter.formatDuration(durationSeconds);
                    progressTipTimeView.setText(currentTimeText + " / " + totalTimeText);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the periodic bar sync and auto-hide during the drag, so engine updates
                // cannot pull the thumb back under the finger.
                cancelProgressCheck();
                pauseAutoHide();
                seekStartProgress = seekBar.getProgress();
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the final thumb position to the engine, then resumes playback if it was
                // paused, so a seek always leaves the video playing.
                seekTo(seekBar.getProgress(), true);
                tracking = false;
                progressTipContainer.setVisibility(View.GONE);
                resumeAutoHide();
                if (!playing) {
                    play();
                }
                EventLogger.getInstance().logEvent(getActivity(), "fb_replay_video_seek_bar");
                EventLogger.getInstance().logAction("video","drag_progress_bar","playback");
            }
        };
        seekBar.setOnSeekBarChangeListener(seekListener);
        // One listener serves both the portrait and landscape speed labels, so the index and text
        // stay the same in either layout.
        View.OnClickListener speedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances to the next speed and wraps, e.g. index 4 (2.0x) goes to 5, which
                // equals the array length, so it resets to 0 (1.0x). The index still advances
                // without an engine, and the speed is only applied when a player exists.
                speedIndex++;
                if (speedIndex >= SPEED_OPTIONS.length)
                    speedIndex = 0;
                if (player != null) {
                    EventLogger.getInstance().logAction("video", "click_speed_up", "playback");
                    player.setSpeed(SPEED_OPTIONS[speedIndex]);
                }
                updateSpeedText();
            }
        };
        speedLandView.setOnClickListener(speedClickListener);
        speedPortTextView.setOnClickListener(speedClickListener);
        updateSpeedText();

        initLandscapeControls();
        super.setupBottomBar();
    }

    private void updateSpeedText() {
        // Formats the float with %s, so 1.5f shows as "1.5x" and 1.0f as "1.0x".
        String text = String.format("%sx", Float.valueOf(SPEED_OPTIONS[speedIndex]));
        speedPortTextView.setText(text);
        speedLandView.setText(text);
    }

    @Override
    protected final void initLandscapeControls() {
        super.initLandscapeControls();
        landDownloadSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.getInstance().logEvent(getActivity(), "fb_replay_download_episode");

                // A stored record for this episode and prefix takes priority: status 1 and 2 each
                // show their own toast, and any other status does nothing.
                EpisodeDownloadBean bean = DatabaseHelper.queryEpisodeDownload(DatabaseHelper.getDao(
                        EpisodeDownloadBean.class), OfflinePlayActivity.this.episodeId, kePrefix);
                if (bean != null) {
                    int status = bean.getStatus();
                    if (status == 1) {
                        ToastUtils.show(R.string.play_download_ing);
                    }
                    else if (status == 2) {
                        ToastUtils.show(R.string.play_download_ok);
                    }
                }
                else if (!NetworkManager.getInstance().isNetworkAvailable()) {
                    FbActivity activity = getActivity();
                    DialogUtil.AlertDialogFragment.newAlert(
                            "", getString(com.easemob.helpdeskdemo.R.string.network_not_available),
                            getString(com.easemob.helpdeskdemo.R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    ).show(activity.getSupportFragmentManager(), activity.getClass().getSimpleName() + "Dialog");
                }
                else if (!NetworkManager.getInstance().isWifiConnected()) {
                    FbActivity activity = getActivity();
                    DialogUtil.AlertDialogFragment.newConfirm(
                            "",
                            getString(R.string.download_no_wifi), getString(R.string
                                    .download_no_wifi_download),
                            getString(com.vallenix.pdfrender.R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        DownloadManager.getInstance().addDownload(OfflinePlayActivity.this.episode,
                                                kePrefix, true, from);
                                        ToastUtils.show(R.string.play_download_add);
                                    }
                                    else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        dialog.dismiss();
                                    }
                                    dialog.dismiss();
                                }
                            }
                    ).show(activity.getSupportFragmentManager(), activity.getClass().getSimpleName() + "Dialog");
                }
                else {
                    // On Wi-Fi with no existing record, the download is queued at once with the
                    // flag false.
                    DownloadManager.getInstance().addDownload(OfflinePlayActivity.this.episode, kePrefix,
                            false, from);
                    ToastUtils.show(R.string.play_download_add);
                }
            }
        });
    }

    @Override
    protected final void showDownloadSwitch() {
        super.showDownloadSwitch();
        landDownloadSwitch.setVisibility(View.VISIBLE);
        // Copied into a final local so the anonymous task reads the id current at scheduling time.
        final long episodeId = this.episodeId;
        if (downloadStateTask != null) {
            downloadStateTask.cancel(true);
            downloadStateTask = null;
        }
        // 后台线程查询数据库
        downloadStateTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                EpisodeDownloadBean bean = DatabaseHelper.queryEpisodeDownload(DatabaseHelper.getDao(
                        EpisodeDownloadBean.class), episodeId, kePrefix);
                if (bean != null) {
                    String state = bean.getStatus() + "";
                    if (bean.getStatus() == 2) {
                        downloaded = true;
                    }
                }
                else {
                    downloaded = false;
                }
                // The icon change is posted through DownloadManager rather than done in
                // doInBackground.
                DownloadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        updateDownloadIcon();
                    }
                });
                return null;
            }
        };
        downloadStateTask.execute();
    }

    /**
     * Picks the finished or not-finished download icon from the downloaded flag.
     */
    final void updateDownloadIcon() {
        if (downloaded) {
            landDownloadSwitch.setImageResource(R.drawable.video_rotate_download_ok);
        }
        else {
            landDownloadSwitch.setImageResource(R.drawable.video_rotate_download);
        }
    }

    /**
     * True only when an engine exists, the duration is positive and the engine reports a
     * non-negative position. Callers rely on this before dividing by durationSeconds.
     */
    private boolean hasValidProgress() {
        if (player == null || durationSeconds <= 0 || player.getPlayProgress() < 0) {
            return false;
        }
        return true;
    }

    @Override
    protected final void prepareMedia() {
        if (loadTask == null) {
            loadTask = new LoadEpisodeTask();
            loadTask.execute();
        }
    }

    @Override
    protected final void onPlaybackResume() {
        if (!pausedByUser) {
            play();
        }
    }

    @Override
    protected final void onPlaybackPause() {
        pausePlayback();
    }

    @Override
    protected final void onPlaybackInterrupted() {
        pausePlayback();
    }

    @Override
    protected final void setClientInfo(final int playbackToken, final int taskIndex, final String taskName) {
        if (player != null) {
            player.setClientInfo(playbackToken, 2, taskName);
        }
    }

    @Override
    public void onDestroy() {
        playing = false;

        if (hasValidProgress()) {
            boolean completed = false;
            int currPos = player.getPlayProgress();
            // Marks the episode finished when the engine position has reached the duration, e.g.
            // 600 of 600.
            if (currPos >= durationSeconds) {
                completed = true;
            }
            ProgressReporter reporter = new ProgressReporter(kePrefix, episodeId,
                    player.getPlayProgress(), durationSeconds, false, completed);
            reporter.call(null);
        }

        cancelLoadingCheck();
        cancelProgressCheck();

        if (player != null) {
            // Saves the seek-bar position rather than the engine position into the per-user row,
            // updating an existing row or creating one. Account and SQL errors are only printed.
            int progress = seekBar.getProgress();
            RuntimeExceptionDao dao = DatabaseHelper.getDao(PlayProgress.class);
            try {
                int uid = UserSession.getInstance().getUserId();
                PlayProgress playProgress = (PlayProgress) dao.queryBuilder().where().eq("uid",
                        uid).and().eq("episodeId", episodeId).queryForFirst();
                if (playProgress != null) {
                    playProgress.setProgress(progress);
                }
                else {
                    playProgress = new PlayProgress(uid, episodeId, progress);
                }
                dao.createOrUpdate(playProgress);
            } catch (SQLException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (AccountException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
        if (player != null) {
            // Closes the media before disposing the engine and clears the field, so later handler
            // messages see no player.
            player.closeMedia();
            player.dispose();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Sets the activity result to the watched fraction, e.g. engine position 300 of a 600 duration
     * gives 0.5 under "watch.progress". Nothing is set without valid progress.
     */
    private void setWatchResult() {
        if (hasValidProgress()) {
            Intent intent = new Intent();
            intent.putExtra("episode_id", episode.getId());
            intent.putExtra("watch.progress", player.getPlayProgress() / (double) durationSeconds);
            setResult(10, intent);
        }
    }

    @Override
    protected final void onEnterLandscape() {
        super.onEnterLandscape();
        EventLogger.getInstance().logEvent(getActivity(), "replay_lecture_cross");
        pageIndexView.setVisibility(View.VISIBLE);
        // Shows the landscape guide only the first time, recording it as shown under its guide
        // key.
        if (!GuideManager.getInstance().isGuideShown("guide.play.land.2")) {
            landGuideView.setVisibility(View.VISIBLE);
            GuideManager.getInstance().setGuideShown("guide.play.land.2");
        }
        else {
            landGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void applyLandscapeLayout() {
        // Nothing is redone when the current orientation already counts as landscape.
        if (isLandscape(orientation)) {
            return;
        }
        super.applyLandscapeLayout();
        speedPortTextView.setVisibility(View.GONE);
        speedLandView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onPermissionResult(boolean granted) {
        super.onPermissionResult(granted);
        if (granted) {
            super.resumeAutoHide();
        }
    }

    @Override
    protected final void onEnterPortrait() {
        super.onEnterPortrait();
        EventLogger.getInstance().logEvent(getActivity(), "replay_lecture_vertical");
        landGuideView.setVisibility(View.GONE);
    }

    @Override
    protected final void applyPortraitLayout() {
        // Portrait hides the page index and moves the speed control to the portrait label.
        super.applyPortraitLayout();
        pageIndexView.setVisibility(View.GONE);
        speedPortTextView.setVisibility(View.VISIBLE);
        speedLandView.setVisibility(View.GONE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Loading check: if the engine position has not moved since the last check, the
            // loading dialog is shown, otherwise it is dismissed. Any further queued checks are
            // then removed.
            case 52:
                if (player != null) {
                    int currProgress = player.getPlayProgress();
                    if (currProgress == lastLoadingProgress) {
                        // 在loading
                        dialogManager.showDialog(LoadingDialog.class, null);
                    } else {
                        dialogManager.dismissDialog(LoadingDialog.class);
                    }
                    String.format("checkLoading currProgress:%d, lastProgress:%d",
                            currProgress, lastLoadingProgress);
                    lastLoadingProgress = currProgress;
                }
                cancelLoadingCheck();
                break;
            // Periodic sync: updates the bar from the engine and schedules itself again after 200
            // ms, until cancelProgressCheck removes the message.
            case 57:
                syncProgressBar();
                scheduleProgressCheck();
                break;
            // Posted by LoadEpisodeTask on success. It creates the engine if needed, configures
            // it, registers the player and storage callbacks, and opens the media.
            case 100:
                if (player == null) {
                    player = new OfflinePlay(getBaseContext());
                }
                player.init(playerConfig);
                prepareEngine();
                player.registerCallback(playerCallback);
                player.registerStorageCallback(new StorageCallback(kePrefix, lectureId,
                        episodeId, episode.getReplayDataVersion(), this.episodeMeta, from));
                // Without a connection, a ticket is built locally from the episode id and current
                // user; otherwise the ticket already held is used.
                if (!NetworkUtils.isConnected()) {
                    ticket = new Ticket();
                    ticket.setId(episode.getId());
                    ticket.setUserId(UserSession.getInstance().getUser().getId());
                    ticket.setType(1);
                    ticket.setUserType(2);
                }
                // Takes the value of the first cookie named "sess", or null if there is none, and
                // attaches it to the ticket.
                Iterator<Cookie> it = CookieManager.getInstance()
                        .getCookies().iterator();
                String cookieVal = null;
                while (it.hasNext()) {
                    Cookie cookie = it.next();
                    if (cookie.name().equals("sess")) {
                        cookieVal = cookie.value();
                        break;
                    }
                }
                ticket.setCookie(cookieVal);
                final int retCode = player.openMedia(ticket);
                // A negative return from openMedia is treated as failure and shows the load error
                // instead of waiting for player callbacks.
                if (retCode < 0) {
                    Log.e("OfflinePlayActivity", String.format("Open Media Failed: %d", retCode));
                    showLoadError();
                } else {
                    Log.d("OfflinePlayActivity", String.format("Open Media Successed: %d",
                            retCode));
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected final boolean handlePlayerMessage(Message msg) {
        boolean result;
        if (player == null) {
            result = false;
        } else {
            switch (msg.what) {
                case 21:
                    // This message carries MediaInfo. Playback starts, the duration becomes the
                    // seek-bar max (integer division by 1000, e.g. 605400 gives 605), and a
                    // restore dialog is offered when a saved position exists.
                    play();
                    durationSeconds = ((MediaInfo) msg.obj).getDuration() / 1000;
                    updateTimeText(0, durationSeconds);
                    seekBar.setMax(durationSeconds);
                    if (getRestoreProgress() != 0) {
                        dialogManager.showDialog(RestoreProgressDialog.class, null);
                    }
                    break;
                case 22:
                    // Resets the stall baseline and restarts the periodic bar sync without a
                    // pending loading check.
                    lastLoadingProgress = 0;
                    syncProgressBar();
                    cancelLoadingCheck();
                    scheduleProgressCheck();
                    break;
                case 6:
                    // Records the watch result and stops both periodic checks.
                    setWatchResult();
                    cancelLoadingCheck();
                    cancelProgressCheck();
                    break;
                case 2:
                    // Hands the message's Long payload back to the engine through invokeAsync.
                    player.invokeAsync((Long) msg.obj);
                    break;
            }
            result = super.handlePlayerMessage(msg);
        }
        return result;
    }

    /**
     * Each error dialog supplies only a message and no negative label; a button click on any of
     * them is routed through onBroadcast to finishWithResult.
     */
    public static class AuthErrorAlertDialog
            extends FbAlertDialogFragment {
        @Override
        protected final String getNegativeButtonLabel() {
            return null;
        }

        @Override
        protected final String getMessage() {
            return getString(R.string.engine_auth_error);
        }
    }

    public static class KickedErrorAlertDialog
            extends FbAlertDialogFragment {
        @Override
        protected final String getNegativeButtonLabel() {
            return null;
        }

        @Override
        protected final String getMessage() {
            return getString(R.string.engine_kicked_error);
        }
    }

    public static class ServerErrorAlertDialog
            extends FbAlertDialogFragment {
        @Override
        protected final String getNegativeButtonLabel() {
            return null;
        }

        @Override
        protected final String getMessage() {
            return getString(R.string.engine_server_error);
        }
    }

    public static class NetworkErrorAlertDialog
            extends FbAlertDialogFragment {
        @Override
        protected final String getNegativeButtonLabel() {
            return null;
        }

        @Override
        protected final String getMessage() {
            return getString(R.string.engine_network_error);
        }
    }

    /**
     * Offers to jump to the saved position; its positive button makes onBroadcast seek to
     * getRestoreProgress.
     */
    public static class RestoreProgressDialog
            extends FbAlertDialogFragment {
        @Override
        protected final String getNegativeButtonLabel() {
            return getString(com.vallenix.pdfrender.R.string.cancel);
        }

        @Override
        protected final String getMessage() {
            return super.getString(R.string.play_offline_restore_progress);
        }

        @Override
        protected final String getPositiveButtonLabel() {
            return getString(R.string.play_offline_restore_ok);
        }
    }

    /**
     * Progress dialog shown and dismissed by the loading check in handleMessage.
     */
    public static class LoadingDialog
            extends FbProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.play_load_data);
        }
    }

    @Override
    protected final boolean isProgressChangedSincePause() {
        return Math.abs(seekBar.getProgress() - pausedProgress) > 10;
    }

    private void finishWithResult() {
        setWatchResult();
        finish();
    }

    @Override
    protected final void loadEpisodeDetail() {
        boolean hasEpisode = false;
        if (!NetworkUtils.isConnected()) {
            EpisodeDownloadBean bean = DatabaseHelper.queryEpisodeDownload(
                    DatabaseHelper.getDao(EpisodeDownloadBean.class), episodeId, kePrefix);
            if (bean != null) {
                episode = bean.getEpisodeDetailObj();
                episodeMeta = bean.getMetaObj();
                if (episode != null) {
                    hasEpisode = true;
                }
            }
        }
        if (hasEpisode) {
            onEpisodeReady();
        } else {
            super.loadEpisodeDetail();
        }
    }

    @Override
    protected final void onEpisodeReady() {
        // A check already running is cancelled so only the latest one can finish or continue.
        if (expiryCheckTask != null) {
            expiryCheckTask.cancel(true);
        }

        expiryCheckTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void[] params) {
                // When NetworkUtils.isConnected() is false, no version check is done and the episode is always
                // accepted.
                return NetworkUtils.isConnected() ? isReplayDataValid() : true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (!result) {
                    ToastUtils.show("回放数据已过期，请删除后重新下载");
                    OfflinePlayActivity.this.finish();
                } else {
                    OfflinePlayActivity.super.onEpisodeReady();
                }
            }
        };
        expiryCheckTask.execute();
    }

    /**
     * Compares the stored data version with the episode's replay version. When the stored one is
     * older, a downloaded episode is rejected, while a partial directory is deleted and the
     * episode is still accepted. A StorageException is printed and leaves the result true.
     */
    private boolean isReplayDataValid() {
        boolean isValid = true;
        int fileDataVersion = DownloadPaths.getDataVersion(episodeId, kePrefix);
        try {
            if (fileDataVersion < episode.getReplayDataVersion()) {
                if (downloaded) {
                    // 已经下载但是版本过期了
                    isValid = false;
                } else {
                    String playbackDir = DownloadPaths.getEpisodeDir(episodeId, kePrefix);
                    FileUtils.delete(new File(playbackDir));
                }
            }
        } catch (StorageException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return isValid;
    }

    @Override
    protected final void loadReplayData() {
        EpisodeDownloadBean bean = DatabaseHelper.queryEpisodeDownload(DatabaseHelper.getDao(EpisodeDownloadBean.class),
                episodeId, kePrefix);
        boolean matched = false;
        try {
            String dataPath = DownloadPaths.getDataFilePath(episodeId,
                    episode.getReplayDataVersion(), kePrefix);
            File dataFile = new File(dataPath);
            // 先判断数据文件已下载
            if (dataFile.exists()) {
                matched = true;
            }
        } catch (StorageException e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (matched) {
            onReplayDataReady();
        }
        else {
            super.loadReplayData();
        }
    }

    @Override
    protected final void beforeFinish() {
        setWatchResult();
    }

    @Override
    public final BroadcastConfig onCreateBroadcastConfig() {
        // Adds dialog-button and download-success broadcasts to the base registrations.
        return super.onCreateBroadcastConfig().register("DIALOG_BUTTON_CLICKED", this).register("action.download.success", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        boolean handled = true;
        String action = intent.getAction();
        if (action.equals("DIALOG_BUTTON_CLICKED")) {
            DialogResult result = new DialogResult(intent);
            if (result.matches(this, AuthErrorAlertDialog.class)) {
                finishWithResult();
            } else if (result.matches(this, ServerErrorAlertDialog.class)) {
                finishWithResult();
            } else if (result.matches(this, NetworkErrorAlertDialog.class)) {
                finishWithResult();
            } else if (result.matches(this, KickedErrorAlertDialog.class)) {
                finishWithResult();
            } else if (result.matches(this, RestoreProgressDialog.class)) {
                EventLogger.getInstance().logEvent(getActivity(), "fb_replay_continue_last_lecture");
                int progress = getRestoreProgress();
                if (progress != 0) {
                    seekTo(progress, true);
                }
            } else {
                handled = false;
            }
        } else if (action.equals("DIALOG_CANCELED")) {
            DialogResult result = new DialogResult(intent);
            if (result.matches(this, RestoreProgressDialog.class)) {
                EventLogger.getInstance().logEvent(getActivity(), "fb_replay_restart_last_lecture");
            }
        } else if (action.equals("action.download.success")) {
            // A missing id extra reads as 0; only a match with this episode flips the flag and
            // refreshes the icon.
            long episodeId = intent.getLongExtra("key.episode.id", 0);
            if (episodeId == this.episodeId) {
                downloaded = true;
                updateDownloadIcon();
            }
        } else {
            handled = false;
        }

        if (!handled) {
            super.onBroadcast(intent);
        }
    }

    private void scheduleProgressCheck() {
        handler.sendEmptyMessageDelayed(57, 200L);
    }

    private void cancelProgressCheck() {
        handler.removeMessages(57);
    }

    private void syncProgressBar() {
        // Skips syncing while paused, and also ignores engine positions outside 0 to
        // durationSeconds, so a bad reading never moves the bar.
        if (!playing) {
            return;
        }
        int progress = player.getPlayProgress();
        if (progress < 0 || progress > durationSeconds) {
            return;
        }
        seekBar.setProgress(progress);
        updateTimeText(progress, durationSeconds);
    }

    private int getRestoreProgress() {
        // A passed-in fraction wins, e.g. 0.25 of a 600 duration gives 150. Otherwise the per-user
        // stored row is used, and 0 (nothing to restore) is returned when there is no row or on
        // error.
        int progress = 0;
        if (watchedPercent >= 0) {
            progress = (int) (watchedPercent * durationSeconds);
        } else {
            RuntimeExceptionDao dao = DatabaseHelper.getDao(PlayProgress.class);
            try {
                PlayProgress playProgress = (PlayProgress) dao.queryBuilder().where().eq("uid",
                        UserSession.getInstance().getUserId())
                        .and()
                        .eq("episodeId", episodeId)
                        .queryForFirst();
                if (playProgress != null) {
                    progress = playProgress.getProgress();
                }
                String progressText = "progress: " + progress;
            } catch (SQLException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (AccountException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return progress;
    }

    private void cancelLoadingCheck() {
        handler.removeMessages(52);
    }

    public void playButtonClicked(View v) {
        // Besides toggling, records whether the pause came from the user, which onPlaybackResume
        // consults.
        if (playing) {
            pausedByUser = true;
            pausePlayback();
            EventLogger.getInstance().logEvent(getActivity(), "fb_replay_video_pause");
        } else {
            pausedByUser = false;
            play();
            EventLogger.getInstance().logEvent(getActivity(), "fb_replay_video_replay");
        }
    }

    private void updateTimeText(int progress, int maxProgress) {
        timeView.setText(TimeFormatter.formatDuration(progress) + "/" + TimeFormatter.formatDuration(maxProgress));
    }

    /**
     * Always moves the bar and time text; the second argument decides whether the engine also
     * seeks.
     */
    public final void seekTo(int progress, boolean seekTo) {
        if (seekStartProgress == 0) {
            seekStartProgress = progress;
        }
        seekBar.setProgress(progress);
        updateTimeText(progress, durationSeconds);
        if (seekTo && player != null) {
            // Maps the bar position to a fraction and backs off slightly before scaling, e.g. 120
            // of max 600 gives 0.2, then 0.1999 times 600, which is 119.94 and becomes 119.
            // Fractions at or below 0.0001 seek to 0.
            float percent = (float) (progress * 1.0 / seekBar.getMax());
            if (percent > 0.0001f) {
                percent -= 0.0001f;
            } else {
                percent = 0.0f;
            }

            player.seek((int) (percent * durationSeconds));
            seekObserver.onSeek();
            // Clears the start marker once a real seek is done, so the next drag records a fresh
            // start.
            seekStartProgress = 0;
        }
    }

    @Override
    protected final int getEpisodeType() {
        return 2;
    }

    @Override
    protected final boolean onTogglePlay() {
        if (playing) {
            pausePlayback();
        } else {
            play();
        }
        return true;
    }

    public final void play() {
        // The flag and button state change even without an engine; the engine is told to play only
        // when it exists.
        if (!playing) {
            playing = true;
            playButton.setSelected(true);
            if (player != null) {
                player.play();
            }
        }
    }

    private void pausePlayback() {
        // Stores the pause position for isProgressChangedSincePause and stops both periodic checks
        // so no stale sync or loading dialog fires while paused.
        if (playing) {
            playing = false;
            pausedProgress = seekBar.getProgress();
            cancelProgressCheck();
            cancelLoadingCheck();
            playButton.setSelected(false);
            if (player != null) {
                player.pause();
            }
        }
    }

    /**
     * Remembers where a horizontal slide began; zero means no slide is in progress.
     */
    final class SlideSeekHelper {
        int startProgress = 0;

        public final void finishSlideSeek(){
            // Reuses the seek bar's stop handler, so a finished slide seeks the engine and resumes
            // playback in the same way as a released drag.
            seekListener.onStopTrackingTouch(seekBar);
            startProgress = 0;
            progressTipContainer.setVisibility(View.GONE);
            EventLogger.getInstance().logEvent(getActivity(), "fb_replay_video_seek_screen");
            EventLogger.getInstance().logAction("video", "slide_right&left", "playback");
        }
    }

    @Override
    protected final void onHorizontalSlide(float percent){
        float totalProgress = 300.0F;
        int maxProgress = durationSeconds;
        super.onHorizontalSlide(percent);
        // The start is captured on the first slide event, so later events measure from the same
        // origin rather than accumulating.
        if (slideHelper.startProgress == 0)
            slideHelper.startProgress = seekBar.getProgress();
        this.cancelProgressCheck();
        int targetProgress = (int) (slideHelper.startProgress + percent * totalProgress);
        targetProgress = (targetProgress >= 0) ? targetProgress : 0;
        targetProgress = (targetProgress > maxProgress) ? maxProgress : targetProgress;

        seekListener.onProgressChanged(seekBar, targetProgress, true);

        this.progressTipContainer.setVisibility(View.VISIBLE);
        // The tip shows the signed offset rather than the absolute time, e.g. percent -0.1 gives
        // "- " followed by 30 formatted.
        int time = (int)(percent * totalProgress);
        time = Math.abs(time);
        String timeText = (percent > 0) ? "+ " : "- ";
        timeText += TimeFormatter.formatDuration((long)time);
        if (percent > 0) {
            this.progressDirectionView.setImageResource(R.drawable.accelerate_next);
        }
        else {
            this.progressDirectionView.setImageResource(R.drawable.accelerate_prev);
        }
        this.progressTipTimeView.setText(timeText);
    }

    @Override
    protected final void onGestureEnd() {
        super.onGestureEnd();
        // When the base reports gesture type 1, the slide is committed through finishSlideSeek;
        // other gestures only run the base handling.
        if (getGestureType() == 1) {
            slideHelper.finishSlideSeek();
        }
    }
}
