/*
 * Drives MP4 playback of a course episode. When online, loadEpisode fetches the episode and then
 * its media list. When offline, or if that network chain fails, it falls back to a downloaded
 * file, picks a quality format and hands its source to the Player. The Player listener set in
 * loadEpisode restores the saved position, loads marks, starts progress tracking and saves
 * progress when playback completes. ProgressHelper holds position and duration in seconds, which
 * seek, cast, result and save all read. The presenter observes its lifecycle owner, releases the
 * player on destroy, and uses onPause/onResume to gate progress updates to the view.
 */
package com.vallenix.android.module.video.refact.mp4;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.NetworkUtils;
import com.vallenix.android.business.ke.Api;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.business.ke.downloader.EpisodeDownloadMeta;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.dlna.MediaInfo;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.mark.data.Mark;
import com.vallenix.android.module.video.refact.KeApi;
import com.vallenix.android.module.video.refact.util.ProgressHelper;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DownloadMetaStore;
import unnamed.DownloadPathUtils;
import unnamed.VideoCacheUtils;
import unnamed.ThrowableUtils;
import unnamed.Loggable;
import unnamed.ErrorReporter;
import unnamed.ScreenCastUtils;
import unnamed.MarkViewModel;
import unnamed.BasePlayerView;
import unnamed.EpisodeProgressStore;
import unnamed.PlaybackContract;
import unnamed.SimplePlayerListener;
import unnamed.PlayerListener;
import unnamed.MediaSourceConfig;
import unnamed.eaq;
import unnamed.eas;
import unnamed.eav;
import unnamed.ebg;
import unnamed.ehw;
import androidx.lifecycle.LifecycleObserver;
import unnamed.ln;
import unnamed.lt;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;
import unnamed.vy;
import unnamed.wf;
import unnamed.wq;

/**
 * MP4播放器MVP的P层
 */
