/*
 * Drives offline replay on a ReplayEngine and keeps the local play state, progress and page
 * counters in step with engine callbacks and the on-screen controls. The constructor registers
 * those callbacks: media info stores the duration and page times, seeks to zero and loads marks;
 * data loaded starts playback; room info reports to the host and restarts the one-second progress
 * timer; end of class saves a finished record. Play, pause, seek and speed do nothing before media
 * info arrives or after the engine is released. Watched time from ProgressHelper is saved on
 * pause, end and release.
 */
package com.vallenix.android.module.video.refact.webrtc.offline;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.truman.data.BaseEpisode;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.dlna.DLNAUtils;
import com.vallenix.android.module.video.play.page.common.mark.MarkViewModel;
import com.vallenix.android.module.video.play.page.common.mark.Mark;
import com.vallenix.android.module.video.refact.util.ProgressHelper;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.MediaInfo;
import com.vallenix.android.truman.common.data.ReplayPageToPoint;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.ReplayEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import unnamed.AnalyticsLogger;
import unnamed.CollectionUtils;
import io.reactivex.disposables.Disposable;
import unnamed.JsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MediaLogger;
import io.reactivex.Observable;
import unnamed.ViewHelper;
import unnamed.PlayerControls;
import unnamed.ProgressUtil;
import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.ViewModelProvider;

/**
 * 离线视频播放实现类
 */
public class OfflinePlayerPresenter extends PlayerPresenter {

    public final PlayerControls.Callback playerControls;
    public final Episode episode;
    public final ReplayEngine engine;
    /**
     * Called with the target second after each seek; it may be null.
     */
    public final Consumer<Integer> seekListener;

    public boolean playing = false;
    /**
     * The last position read from the engine by the progress timer, in seconds.
     */
    public int playProgressSeconds;
    /**
     * The media duration in whole seconds, set in onMediaInfo; it is 0 until then.
     */
    public int durationSeconds = 0;
    public int pageIndex;
    public int totalPages;
    public float playbackSpeed = 1.0f;
    public boolean roomJoined;
    public boolean ended;
    /**
     * Null until the engine's onMediaInfo callback, and most methods return early while it is
     * null.
     */
    public MediaInfo mediaInfo;
    public final ProgressHelper progressHelper;
    public Disposable progressTimer;
    /**
     * The npt of the first page-to-point entry that is above zero, and below it the npt of the
     * last entry, both as the engine reports them.
     */
    public long firstPointTime;
    public long lastPointTime;
    public Consumer<Boolean> playStateListener;

