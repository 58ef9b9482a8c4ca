/*
 * Runs playback of a recorded episode on the replay engine, wiring the video panel, message list,
 * control bars, marks, gestures and screen casting to one presenter. loadEpisode fetches the
 * episode data, and onEpisodeLoaded stores the Episode, EpisodeMeta and Ticket. It then builds the
 * replay engine and runs initPage, which creates the view models, then the views, then opens the
 * ticket. That order matters: initViews passes the engine to the presenter and reads both view
 * models, and applyTicket needs the presenter that initViews creates. Engine callbacks push chat,
 * pinned messages, room state and video frames into the panel and message view.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.offline;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.downloader.EpisodeDownloadMeta;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.play.page.common.download.DownloadPresenter;
import com.vallenix.android.module.video.play.page.common.input.InputComponent;
import com.vallenix.android.module.video.play.page.common.mark.MarkListComponent;
import com.vallenix.android.module.video.play.page.common.mark.MarkViewModel;
import com.vallenix.android.module.video.play.page.common.screencast.ScreenCastComponent;
import com.vallenix.android.module.video.play.page.webrtc.green.BaseGreenActivity;
import com.vallenix.android.module.video.refact.common.EpisodeViewModel;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.android.module.video.refact.webrtc.explore.view.message.ExploreMessageView;
import com.vallenix.android.module.video.refact.webrtc.offline.OfflinePlayerPresenter;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.ReplayEngine;

import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.BottomBarController;
import unnamed.CenterBarController;
import unnamed.DownloadMetaStore;
import unnamed.EngineConfig;
import unnamed.FloatArrayUtils;
import androidx.lifecycle.Observer;
import unnamed.LiveStateManager;
import unnamed.MarkCallback;
import unnamed.MediaLogger;
import unnamed.ChatMessageUtils;
import unnamed.GestureDetector;
import unnamed.SubtitleController;
import unnamed.ViewHelper;
import unnamed.PlaybackViewModel;
import unnamed.PlayerControls;
import com.vallenix.android.module.video.refact.webrtc.offline.OfflinePlayerView;
import unnamed.ProgressController;
import unnamed.ProgressUtil;
import unnamed.ScreenshotUtils;
import unnamed.SpeedConstants;
import unnamed.SpeedUtil;
import unnamed.EventLogger;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.TopBarController;
import unnamed.VideoYuv;
import java.util.Arrays;
import unnamed.UserSession;
import java.util.function.Consumer;
import unnamed.VideoApi;
import androidx.lifecycle.ViewModelProvider;

@Route("/webrtc/offline/explore/{kePrefix}/episode/{episodeId}")
public class OfflineActivity extends BaseGreenActivity {
    @PathVariable
    public String kePrefix;
    @PathVariable
    public long episodeId;
    @RequestParam
    public long bizId;
    @RequestParam
    public int bizType;
    /**
     * Defaults to true, so the top bar shows the download button and a DownloadPresenter is built
     * unless the request turns it off.
     */
    @RequestParam
    public boolean downloadEnable = true;
    /**
     * Stays null until initViews calls createPresenter; finish, applyTicket, the mark-list seek
     * and the screen-cast callback all check for null so they do nothing if reached before the
     * episode has loaded.
     */
    public OfflinePlayerPresenter presenter;
    public OfflinePlayerView playerPanel;
    /**
     * Assigned in initReplayEngine, which onEpisodeLoaded runs before initPage, so it is set by
     * the time initViews hands it to createPresenter.
     */
    public ReplayEngine replayEngine;
    /**
     * Assigned near the end of initViews, after the message delegate that uses it is installed;
     * the delegate only reads it when its callbacks fire, which must happen after initViews
     * returns.
     */
    public PlaybackViewModel playbackViewModel;
    /**
     * Shows and hides the drag-to-seek hint through showProgressHint and hideProgressHint.
     */
    public ProgressController layoutHelper;
    public EpisodeMeta episodeMeta;
    public DownloadPresenter downloadPresenter;
    /**
     * Both view models are created in initViewModels, which initPage runs before initViews because
     * initViews observes episodeViewModel and its mark listeners call markViewModel.
     */
    public MarkViewModel markViewModel;
    public EpisodeViewModel episodeViewModel;
    public ScreenCastComponent screenCastComponent;
    /**
     * Built after the centre bar listener that calls it, so that listener's hide calls rely on a
     * tap arriving only after initViews has finished.
     */
    public PlayerControls playerController;

    /**
     * Builds each UI component in dependency order and adds most of them to components: panel
     * before presenter, all bars and the mark list before PlayerControls, and the bind calls only
     * once PlayerControls exists.
     */
    @Override
    public void initViews() {
        super.initViews();
        Window window = getWindow();

        ViewGroup fragmentOrView = binding.inputContainer;
        InputComponent inputComponent = new InputComponent(this, window, fragmentOrView);
        this.components.add(inputComponent);

        fragmentOrView = binding.topBarContainer;
        TopBarController topBarPresenter = new TopBarController(fragmentOrView);
        topBarPresenter.setFavoriteVisible(episode.isCanFavorite());
        // The observer is registered before loadFavorite, so the first favorite result already
        // reaches the top bar; episodes that cannot be favorited never load the state.
        if (episode.isCanFavorite()) {
            episodeViewModel.favoriteState.observe(this, topBarPresenter::setFavorite);
            episodeViewModel.loadFavorite();
        }
        // Without downloads, downloadPresenter stays null and PlayerControls is constructed with
        // that null.
        if (downloadEnable) {
            topBarPresenter.setDownloadVisible(true);
            // The initial download status is queried once here for this kePrefix and episode id.
            downloadPresenter = new DownloadPresenter(this, topBarPresenter, kePrefix, episode);
            topBarPresenter.setDownloadStatus(downloadPresenter.getDownloadState(kePrefix, episode.getId()));
        } else {
            topBarPresenter.setDownloadVisible(false);
        }
        this.components.add(topBarPresenter);

        fragmentOrView = binding.bottomBarContainer;
        // The first lambda handles the speed button and the second the bar's stats event.
        BottomBarController bottomBarPresenter = new BottomBarController(episode, getBizMode(), fragmentOrView,
                binding.sideBarContainer, this, v1 -> {
            EventLogger.log(40011723L);
            // In landscape the speed button opens a side panel listing the sorted SPEEDS values
            // with the current speed passed in; in portrait it steps directly to SpeedUtil.next of
            // the current speed.
            if (ViewHelper.isLandscape(orientation)) {
                float[] speeds = FloatArrayUtils.copyOf(SpeedConstants.SPEEDS);
                Arrays.sort(speeds);
                binding.speedPanel.setData(speeds, presenter.getPlaybackSpeed(), v -> {
                    presenter.setPlaybackSpeed(v);
                    binding.speedPanel.setVisibility(View.GONE);
                    // Speeds are matched by exact float equality; 1.25, 1.5 and 1.75 are exactly
                    // representable, so a chosen value equal to those literals matches. Any speed
                    // outside the six cases leaves name empty and no click event is logged.
                    String name = "";
                    if (v == 1.0f) {
                        name = "speed1.0";
                    } else if (v == 1.25f) {
                        name = "speed1.25";
                    } else if (v == 1.5f) {
                        name = "speed1.5";
                    } else if (v == 1.75f) {
                        name = "speed1.75";
                    } else if (v == 2) {
                        name = "speed2.0";
                    } else if (v == 3) {
                        name = "speed3.0";
                    }
                    if (!StringUtils.isEmpty(name)) {
                        AnalyticsLogger.log(episode, "fb_course_live_click", name,
                                getBizMode(), ViewHelper.isLandscape(orientation) ? 12 : 11);
                    }
                });
                // The panel's show event is logged every time it opens, before the panel becomes
                // visible.
                AnalyticsLogger.log(episode, "fb_course_live_show", "倍速侧边栏",
                        getBizMode(), ViewHelper.isLandscape(orientation) ? 12 : 11);
                binding.speedPanel.setVisibility(View.VISIBLE);
            } else {
                presenter.setPlaybackSpeed(SpeedUtil.next(presenter.getPlaybackSpeed()));
            }
        }, buttonStatsProperty -> {
            EventLogger.log(40011751L, "course", "回放课");
        });
        this.components.add(bottomBarPresenter);

        // Keeps the panel-open flag in playbackViewModel in step with the message view; onClose
        // also dismisses the view itself, while a plain visibility change only updates the flag.
        ExploreMessageView.Delegate messageDelegate = new ExploreMessageView.Delegate() {
            @Override
            public void onClose() {
                playbackViewModel.setPanelOpen(false);
                binding.messageView.dismiss();
            }

            @Override
            public void onPanelVisibilityChanged(boolean b) {
                playbackViewModel.setPanelOpen(b);
            }

            @Override
            public boolean isInputEnabled() {
                // Returns false, matching the hidden input button set below.
                return false;
            }
        };
        // 播放面板
        getBaseActivity();
        // Created before the presenter and the mark list because both take the panel.
        playerPanel = new OfflinePlayerView(this, binding.videoContainer);
        playerPanel.setOverlayVisible(false);

        binding.messageView.setInputBtnVisible(false);
        // 文字消息回调
        binding.messageView.setDelegate(messageDelegate);

        // The presenter is built after playerPanel because it takes the panel. The progress
        // callback empties both message lists.
        presenter = createPresenter(this, replayEngine, this, playerPanel, bottomBarPresenter,
                kePrefix, bizId, bizType, episode, integer -> {
            playerPanel.clearMessages();
            binding.messageView.clearMessages();
        });

        getBaseActivity();
        // 标记条管理器
        MarkListComponent markListComponent = new MarkListComponent(
                this, getBizMode(), kePrefix, episode, binding.markListView, playerPanel,
                inputComponent, l -> {
                    // Positions arrive in milliseconds and seekTo takes seconds; for example 95400
                    // ms becomes 95, and integer division drops any fraction.
                    if (presenter != null) {
                        // 需要转成秒
                        presenter.seekTo((int) (l / 1000));
                    }
        }, null);
        // 标记回调
        CenterBarController.CenterBarListener listener = new CenterBarController.CenterBarListener() {
            @Override
            public void onSelfDefinedClick() {
                playerPanel.setOverlayVisible(true);
                int userId = playerPanel.getQuestionFixedId();
                long progress = presenter.getCurrentPosition();
                if (markViewModel.canMark(progress)) {
                    inputComponent.showInput(250, content ->
                            markViewModel.addNoteMark(3, userId, progress, content, new MarkCallback(this)));
                } else {
                    ToastUtils.show("不要频繁标记");
                }
            }

            @Override
            public void onKeypointClick() {
                // Keypoint and doubt marks differ only in the type code passed to addMark; both
                // use the panel's fixed question id and the current position.
                int userId = playerPanel.getQuestionFixedId();
                long position = presenter.getCurrentPosition();
                markViewModel.addMark(1, userId, position);
            }

            @Override
            public void onDoubtClick() {
                int userId = playerPanel.getQuestionFixedId();
                long position = presenter.getCurrentPosition();
                markViewModel.addMark(2, userId, position);
            }

            @Override
            public void onMainClick() {
                playerController.hide();
                playerPanel.setOverlayVisible(true);
            }

            @Override
            public void onScreenshotClick() {
                getBaseActivity();
                ScreenshotUtils.saveScreenshot(OfflineActivity.this);
            }

            @Override
            public void onLockChanged(boolean hasLocked) {
                // Controls are hidden on both lock and unlock, and the mask's visibility follows
                // the new lock state.
                playerController.hide();
                binding.lockMask.setVisibility(hasLocked ? View.VISIBLE : View.GONE);
                ToastUtils.show(hasLocked ? "屏幕已锁定" : "屏幕已解锁");
            }

        };
        CenterBarController centerBarPresenter = new CenterBarController(episode, getBizMode(),
                binding.centerBarContainer, listener);
        this.components.add(centerBarPresenter);

        SubtitleController moreMenuController = new SubtitleController(binding.subtitleContainer,
                new SubtitleController.SubtitleCallback() {

                    @Override
                    public String getSwitchKey() {
                        // The key ends with the episode id, so it differs per episode; for
                        // episodeId 123 it is "scroll.message.switch.123".
                        return String.format("%s%s", "scroll.message.switch.", episodeId);
                    }

                    @Override
                    public void onSwitchChanged(String text, boolean isOpen) {
                        // Opening the switch shows the scroll messages; closing only hides them,
                        // and both cases are logged with the same orientation test as the speed
                        // panel.
                        if (isOpen) {
                            ToastUtils.show("滚动字幕已开启");
                            playerPanel.showScrollMessages();
                        } else {
                            ToastUtils.show("滚动字幕已关闭");
                            playerPanel.setScrollMessagesVisible(false);
                        }
                        AnalyticsLogger.log(episode,
                                "fb_course_live_click", "subtitle.switch",
                                getBizMode(), ViewHelper.isLandscape(orientation) ? 12 : 11);
                    }
                });
        // init runs before the controller is added to components and before bind below.
        moreMenuController.init();
        this.components.add(moreMenuController);

        // Takes every bar plus the mark list, so it must be built after all of them;
        // downloadPresenter may be null here.
        playerController = new PlayerControls(this, episodeViewModel,
                this.downloadPresenter, this, getBizMode(), topBarPresenter,
                bottomBarPresenter, centerBarPresenter, moreMenuController,
                markListComponent);
        // controlsCallback and scene are inherited; the top and bottom bars are bound to the
        // presenter only after PlayerControls exists, since bind takes both.
        moreMenuController.bind(playerController, this.controlsCallback, scene);

        topBarPresenter.bind(this.presenter, playerController);

        bottomBarPresenter.bind(this.presenter, playerController);

        // 手势处理
        layoutHelper = new ProgressController(binding.videoContainer, binding.progressContainer);
        this.components.add(layoutHelper);
        // Applied after every component, including the progress controller, has been created.
        applyOrientation(this.orientation);
        GestureDetector gestureHelper = new GestureDetector(binding.videoContainer,
                new GestureDetector.GestureListener() {
            // Per-listener state shared by the scroll and touch-up callbacks for one drag.
            public boolean isDragging = false;
            public long start = -1;

            @Override
            public boolean onSingleTap() {
                // The overlay is set to the opposite of the controls' visibility after the toggle,
                // and both events are logged only when the controls end up shown.
                playerController.toggle();
                if (playerController.isShowing()) {
                    // 此时显示，添加埋点
                    EventLogger.log(40011710L, "page", getPageName());
                }

                playerPanel.setOverlayVisible(!playerController.isShowing());

                if (playerController.isShowing()) {
                    // 此时显示，添加埋点
                    EventLogger.log(40011741L, "course", "回放课");
                }
                return true;
            }

            // 拖动屏幕，快进快退
            @Override
            public void onHorizontalScroll(float x) {
                // Only the first scroll of a drag tells the presenter a seek has begun.
                if (!isDragging) {
                    isDragging = true;
                    presenter.onSeekStart();
                }
                int dragTime = bottomBarPresenter.getMaxProgress();
                // A start of -1 means no position has been captured for this drag yet. onTouchUp
                // resets it to -1, so each drag measures from where it began.
                if (start == -1) {
                    start = bottomBarPresenter.getCurrentProgress();
                }
                // Each unit of x moves 180 progress units from the drag's start, then is clamped
                // to [0, max]; for example start 600 and x 0.5 give 690, while x -5 gives -300,
                // clamped to 0.
                int curTime = (int) (start + x * 180);
                if (curTime < 0) {
                    curTime = 0;
                }
                if (curTime > dragTime) {
                    curTime = dragTime;
                }
                // isAdd is true when the target is at or after the starting position.
                showProgressHint(dragTime, curTime, (curTime - start) >= 0);
                bottomBarPresenter.showSeekProgress(curTime, dragTime);
            }

            // 音量调节
            @Override
            public void onRightVerticalScroll(float y) {
                volumeHost.onScroll(y);
            }

            // 触摸抬起，seek到指定位置
            @Override
            public void onTouchUp() {
                // Volume and brightness overlays are hidden on every touch-up; a seek happens only
                // if a horizontal drag was in progress, to whatever the bottom bar now reports as
                // current progress.
                volumeHost.hide();
                brightnessHost.hide();
                if (isDragging) {
                    isDragging = false;
                    start = -1;
                    hideProgressHint();
                    presenter.seekTo(bottomBarPresenter.getCurrentProgress());
                }
            }

            @Override
            public boolean onDoubleTap() {
                // Consumes the double tap after restarting the presenter's progress timer.
                presenter.startProgressTimer();
                return true;
            }

            @Override
            public void onLeftVerticalScroll(float y) {
                brightnessHost.onScroll(y);
            }
        });
        gestureHelper.attach();
        // Obtained through ViewModelProvider, so it is scoped to this activity; each state change
        // reapplies panel open or closed, chat enabled or disabled, and expanded or collapsed, and
        // hides the input button again.
        playbackViewModel = new ViewModelProvider(this).get(PlaybackViewModel.class);
        playbackViewModel.getState().observe(this, new Observer<PlaybackViewModel.State>() {
            @Override
            public void onChanged(PlaybackViewModel.State state) {
                if (state.isPanelOpen()) {
                    onPanelOpened();
                } else {
                    onPanelClosed();
                }
                binding.messageView.setInputBtnVisible(false);
                if (state.isChatEnabled()) {
                    binding.messageView.enableChat();
                } else {
                    binding.messageView.disableChat();
                }

                if (state.isMessagesExpanded()) {
                    binding.messageView.expand();
                } else {
                    binding.messageView.collapse();
                }
            }
        });

        EpisodeDownloadMeta episodeDownloadMeta = DownloadMetaStore.get(kePrefix, episodeId);
        // Only a stored download meta with downloadMode 1 turns chat off and collapses messages;
        // when no meta is stored, the view model keeps its own state.
        if (episodeDownloadMeta != null && episodeDownloadMeta.downloadMode == 1) {
            playbackViewModel.setChatEnabled(false);
            playbackViewModel.setMessagesExpanded(false);
        }

        // 屏幕演示
        screenCastComponent = new ScreenCastComponent(this, this, binding.videoContainer, () -> {
            if (presenter != null) {
                presenter.onScreenCastStart();
            }
        });
        screenCastComponent.onResume();
    }

    /**
     * Back presses route here too, so the presenter always gets to hand its result over before the
     * activity closes, when it exists.
     */
    @Override
    public void finish() {
        if (presenter != null) {
            presenter.finishWithResult(OfflineActivity.this);
        }
        super.finish();
    }

    /**
     * Order is fixed: view models before views, and the ticket only after the presenter exists.
     */
    public void initPage() {
        initViewModels();
        initViews();
        applyTicket();
    }

    /**
     * Uses the last saved position for this episode; if the presenter rejects it, no dialog
     * appears, and cancelling simply leaves playback where it is.
     */
    public final void showResumeDialog() {
        final int seekPosition = ProgressUtil.getLastPosition(episode);
        if (!presenter.isValidPosition(ProgressUtil.getLastPosition(episode))) {
            return;
        }

        AlertDialog.Factory.create(this, getDialogManager(),
                "", "是否继续上一次的观看", "继续", "取消",
                true, new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        presenter.seekTo(seekPosition);
                    }
                }).show();
    }

    /**
     * Opens the ticket stored by onEpisodeLoaded.
     */
    public final void applyTicket() {
        if (presenter != null) {
            presenter.openMedia(ticket);
        }
    }

    /**
     * The config combines route fields with the loaded episode's replay data version and
     * episodeMeta, so this must run after onEpisodeLoaded stores them.
     */
    public void initReplayEngine() {
        EngineConfig replayParams = new EngineConfig(kePrefix, bizId, episodeId, episode.getReplayDataVersion(), bizType, bizId, episodeMeta);
        replayEngine = LiveStateManager.getInstance().createReplayEngine(this, FbAppConfig.getInstance().getProductId(),
                FbAppConfig.getInstance().getVersionName(), 0, replayParams);
        replayEngine.addCallbackListener(new CallbackListener() {
            @Override
            public void onSystemMessage(Message message) {
                // System messages reuse the chat path, so they also reach the panel, the message
                // list and the pinned-message check.
                onChatMessagedReceived(message);
            }

            @Override
            public void onTopMessageCanceled() {
                // 取消置顶
                binding.topMessageBar.setVisibility(View.GONE);
                playerPanel.setTopMessage(null);
            }

            @Override
            public void onDeviceEvent(int deviceType, boolean on, boolean live) {
                playerPanel.setVideoEnabled(live);
            }

            @Override
            public void onVideoYUV(int index, int percent, VideoYuv.Frame frame) {
                // Frames are forwarded to the panel without checking index or percent.
                playerPanel.renderFrame(frame);
            }

            @Override
            public void onChatMessagedReceived(Message message) {
                playerPanel.onChatMessage(message);

                // 文字消息添加一条消息
                binding.messageView.addMessage(message);

                // 如果是置顶消息
                if (1 == message.getMessageType()) {
                    // The background depends on user type 1, 4 or 14; any other user type leaves
                    // whatever background the bar already had.
                    switch (message.getUserType()) {
                        case 1:
                            binding.topMessageBar.setBackgroundColor(Color.parseColor("#F2FFF5F0"));
                            break;
                        case 4:
                            binding.topMessageBar.setBackgroundColor(Color.parseColor("#F2F4F7FF"));
                            break;
                        case 14:
                            binding.topMessageBar.setBackgroundColor(Color.parseColor("#F2FFF9F0"));
                            break;
                    }

                    binding.topMessageText.setText(ChatMessageUtils.format(false,
                            binding.topMessageText, message));
                    binding.topMessageBar.setVisibility(View.VISIBLE);

                    playerPanel.setTopMessage(message);
                }

            }

            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                // Video follows the teacher's video flag, and chat is disabled when everyone is
                // muted or the current user is banned, otherwise enabled.
                playerPanel.setVideoEnabled(roomInfo.isTeacherVideoOpened());
                // 全体用户禁言
                if (roomInfo.isBanAllMessage() || roomInfo.isUserChatBanned(UserSession.getInstance().getUserId())) {
                    binding.messageView.disableChat();
                } else {
                    binding.messageView.enableChat();
                }
            }
        });
    }

    /**
     * Both factories read the route fields and episode, so this runs only after onEpisodeLoaded
     * has set episode.
     */
    public void initViewModels() {
        EpisodeViewModel.Factory factory = new EpisodeViewModel.Factory(
                this.kePrefix, this.bizId, this.bizType, this.episode);
        this.episodeViewModel = new ViewModelProvider(this, factory)
                .get(EpisodeViewModel.class);

        MarkViewModel.Factory markModelFactory = new MarkViewModel.Factory(
                this.kePrefix, this.episodeId, this.bizId, this.bizType);
        getBaseActivity();
        markViewModel = new ViewModelProvider(this, markModelFactory)
                .get(MarkViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Screen casting gets first claim on the result; when it consumes it, the base class never
        // sees it.
        if (screenCastComponent != null && screenCastComponent.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Constant mode passed to the bars, mark list, presenter and analytics calls.
     */
    public int getBizMode() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page event is logged after the base class has finished creating the activity.
        EventLogger.log(40011740L, "course", "回放课");
    }

    @Override
    public void onConnecting() {
        // onConnecting, onEnterRoomFailed and onEnterRoomSuccess bracket entering the room:
        // loading is shown, then dismissed either for a fatal error or for the controls and the
        // resume dialog.
        showLoading(false);
    }

    @Override
    public void onEnterRoomFailed() {
        dismissLoading();
        showFatalError("进入教室失败，请稍后重试");
    }

    @Override
    public void hideProgressHint() {
        layoutHelper.hide();
    }

    @Override
    public void showProgressHint(long duration, long progress, boolean isAdd) {
        layoutHelper.show(progress, duration, isAdd);
    }

    @Override
    public void onEnterRoomSuccess() {
        dismissLoading();
        playerController.show();
        showResumeDialog();
    }

    @Override
    public void loadEpisode() {
        showLoading(false);
        // Shows loading until either callback dismisses it.
        VideoApi.loadEpisodeDataById(kePrefix, episodeId, bizId, bizType)
                .subscribe(new BaseObserver<Map<String, Object>>() {
            @Override
            public void onFailed(int status, Throwable throwable) {
                OfflineActivity.this.dismissLoading();
                String msg = "";
                // Only an ApiRspContentException supplies a message; any other failure logs and
                // shows an empty one.
                if (throwable instanceof ApiRspContentException) {
                    msg = ((ApiRspContentException) throwable).message;
                }
                MediaLogger.logLoadFailed(episodeId, msg);
                // The error page appears only when the common handler has not already dealt with
                // the status.
                if (!BaseObserver.handleCommonError(status, throwable)) {
                    OfflineActivity.this.showLoadError("数据加载失败", msg);
                }
            }

            @Override
            public void onSuccess(@NonNull Map<String, Object> map) {
                OfflineActivity.this.dismissLoading();
                // The map is keyed by each type's simple class name, and the three values are cast
                // directly.
                Episode episode = (Episode) map.get(Episode.class.getSimpleName());
                EpisodeMeta episodeMeta = (EpisodeMeta) map.get(EpisodeMeta.class.getSimpleName());
                Ticket ticket = (Ticket) map.get(Ticket.class.getSimpleName());
                onEpisodeLoaded(episode, episodeMeta, ticket);
                MediaLogger.logLoadSuccess(episodeId);
            }
        });
    }

    @Override
    public void onClassEnded() {
        // Not cancelable and with an empty negative text; closing the dialog in any way finishes
        // the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setDialogManager(getDialogManager());
        builder.setMessage("课程已结束");
        builder.setPositiveButton(R.string.ok);
        builder.setNegativeText("");
        builder.setCancelable(false);
        builder.setCallback(new AlertDialog.Callback() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Stores the loaded data before initReplayEngine and initPage read it; calling it again
     * rebuilds the engine and the whole page.
     */
    public void onEpisodeLoaded(@NonNull Episode episode,
                                @NonNull EpisodeMeta episodeMeta,
                                @NonNull Ticket ticket) {
        this.episode = episode;
        this.episodeMeta = episodeMeta;
        this.ticket = ticket;
        AnalyticsLogger.log(episode, "fb_course_livepage_show", null,
                getBizMode(), -1);
        initReplayEngine();
        initPage();
    }

    /**
     * Builds the presenter with this activity's biz mode and also routes play-state changes to the
     * playStateListener argument's onPlayStatusChanged.
     */
    public OfflinePlayerPresenter createPresenter(FbActivity context, ReplayEngine replayEngine,
                                                  PlayerPresenter.Host playerView,
                                                  PlayerPresenter.PlayerView playStateListener,
                                                  PlayerControls.Callback callback,
                                                  String kePrefix, long bizId,
                                                  int bizType, Episode episode,
                                                  Consumer<Integer> progressCallback) {
        OfflinePlayerPresenter presenter = new OfflinePlayerPresenter(context, replayEngine,
                this.getBizMode(), playerView, playStateListener, callback, kePrefix, bizId,
                bizType, episode, progressCallback);
        presenter.setPlayStateListener(playStateListener::onPlayStatusChanged);
        return presenter;
    }
}