public class PlayerPresenter implements
        Loggable,
        PlaybackContract.Presenter,
        LifecycleObserver {

    // view
    protected FbActivity activity;
    protected ln lifecycleOwner;
    protected PlayerView view;
    // model
    protected Player player;
    protected PlaybackContract.PlaybackView playbackView;
    protected String sign;
    protected long episodeId;
    protected long courseId;
    protected List<MediaMeta> mediaMetas;
    public lt<Episode> currentEpisode = new lt<>();
    /**
     * Filled from mediaMetas keyed by format; if two entries share a format, the later one wins.
     */
    protected Map<Integer, MediaMeta> mediaMetaByFormat = new HashMap<>();
    /**
     * Preferred format, 3 at first; setQuality overwrites it with the format actually applied.
     */
    protected int quality = 3;
    // state
    protected boolean inBackground = false;
    // progress
    protected ProgressHelper progressHelper;
    /**
     * Set only in fetchMedia, so on the offline path it keeps its previous value (0 at first) when
     * saveProgress uploads it.
     */
    private int bizType;

    public PlayerPresenter(FbActivity activity,
                           ln lifecycleOwner,
                           PlayerView view,
                           Player player,
                           PlaybackContract.PlaybackView playbackView,
                           long timestamp) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.view = view;
        this.player = player;
        this.playbackView = playbackView;

        // Registering as observer is what makes onDestroy run on ON_DESTROY and release the
        // player.
        lifecycleOwner.getLifecycle().addObserver(this);
        progressHelper = new ProgressHelper(lifecycleOwner, this::getRate, timestamp);
    }

    /**
     * Gives ProgressHelper the current speed while the player reports playing, and 0 otherwise.
     */
    private Float getRate() {
        return isPrepared() ? getSpeed() : 0;
    }

    /**
     * Uses the activity-scoped MarkViewModel and asks it to load only when it has no marks yet.
     * Any exception is swallowed so that a marks failure never stops playback.
     */
    private void loadMarks() {
        try {
            MarkViewModel markViewModel = ViewModelProviders.of(activity).get(MarkViewModel.class);
            markViewModel.getMarks().a(activity, this::onMarksLoaded);
            if (markViewModel.getMarks().a() == null) {
                markViewModel.loadMarks();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Each mark's relative time is in milliseconds and is turned into seconds on the same scale as
     * duration. For example, a 600 s duration and a mark at 120000 ms give 0.2, so the mark sits
     * at 120.
     */
    private void onMarksLoaded(List<Mark> marks) {
        List<Integer> list = new ArrayList<>();
        for (Mark mark : marks) {
            // 作为百分比加上
            float percent = mark.getRelativeTime() / (float) (progressHelper.getDuration() * 1000);
            list.add((int) (progressHelper.getDuration() * percent));
        }
        playbackView.setMarks(list);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
    }

    public int getProgress() {
        return progressHelper.getProgress();
    }

    /**
     * The fields are assigned before subscribing because emitMediaMeta reads sign and episodeId
     * from fields, not parameters.
     */
    public void loadEpisode(final String sign, final long episodeId, final long courseId, final int fromType) {
        view.showLoading();
        this.sign = sign;
        this.episodeId = episodeId;
        this.courseId = courseId;

        eaq<BaseRsp<List<MediaMeta>>> mediaObservable;
        // Online: episode details, then media, with any error in that chain falling back to the
        // downloaded copy. Offline: downloaded copy only.
        if (NetworkUtils.isConnected()) {
            mediaObservable = KeApi.getInstance().episode(sign, episodeId, courseId, fromType)
                    .flatMap(baseRsp -> fetchMedia(sign, episodeId, courseId, fromType, baseRsp))
                    .onErrorResumeNext(createMediaObservable());
        } else {
            mediaObservable = createMediaObservable();
        }
        mediaObservable
                .subscribeOn(ehw.b())
                .observeOn(ebg.a())
                .subscribe(new ApiObserverNew<BaseRsp<List<MediaMeta>>>(lifecycleOwner) {
                    @Override
                    public void onSuccess(BaseRsp<List<MediaMeta>> rsp) {
                        // A response only counts as success with a non-empty list; anything else
                        // goes to onFailed and the error view.
                        if (rsp.isSuccess() && rsp.getData() != null && !rsp.getData().isEmpty()) {
                            view.hideLoading();

                            mediaMetas = rsp.getData();
                            mediaMetaByFormat.clear();
                            for (MediaMeta mediaMeta : mediaMetas) {
                                mediaMetaByFormat.put(mediaMeta.getFormat(), mediaMeta);
                            }
                            // With formats [1, 3, 5] and quality 3, format 3 is used; with [1, 5],
                            // the first entry is used and quality becomes 1.
                            MediaMeta mediaMeta = mediaMetaByFormat.containsKey(quality)
                                    ? mediaMetaByFormat.get(quality)
                                    : mediaMetas.get(0);
                            setQuality(mediaMeta);
                            // Resets only the displayed speed; the player's own speed is not
                            // changed here.
                            playbackView.setSpeed(1.0f);
                        } else {
                            onFailed(new ApiRspContentException(rsp.getCode(), rsp.getMessage()));
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        view.showError();
                    }
                });

        player.setListener(new SimplePlayerListener() {

            @Override
            public void onPrepared() {
                log("onPrepared");
                super.onPrepared();
                // A saved position above 0 is restored once the player is prepared.
                if (progressHelper.getProgress() > 0) {
                    seekTo(progressHelper.getProgress());
                }
                // 加载时间点
                loadMarks();
            }

            @Override
            public void onRenderedFirstFrame() {
                log("onRenderedFirstFrame");
                view.showVideo();
                player.endLoading();
                // Progress tracking starts only after the first frame is drawn, pairing with the
                // pause calls in seekTo and setQuality.
                progressHelper.start();
                super.onRenderedFirstFrame();
            }

            @Override
            public void onLoadingChanged(boolean b) {
                super.onLoadingChanged(b);
            }

            @Override
            public void onProgress(int progress, int duration) {
                // Zero positions are not recorded, so a restart report cannot wipe stored
                // progress; the view is updated only while in the foreground.
                if (progress > 0) {
                    progressHelper.updateProgress(progress, duration);
                }
                if (!inBackground) {
                    playbackView.updateProgress(progressHelper.getProgress(), progressHelper.getDuration());
                }
            }

            @Override
            public void onComplete() {
                log("onComplete");
                super.onComplete();
                // Marking progress equal to duration makes saveProgress store 0 and report the
                // episode as finished.
                progressHelper.updateProgress(progressHelper.getDuration() * 1000, progressHelper.getDuration() * 1000);
                saveProgress();
                view.showComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                wq.a("播放错误:" + e.getMessage());
                // Sends the message and stack trace to ErrorReporter in addition to the
                // user-facing notice.
                ErrorReporter.getInstance().report("error", "video", null, e.getMessage() + ThrowableUtils.getStackTraceString(e));
            }
        });
    }

    /**
     * Records bizType and the current episode before asking for media. A failed episode response
     * throws, which sends loadEpisode to the local fallback.
     */
    private eav<BaseRsp<List<MediaMeta>>> fetchMedia(String sign, long episodeId, long courseId, int fromType,
                                                     BaseRsp<Episode> baseRsp
    ) throws Exception {
        if (baseRsp.isSuccess()) {
            Episode episode = baseRsp.getData();
            bizType = episode.getBizType();
            currentEpisode.a(episode);
            return Api.get(sign).episodeMedia(episodeId, courseId, fromType, courseId);
        } else {
            throw new ApiRspContentException(baseRsp.getCode(), baseRsp.getMessage());
        }
    }

    private eaq<BaseRsp<List<MediaMeta>>> createMediaObservable() {
        // emitMediaMeta runs only when the returned stream is subscribed, not when it is created.
        return eaq.create(this::emitMediaMeta);
    }

    /**
     * There are three failure points (no download record, no media in it, no file on disk), each
     * ending the stream with a load-failure error. Otherwise it emits a locally built one-item
     * response.
     */
    private void emitMediaMeta(eas<BaseRsp<List<MediaMeta>>> emitter) throws Exception {
        EpisodeDownloadMeta downloadMeta = DownloadMetaStore.getEpisodeMeta(sign, episodeId);
        // 无缓存
        if (downloadMeta == null) {
            throw new ApiRspContentException(-1, activity.getResources().getString(R.string.load_data_fail));
        }
        Episode episode = downloadMeta.episode;
        currentEpisode.a(episode);
        // 无下载的视频
        MediaMeta mediaMeta = downloadMeta.mediaMeta;
        if (mediaMeta == null) {
            throw new ApiRspContentException(-1, activity.getResources().getString(R.string.load_data_fail));
        }
        // A non-strict lookup here accepts any file in the episode's folder, even if it does not
        // match this exact format's path.
        File file = getCachedFile(sign, episodeId, episode.getReplayDataVersion(), mediaMeta, false);
        if (file == null) {
            throw new ApiRspContentException(-1, activity.getResources().getString(R.string.load_data_fail));
        }
        // 有缓存，则发送一条View的信息
        List<MediaMeta> list = new ArrayList<>();
        list.add(mediaMeta);
        BaseRsp<List<MediaMeta>> rsp = new BaseRsp<>();
        rsp.setCode(1);
        rsp.setData(list);
        emitter.onNext(rsp);
        emitter.onComplete();
    }

    public List<MediaMeta> getMediaMetas() {
        return mediaMetas;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * True only while the player reports playing, so togglePlay pauses a playing video and starts
     * anything else.
     */
    public boolean isPrepared() {
        return player.isPlaying();
    }

    @Override
    public void togglePlay() {
        if (isPrepared()) {
            pause();
        } else {
            play();
        }
    }

    public void play() {
        // Does nothing when wf.a(mediaMetas) holds, for example before any media list has loaded.
        if (wf.a(mediaMetas)) {
            return;
        }
        player.start();
        playbackView.setPlaying(true);
    }

    public void pause() {
        player.pausePlayer();
        playbackView.setPlaying(false);
    }

    @Override
    public void seekTo(int position) {
        log("seekTo:" + position);
        player.beginLoading();
        progressHelper.pause("seekTo");
        // Positions are seconds here and milliseconds in the player.
        player.seekPlayerTo(position * 1000);

        long duration = player.getDuration();
        // -1 means the player has no duration yet, so the view is not updated.
        if (duration == -1) {
            return;
        }
        // The view position is capped at the whole-second duration. For example, a duration of
        // 125400 ms gives 125, and seeking to 130 shows 125.
        int intDuration = (int) Math.floor(duration / 1000);
        int percent = position > intDuration ? intDuration : position;
        playbackView.updateProgress(percent, intDuration);
    }

    @Override
    public float getSpeed() {
        return player.getPlayerSpeed();
    }

    @Override
    public void setSpeed(float speed) {
        player.setPlayerSpeed(speed);
        playbackView.setSpeed(speed);
    }

    /**
     * quality is updated even if applyMediaSource returns early because no episode is known yet.
     */
    public void setQuality(MediaMeta mediaMeta) {
        player.beginLoading();
        progressHelper.pause("setQuality");
        applyMediaSource(mediaMeta);
        quality = mediaMeta.getFormat();
        playbackView.setQualities(mediaMetas, quality);
    }

    /**
     * Uses a strict lookup, so only the exact file for this format counts. With that file present,
     * it plays the local path and records a local play. Otherwise it streams the URL with a source
     * config from VideoCacheUtils.
     */
    private void applyMediaSource(MediaMeta mediaMeta) {
        Episode episode = currentEpisode.a();
        if (episode == null) {
            return;
        }
        File cacheFile = getCachedFile(
                sign, episodeId, episode.getReplayDataVersion(), mediaMeta, true);
        String url = vy.a(cacheFile)
                ? cacheFile.getAbsolutePath()
                : mediaMeta.getUrl();
        MediaSourceConfig drm = null;
        if (!vy.a(cacheFile)) {
            url = mediaMeta.getUrl();
            drm = VideoCacheUtils.createSourceConfig(sign, episodeId, episode.getReplayDataVersion(), mediaMeta.getFormat());
        } else {
            VideoCacheUtils.recordLocalPlay(sign, episodeId, episode.getReplayDataVersion(), mediaMeta.getFormat());
        }
        player.setDataSource(url, drm);
    }

    @Override
    public void onPause() {
        inBackground = true;
    }

    @Override
    public void onResume() {
        inBackground = false;
    }

    /**
     * The first and last second are rejected; with an unknown duration, any value above 1 passes.
     * For example, a 300 s duration allows 2 through 298.
     */
    public boolean canSeekTo(int progress) {
        return (progress > 1)
                && (progressHelper.getDuration() <= 0 || progress < progressHelper.getDuration() - 1);
    }

    /**
     * Needs a known duration. Local playback is paused after the cast starts so both do not play
     * at once.
     */
    public void castScreen() {
        if (progressHelper.getDuration() <= 0) {
            wq.a("数据加载中，请稍后再试");
            return;
        }
        MediaInfo mediaInfo = ScreenCastUtils.toMediaInfo(mediaMetas);
        if (mediaInfo == null) {
            wq.a("投屏失败，没有有效的视频地址");
            return;
        }
        mediaInfo.setMediaName(currentEpisode.a().getTitle());
        mediaInfo.setDuration(progressHelper.getDuration());
        mediaInfo.setProgress(progressHelper.getProgress());
        ScreenCastUtils.startCast(activity, mediaInfo);
        pause();
    }

    /**
     * A result is set only with a known duration. For example, 150 of 600 s gives watched.percent
     * 0.25.
     */
    public void putResult(Activity activity) {
        int duration = progressHelper.getDuration();
        int progress = progressHelper.getProgress();
        if (duration > 0) {
            Intent intent = new Intent();
            intent.putExtra("episode_id", episodeId);
            intent.putExtra("watched.seconds", progress);
            intent.putExtra("watched.percent", (double) (progress * 1f / duration));
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    public void saveProgress() {
        int duration = progressHelper.getDuration();
        int progress = progressHelper.getProgress();
        if (duration > 0) {
            // A finished video (progress >= duration) is stored as 0 so it
            // starts over next time.
            EpisodeProgressStore.save(episodeId, progress >= duration ? 0 : progress);
            // Completion is reported when progress has reached the duration; the raw progress is
            // still uploaded.
            progressHelper.uploadProgress(sign, episodeId, courseId, bizType, false, progress >= duration, progress, duration);
        }
    }

    /**
     * Strict mode accepts only the exact path for this format. Otherwise it falls back to the
     * first regular file in the same folder, and returns null if the folder is missing or empty.
     */
    private static File getCachedFile(
            String sign, long episodeId, int episodeVersion, MediaMeta mediaMeta, boolean strict) {
        File file = new File(DownloadPathUtils.getVideoPath(sign, episodeId, episodeVersion, mediaMeta.getFormat()));
        if (vy.a(file)) {
            return file;
        }
        if (strict) {
            return null;
        }
        File dir = file.getParentFile();
        File[] files = dir.listFiles(File::isFile);
        if (files != null && files.length > 0) {
            return files[0];
        } else {
            return null;
        }
    }

    /**
     * 视频播放页面
     */
    public interface PlayerView extends BasePlayerView {

        void updateProgress(long positionMs, long durationMs, boolean flagYStart);

        void showLoading();

        void showVideo();

        void showError();

        void showComplete();

        void showControls();

        void hideLoading();
    }

    /**
     * 播放器
     */
    public interface Player {

        void pausePlayer();

        void setPlayerSpeed(float speed);

        void setListener(PlayerListener listener);

        void setDataSource(String path, MediaSourceConfig sourceConfig);

        void start();

        void seekPlayerTo(int timeMs);

        void release();

        boolean isPlaying();

        float getPlayerSpeed();

        /**
         * seekTo reads the result as milliseconds and treats -1 as not yet known.
         */
        long getDuration();

        /**
         * Called before a seek or source change; endLoading follows on the first rendered frame.
         */
        void beginLoading();

        void endLoading();
    }
}