    public final void refreshMarks() {
        // The provider is scoped to the activity, so later calls get back the MarkViewModel made
        // by the first call.
        MarkViewModel markViewModel = new ViewModelProvider(activity,
                new MarkViewModel.Factory(prefix, episode.getId(), sharedId, courseType)).get(MarkViewModel.class);
        markViewModel.marks.observe(activity, marks -> {
            List<Integer> list = new ArrayList<>();
            for (Mark mark : marks) {
                // Each mark becomes a fraction of the media duration and then a second on the
                // progress bar; for example, position 30000 of duration 120000 gives 0.25, and
                // 0.25 × 120 s gives a tick at 30.
                float pos = (float) mark.position / mediaInfo.getDuration();
                list.add((int) (durationSeconds * pos));
            }
            playerControls.setProgressTicks(list);
        });
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long getPlayProgressMillis() {
        // The stored value has whole seconds only, so 75 s gives 75000.
        return playProgressSeconds * 1000;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pausePlayback() {
        if (mediaInfo == null) {
            return;
        }
        // With a released engine, nothing changes, including the local playing flag.
        if (!engine.isRelease()) {
            playing = false;
            engine.pause();
            playerControls.setPlaying(false);

            progressHelper.stop();
            // The timer is restarted by startPlayback, and startProgressTimer is also called from
            // onRoomInfo.
            stopProgressTimer();
        }
    }

    public void startPlayback() {
        if (mediaInfo == null) {
            return;
        }
        if (!engine.isRelease()) {
            // The flag is set before play() so that the progress helper's speed supplier, which
            // returns 0 when not playing, already reports the current speed.
            playing = true;
            engine.play();
            playerControls.setPlaying(true);
            progressHelper.start();
            // startProgressTimer disposes any running timer first, so repeated starts never leave
            // two tickers.
            startProgressTimer();
        }
    }

    public void castToDlna() {
        DLNAUtils.startCast(activity, prefix, sharedId, episode);
        // Local playback pauses once casting has begun; the click log gets 12 in landscape and 11
        // in portrait.
        pausePlayback();
        AnalyticsLogger.logClick(episode, "fb_course_live_click", "live.tv", productFrom, ViewHelper.isLandscapeScreen(activity.getResources()) ? 12 : 11);

    }

    public void seekTo(int postionSeconds) {
        if (mediaInfo == null) {
            return;
        }

        if (!engine.isRelease()) {
            // Ticks stop during the seek so that no tick overwrites the new position with the
            // engine's old one, and they restart only if playback was running.
            progressHelper.stop();
            stopProgressTimer();
            // The controls move before the engine seeks, with the duration turned from
            // milliseconds into seconds.
            playerControls.setProgress(postionSeconds, mediaInfo.getDuration() / 1000);
            this.reporter.onSeek(postionSeconds);
            engine.seek(postionSeconds);
            if (playing) {
                progressHelper.start();
                startProgressTimer();
            }
            if (seekListener != null) {
                seekListener.accept(postionSeconds);
            }
        }
    }

    public void finishWithResult(Activity activity) {
        if (mediaInfo == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("episode_id", episode.getId());
        int seconds = progressHelper.getWatchedSeconds();
        intent.putExtra("watched.seconds", seconds);
        // The fraction is taken against the duration in seconds; for example, 45 watched of a
        // 180000 ms media gives 0.25.
        intent.putExtra("watched.percent", (double) (seconds * 1f / (mediaInfo.getDuration() / 1000)));
        activity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * After each togglePlay the listener is told the resulting playing state.
     */
    public void setPlayStateListener(Consumer<Boolean> listener) {
        playStateListener = listener;
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        if (mediaInfo == null) {
            return;
        }
        if (!engine.isRelease()) {
            // The speed is stored only while the engine is live, so getPlaybackSpeed and the
            // progress helper follow what the engine was given.
            this.playbackSpeed = playbackSpeed;
            engine.setSpeed(playbackSpeed);
            playerControls.setSpeed(playbackSpeed);
        }
    }

    /**
     * 每秒同步一次播放进度
     */
    public void startProgressTimer() {
        stopProgressTimer();
        // Ticks are timed on the io scheduler but handled on the main thread, so the engine reads
        // and control updates run there; the first tick comes after one second.
        progressTimer = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!engine.isRelease()) {
                        // The engine reports seconds, while the helper gets milliseconds for both
                        // duration and position.
                        playProgressSeconds = engine.getPlayProgress();
                        progressHelper.update(mediaInfo.getDuration(), playProgressSeconds * 1000);
                        playerControls.setProgress(playProgressSeconds, durationSeconds);
                    }
                });

    }

    public void stopProgressTimer() {
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
            progressTimer = null;
        }
    }

    public void togglePlay() {
        // The toast is shown before the state flips, so it appears only when going from playing to
        // paused.
        if (playing) {
            ToastUtils.showShort("已暂停");
        }
        if (playing) {
            pausePlayback();
        } else {
            startPlayback();
        }
        // The listener gets the state after the switch; if the engine was released or media info
        // is missing, playing stays the same and its old value is sent.
        if (playStateListener != null) {
            playStateListener.accept(playing);
        }
    }

    public OfflinePlayerPresenter(FbActivity activity, ReplayEngine engine, int productFrom,
                                  PlayerPresenter.Host viewInterface,
                                  PlayerPresenter.PlayerView infoGotListener,
                                  PlayerControls.Callback playerControls,
                                  @NonNull String prefix, long sharedId, int courseType, @NonNull Episode episode, Consumer<Integer> seekListener) {
        super(activity, engine, productFrom, viewInterface, infoGotListener, prefix, sharedId, courseType, episode);
        this.episode = episode;
        this.engine = engine;
        this.playerControls = playerControls;
        this.seekListener = seekListener;
        // The supplier gives the helper 0 while paused and the current speed while playing.
        progressHelper = new ProgressHelper(activity, () -> isPlaying() ? getPlaybackSpeed() : 0f);

        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onDataLoaded() {
                startPlayback();
            }

            @Override
            public void onDataLoading() {
                viewInterface.onBuffering();
            }

            @Override
            public void onEndClass() {
                // Watched progress is pushed to the full duration before the helper stops, and the
                // record is saved as finished.
                ended = true;
                progressHelper.update(mediaInfo.getDuration(),
                        mediaInfo.getDuration());
                progressHelper.stop();
                saveWatchRecord(ended);
                viewInterface.onReplayFinished();
            }

            @Override
            public void onRoomInfo(RoomInfo info) {
                // Entry and ready are reported only for the first room info, while teacher and
                // user count are refreshed on every one.
                if (!roomJoined) {
                    roomJoined = true;
                    viewInterface.onEnterRoomSuccess();
                    infoGotListener.onInfoReady();
                }
                infoGotListener.onTeacher(episode.getTeacher());
                infoGotListener.onUserCount(info.getUserCount());

                // Each room info restarts the one-second timer.
                startProgressTimer();
            }

            @Override
            public void onKeynoteInfo(KeynoteInfo info) {
                pageIndex = info.getCurrentPageIndex();
                totalPages = info.getTotalPageNumber();
                playerControls.setPage(pageIndex, totalPages);
            }

            @Override
            public void onMediaInfo(MediaInfo info) {
                mediaInfo = info;
                // For example, npts 0, 4000 and 9000 give a first point of 4000 and a last point
                // of 9000; with no entries, both keep their earlier values.
                if (!CollectionUtils.isEmpty(info.getPageToPoints())) {
                    for (ReplayPageToPoint replayPageToPoint : info.getPageToPoints()) {
                        if (replayPageToPoint.getNpt() > 0) {
                            firstPointTime = replayPageToPoint.getNpt();
                            break;
                        }
                    }
                    lastPointTime = info.getPageToPoints().get(info.getPageToPoints().size() - 1).getNpt();
                }
                durationSeconds = info.getDuration() / 1000;
                playerControls.setProgress(0, durationSeconds);
                // Once the media is known, the engine and controls are reset to the start.
                seekTo(0);
                refreshMarks();
            }

            @Override
            public void onPageTo(int page) {
                pageIndex = page;
                playerControls.setPage(pageIndex, totalPages);
            }
        });
    }

    public boolean isValidPosition(int postionSecond) {
        // The position must be strictly between 1 s and one second before the end; a 120000 ms
        // duration allows 2 to 118, and with no media info the duration is 0 and nothing is valid.
        return postionSecond > 1 && postionSecond < (getDurationMillis() / 1000) - 1;
    }

    public boolean openMedia(Ticket ticket) {
        loadStateView.onLoadStart();
        // The ticket is sent as JSON, and a negative return from the engine means failure.
        boolean success = engine.openMedia(JsonUtils.toJson(ticket)) >= 0;
        if (success) {
            reporter.setEpisode(episode);
            reporter.onMediaOpened(prefix, episode, engine);

            MediaLogger.logOpenSuccess(false, episode.getId());
        }
        else {
            loadStateView.onLoadFailed();
            MediaLogger.logOpenFailure(false, episode.getId());
        }
        return success;
    }

    public int enterTrafficSavingMode(boolean enter) {
        return engine.enterVideoTrafficSavingMode(enter);
    }

    @Override
    public void onDestroy() {
        // The timer is disposed before the base class tears down, so no further ticks run.
        stopProgressTimer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Saving on pause keeps the record current if the screen is left, with ended telling
        // whether the class finished.
        saveWatchRecord(ended);
        super.onPause();
    }

    public final void saveWatchRecord(boolean finished) {
        if (mediaInfo == null) {
            return;
        }
        int watchedSeconds = progressHelper.getWatchedSeconds();
        int duration = mediaInfo.getDuration() / 1000;
        double watchedPercent = watchedSeconds * 1f / duration;
        // Nothing is saved unless both the watched time and the duration are positive; for
        // example, 60 watched of 240 s stores 0.25.
        if (watchedSeconds > 0 && duration > 0) {
            BaseEpisode.EpisodeWatch watch = episode.getEpisodeWatch();
            // An existing watch on the episode is updated, and a new one is made when the episode
            // has none.
            if (watch == null) {
                watch = new BaseEpisode.EpisodeWatch();
            }
            watch.setWatchedLength(watchedSeconds);
            watch.setWatchedPercent(watchedPercent);
            ProgressUtil.saveEpisodeWatch(episode.getId(), watch);
            progressHelper.saveProgress(prefix, episode.getId(), sharedId, courseType, false, finished, watchedSeconds, duration);
        }
    }

    public long getDurationMillis() {
        // Returns 0 until media info arrives.
        return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    public long getFirstPointTime() {
        return firstPointTime;
    }

    public long getLastPointTime() {
        return lastPointTime;
    }

    /** Opens the replay's room that the ticket names. */
    public void start(Ticket ticket) {
        openMedia(ticket);
    }

    /** Whether playback can go on from {@code positionSeconds} (a valid position of the media). */
    public boolean canResume(int positionSeconds) {
        return isValidPosition(positionSeconds);
    }

    /** The playback position in milliseconds. */
    public long getCurrentPosition() {
        return getPlayProgressMillis();
    }

    /** A drag of the progress starts: the ticks stop until the seek. */
    public void onSeekStart() {
        stopProgressTimer();
    }

    /** The episode is cast to a TV: local playback pauses. */
    public void onScreenCastStart() {
        pausePlayback();
    }

    /** The screen closes: the watch record is saved, handed back as the result, and the engine freed. */
    public void release(Activity activity) {
        saveWatchRecord(ended);
        finishWithResult(activity);
        // onDestroy also stops the progress timer before the base class teardown.
        onDestroy();
    }
}
