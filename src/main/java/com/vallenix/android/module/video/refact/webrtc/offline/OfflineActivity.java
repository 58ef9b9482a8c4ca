/*
 * Runs the replay page for one recorded episode and assembles its player, chat, marks, notes,
 * exercises, subtitles and gesture seeking around a single ReplayEngine. When loadData's request
 * succeeds, onEpisodeLoaded stores the episode, its meta and its ticket, then builds the engine,
 * then the view models, then the views, and starts playback with the ticket; each step reads what
 * the one before it set. Most UI pieces are added to the inherited components list, and callbacks
 * between them go through fields such as offlinePlayerPresenter and playerControls, which are read
 * when the callback runs. finish releases the presenter and pauses the engine before closing.
 */
package com.vallenix.android.module.video.refact.webrtc.offline;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.EpisodeNode;
import com.vallenix.android.business.ke.data.NodeWrapper;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.ketang.presenter.KeTangExercisePresenter;
import com.vallenix.android.module.video.refact.webrtc.scramblemic.ScrambleMicHelper;
import com.vallenix.android.module.video.play.page.common.chat.msg.MessagePresenter;
import com.vallenix.android.module.video.play.page.common.download.DownloadPresenter;
import com.vallenix.android.module.video.play.page.common.input.InputComponent;
import com.vallenix.android.module.video.play.page.common.mark.MarkListComponent;
import com.vallenix.android.module.video.play.page.common.mark.MarkViewModel;
import com.vallenix.android.module.video.play.page.common.question.QuestionComponent;
import com.vallenix.android.module.video.play.page.common.question.ReplayQuestionComponent;
import com.vallenix.android.module.video.play.page.common.question.ReplayQuestionPresenter;
import com.vallenix.android.module.video.play.page.common.screencast.ScreenCastComponent;
import com.vallenix.android.module.video.play.page.webrtc.normal.BaseNormalActivity;
import com.vallenix.android.module.video.refact.common.EpisodeViewModel;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.ReplayEngine;

import java.util.Arrays;
import java.util.Map;

import unnamed.EngineConfig;
import unnamed.EpisodeUtils;
import unnamed.OfflineCallback;
import unnamed.ReplayHelper;
import unnamed.MarkCallback;
import unnamed.LiveStateManager;
import unnamed.PlayerControls;
import java.util.function.Consumer;
import unnamed.AnalyticsLogger;
import unnamed.BottomBarController;
import unnamed.SpeedUtil;
import unnamed.CourseNodeService;
import unnamed.TopBarController;
import unnamed.SpeedConstants;
import unnamed.GuideDialog;
import unnamed.ProgressUtil;
import unnamed.ChatCallbacks;
import unnamed.VideoApi;
import unnamed.ReplayMicViewFactory;
import unnamed.NoticeComponent;
import unnamed.FloatArrayUtils;
import unnamed.ReplayInfoComponent;
import unnamed.EngineHelper;
import androidx.lifecycle.ViewModelProvider;
import unnamed.MediaLogger;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewHelper;
import unnamed.SessionStore;
import unnamed.CenterBarController;
import unnamed.ChatPanelController;
import unnamed.CollectionUtils;
import unnamed.ScreenshotUtils;
import unnamed.EpisodeListComponent;
import unnamed.ProgressController;
import unnamed.SubtitleController;
import unnamed.EventLogger;
import unnamed.NoteController;
import unnamed.GestureDetector;

/**
 * Either route opens this page; bizId is only filled by the second pattern, and bizType, episode
 * and downloadEnable come from request parameters.
 */
@Route({"/webrtc/offline/{kePrefix}/episode/{episodeId}",
        "/{kePrefix}/lecture/{bizId}/episode/{episodeId}/video"
})
public class OfflineActivity extends BaseNormalActivity {

    @PathVariable public String kePrefix;
    @PathVariable public long episodeId;
    @PathVariable
    public long bizId;
    @RequestParam public int bizType;
    // Null when the page is opened only by id; loadData then fetches by episodeId, and
    // onEpisodeLoaded replaces this field with the loaded Episode.
    @RequestParam public Episode episode;
    // Defaults to true, so the download button appears unless the caller turns it off; when false,
    // downloadPresenter stays null.
    @RequestParam public boolean downloadEnable = true;

    // Null until createEngine runs inside onEpisodeLoaded; every presenter built in initViews
    // receives this instance, so the engine must exist before initViews.
    public ReplayEngine engine;
    public EpisodeMeta episodeMeta;

    public MessagePresenter messagePresenter;
    public MarkViewModel markViewModel;

    public PlayerControls playerControls;
    public OfflinePlayerPresenter offlinePlayerPresenter;
    public OfflinePlayerView offlinePlayerView;
    public BottomBarController bottomBarController;
    public EpisodeViewModel episodeViewModel;
    public NoteController noteController;
    public TopBarController topBarController;
    public DownloadPresenter downloadPresenter;

    public ChatPanelController chatPanelController;
    public ReplayMicPresenter replayMicPresenter;
    public ProgressController progressController;

    public ScreenCastComponent screenCastComponent;

    public EpisodeListComponent episodeListComponent;

    // Builds every UI component, connects them and adds them to components; it dereferences
    // episode and episodeViewModel, so it needs onEpisodeLoaded and createViewModels to have run
    // first.
    @Override
    public void initViews() {
        super.initViews();
        // Kept as a local because the mark list and the custom-note click both reuse this input
        // component.
        InputComponent inputComponent = new InputComponent(this, getWindow(), binding.inputContainer);
        components.add(inputComponent);

        topBarController = new TopBarController(binding.topBarContainer);
        topBarController.setTitle(episode.getTitle());
        topBarController.setFavoriteVisible(episode.isCanFavorite());
        // Favorite state is observed before loadFavorite is called, so the first loaded value also
        // reaches the top bar.
        if (episode.isCanFavorite()) {
            episodeViewModel.favoriteState.observe(this,
                    topBarController::setFavorite);
            episodeViewModel.loadFavorite();
        }
        if (downloadEnable) {
            topBarController.setDownloadVisible(true);
            downloadPresenter = new DownloadPresenter(this, topBarController, kePrefix, episode);
            // The download button's initial state comes from the presenter's stored state for this
            // kePrefix and episode id.
            topBarController.setDownloadStatus(downloadPresenter.getDownloadState(kePrefix, episode.getId()));
        } else {
            topBarController.setDownloadVisible(false);
        }
        components.add(topBarController);
        bottomBarController = new BottomBarController(episode, getPageType(), binding.bottomBarContainer,
                binding.sideBarContainer, this, v -> {
            EventLogger.log(40011723L);
            if (ViewHelper.isLandscape(orientation)) {
                // The panel lists the values from FloatArrayUtils.copyOf(SpeedConstants.SPEEDS)
                // sorted ascending, and the current presenter speed is passed in alongside them.
                float[] availableSpeeds = FloatArrayUtils.copyOf(SpeedConstants.SPEEDS);
                Arrays.sort(availableSpeeds);
                binding.speedPanel.setData(availableSpeeds, offlinePlayerPresenter.getPlaybackSpeed(), s -> {
                    offlinePlayerPresenter.setPlaybackSpeed(s);
                    binding.speedPanel.setVisibility(View.GONE);
                    String action;
                    // Exact float comparison works here because 1.0, 1.25, 1.5, 1.75, 2.0 and 3.0
                    // are exactly representable; any other chosen speed leaves action empty, so no
                    // click event is logged.
                    if (s == 1.0f) {
                        action = "speed1.0";
                    } else if (s == 1.25f) {
                        action = "speed1.25";
                    } else if (s == 1.5f) {
                        action = "speed1.5";
                    } else if (s == 1.75f) {
                        action = "speed1.75";
                    } else if (s == 2.0f) {
                        action = "speed2.0";
                    } else if (s == 3.0f) {
                        action = "speed3.0";
                    } else {
                        action = "";
                    }
                    if (!StringUtils.isEmpty(action)) {
                        // The last argument is 12 in landscape and 11 otherwise; the same choice
                        // is made for every analytics event on this page.
                        AnalyticsLogger.logEvent(episode, "fb_course_live_click", action,
                                getPageType(),
                                ViewHelper.isLandscape(orientation)
                                        ? 12 : 11);
                    }
                });
                AnalyticsLogger.logEvent(episode, "fb_course_live_show", "倍速侧边栏",
                        getPageType(),
                        ViewHelper.isLandscape(orientation)
                                ? 12 : 11);
                binding.speedPanel.setVisibility(View.VISIBLE);
            } else {
                // Portrait mode has no panel: each tap replaces the speed with SpeedUtil.next of
                // the current speed.
                offlinePlayerPresenter.setPlaybackSpeed(SpeedUtil.next(offlinePlayerPresenter.getPlaybackSpeed()));
            }
        }, muted -> {
            this.muted = !muted;
            updateLayout(orientation);
            offlinePlayerView.setVideoEnabled(!muted);
        });
        // Only interactive episodes get a working traffic-saving switch, told the current
        // landscape state and wired to applyTrafficSaving; others get false and no callback.
        if (EpisodeUtils.isInteractive(episode)) {
            bottomBarController.setupTrafficSaving(
                    ViewHelper.isLandscape(orientation),
                    this::applyTrafficSaving);
        } else {
            bottomBarController.setupTrafficSaving(false, null);
        }
        components.add(bottomBarController);

        // Starts the asynchronous node request early; the episode list and its select button are
        // only wired up once the response arrives.
        loadCourseNodes();

        offlinePlayerView = new OfflinePlayerView(getActivity(), binding.videoContainer);
        // The inherited playerSurface field is set from the view before the presenter is built.
        playerSurface = offlinePlayerView.getPlayerSurface();

        // Passes this activity as the player host and the bottom bar as the controls callback;
        // createPresenter can be overridden to supply another presenter.
        offlinePlayerPresenter = createPresenter(this, engine, this,
                offlinePlayerView, bottomBarController, kePrefix, bizId, bizType, episode, s -> {
                    // messagePresenter is created a few steps later, so this null check covers
                    // progress reports that could arrive before it exists.
                    if (messagePresenter != null) {
                        messagePresenter.refresh();
                    }
                });


        replayMicPresenter = new ReplayMicPresenter(this, engine,
                this, offlinePlayerView, episode, getPageType());
        // Scramble-mic support is added only for interactive episodes, matching the traffic-saving
        // rule above.
        if (EpisodeUtils.isInteractive(episode)) {
            replayMicPresenter.setScrambleMicHelper(new ScrambleMicHelper(this, engine,
                    replayMicPresenter));
        }
        // The player view keeps a reference to the mic presenter built just above.
        offlinePlayerView.setMicPresenter(replayMicPresenter);

        components.add(offlinePlayerView);

        messagePresenter = new MessagePresenter(this, engine);

        chatPanelController = new ChatPanelController(
                episode,
                getPageType(),
                messagePresenter,
                replayMicPresenter,
                binding.sideBarContainer,
                binding.chatContainer,
                new ChatCallbacks(this, messagePresenter, episode),
                new ReplayMicViewFactory(this));
        components.add(chatPanelController);

        // The question view and its presenter hold each other: the presenter is built with the
        // view, then set on it.
        QuestionComponent questionComponent = new ReplayQuestionComponent(this, binding.questionContainer);
        ReplayQuestionPresenter replayQuestionPresenter = new ReplayQuestionPresenter(this, engine,
                questionComponent);
        questionComponent.setPresenter(replayQuestionPresenter);

        components.add(questionComponent);

        noteController = new NoteController(getActivity(), binding.noteView);
        components.add(noteController);

        // The mark list's seek callback receives a time in milliseconds; the note callback opens
        // the note editor for that mark.
        MarkListComponent markListComponent = new MarkListComponent(
                getActivity(),
                getPageType(),
                kePrefix,
                episode,
                binding.markListView,
                offlinePlayerView,
                inputComponent,
                time -> {
                    if (offlinePlayerPresenter != null) {
                        // Integer division drops the sub-second part: a mark at 125400 ms seeks to
                        // 125.
                        int seconds = (int) (time / 1000);
                        offlinePlayerPresenter.seekTo(seconds);
                    }
                }, note -> {
            noteController.openNote(kePrefix, episode, note);
        });

        // The listener's methods read playerControls, markViewModel and the presenter when
        // clicked, so playerControls can still be assigned later in this method.
        CenterBarController centerBarController = new CenterBarController(
                episode,
                getPageType(),
                binding.centerBarContainer,
                new CenterBarController.CenterBarListener() {
                    @Override
                    public void onMainClick() {
                        playerControls.hide();
                    }

                    @Override
                    public void onDoubtClick() {
                        // Question marks use type 2 and key-point marks type 1, each stamped with
                        // the current question id and the presenter's current position.
                        markViewModel.addMark(2, offlinePlayerView.getQuestionFixedId(),
                                offlinePlayerPresenter.getCurrentPosition());
                    }

                    @Override
                    public void onKeypointClick() {
                        markViewModel.addMark(1, offlinePlayerView.getQuestionFixedId(),
                                offlinePlayerPresenter.getCurrentPosition());
                    }

                    @Override
                    public void onLockChanged(boolean isLockScreen) {
                        playerControls.hide();
                        binding.lockMask.setVisibility(isLockScreen ? View.VISIBLE : View.GONE);
                        ToastUtils.show(isLockScreen ? "屏幕已锁定" : "屏幕已解锁");
                    }

                    @Override
                    public void onScreenshotClick() {
                        ScreenshotUtils.saveScreenshot(OfflineActivity.this.getActivity());
                    }

                    @Override
                    public void onSelfDefinedClick() {
                        // The question id and position are captured at click time, so the note is
                        // anchored where the user tapped even if playback moves while typing.
                        int questionFixedId = offlinePlayerView.getQuestionFixedId();
                        long point = offlinePlayerPresenter.getCurrentPosition();
                        // canMark gates the position; when it refuses, only a toast is shown and
                        // no input opens.
                        if (markViewModel.canMark(point)) {
                            inputComponent.showInput(250, s ->
                                    markViewModel.addNoteMark(3,
                                    questionFixedId,
                                            point,
                                            s, new MarkCallback(this)));
                        } else {
                            ToastUtils.show("不要频繁标记");
                        }
                    }
                });
        components.add(centerBarController);

        // Turning the switch on shows the scrolling messages and turning it off hides them, with a
        // toast and an analytics event either way.
        SubtitleController subtitleController = new SubtitleController(binding.subtitleContainer,
                new SubtitleController.SubtitleCallback() {
            @Override
            public void onSwitchChanged(String collection, boolean isChecked) {
                if (isChecked) {
                    ToastUtils.show("滚动字幕已开启");
                    offlinePlayerView.showScrollMessages();
                } else {
                    ToastUtils.show("滚动字幕已关闭");
                    offlinePlayerView.setScrollMessagesVisible(false);
                }
                AnalyticsLogger.logEvent(episode, "fb_course_live_click", "subtitle.switch",
                        getPageType(),
                        ViewHelper.isLandscape(orientation)
                                        ? 12 : 11);
            }

            @Override
            public String getSwitchKey() {
                // Per-episode key: for episodeId 42 this returns "scroll.message.switch.42".
                return String.format("%s%s", "scroll.message.switch.", episodeId);
            }
        });
        subtitleController.init();
        components.add(subtitleController);

        // Built after all the bars because it takes them as arguments; downloadPresenter is null
        // here when downloads are disabled.
        playerControls = new PlayerControls(this, episodeViewModel, downloadPresenter, this, getPageType(),
                topBarController, bottomBarController, centerBarController, subtitleController, markListComponent);
        subtitleController.bind(playerControls, controlsCallback, scene);

        // The top and bottom bars are bound only now that both the presenter and playerControls
        // exist, and the controls start hidden.
        topBarController.bind(offlinePlayerPresenter, playerControls);
        bottomBarController.bind(offlinePlayerPresenter, playerControls);
        playerControls.hide();

        // Adds the exercise panel when the episode has exercises; it uses the orientation at this
        // moment.
        showSideInfo(episode, topBarController);

        ReplayInfoComponent infoComponent = new ReplayInfoComponent(getPageType(), episode, engine,
                binding.overlayContainer);
        components.add(infoComponent);

        // The notice's callback shows the player controls and returns true.
        NoticeComponent noticeComponent = new NoticeComponent(this,
                episode,
                topBarController.getExternalFuncContainer(),
                binding.overlayContainer,
                () -> {
                    playerControls.show();
                    return true;
                });
        components.add(noticeComponent);

        progressController = new ProgressController(binding.videoContainer, binding.overlayContainer);
        components.add(progressController);

        // The current orientation is applied before the gesture detector is attached to the video
        // container.
        applyOrientation(orientation);
        new GestureDetector(binding.videoContainer,
                new GestureDetector.GestureListener() {

                    // This state lives across the scroll events of one swipe: seeking marks that a
                    // seek has begun, and startProgress holds the progress at its first scroll
                    // event.
                    boolean seeking = false;
                    long startProgress = -1;

                    @Override
                    public boolean onDoubleTap() {
                        offlinePlayerPresenter.togglePlay();
                        return true;
                    }

                    @Override
                    public boolean onSingleTap() {
                        playerControls.toggle();
                        if (playerControls.isShowing()) {
                            EventLogger.log(40011710L, "page", getPageName());
                        }
                        return true;
                    }

                    @Override
                    public void onLeftVerticalScroll(float yRatio) {
                        brightnessHost.onScroll(yRatio);
                    }

                    @Override
                    public void onRightVerticalScroll(float yRatio) {
                        volumeHost.onScroll(yRatio);
                    }

                    @Override
                    public void onHorizontalScroll(float xRatio) {
                        // onSeekStart fires once per swipe, on its first horizontal scroll event.
                        if (!seeking) {
                            seeking = true;
                            offlinePlayerPresenter.onSeekStart();
                        }
                        int max = bottomBarController.getMaxProgress();
                        // -1 marks "no start captured yet", so a swipe that begins at position 0
                        // keeps it as its start.
                        if (startProgress == -1) {
                            startProgress = bottomBarController.getCurrentProgress();
                        }

                        // A swipe across the whole width moves 180 progress units: from start 100
                        // with xRatio 0.5 the target is 190, and with xRatio -1 it is -80, which
                        // is clamped to 0 below.
                        int tempPosition = (int) (startProgress + xRatio * 180 * 1.0f);
                        if (tempPosition < 0) {
                            tempPosition = 0;
                        }
                        if (tempPosition > max) {
                            tempPosition = max;
                        }
                        // The direction flag counts zero movement as forward, because the
                        // difference is tested with >= 0.
                        onProgress(max, tempPosition, tempPosition - startProgress >= 0);
                        bottomBarController.showSeekProgress(tempPosition, max);
                    }

                    @Override
                    public void onTouchUp() {
                        // The volume and brightness overlays are hidden on every release, whether
                        // or not a seek took place.
                        volumeHost.hide();
                        brightnessHost.hide();
                        // Resetting seeking and startProgress makes the next swipe start over from
                        // the then-current progress.
                        if (seeking) {
                            seeking = false;
                            startProgress = -1;
                            hideProgress();
                            // The seek goes to the progress the bottom bar reports at release, not
                            // to the last tempPosition computed here.
                            offlinePlayerPresenter.seekTo(bottomBarController.getCurrentProgress());
                        }
                    }
                }).attach();

        ReplayHelper.handleLaunch(episode, kePrefix, bizType, bizId, false, getIntent());

        // The cast component's callback tells the presenter when casting starts; the null check
        // covers the case where no presenter exists.
        screenCastComponent = new ScreenCastComponent(this, this, binding.videoContainer, () -> {
            if (offlinePlayerPresenter != null) {
                offlinePlayerPresenter.onScreenCastStart();
            }
        });
        // onResume is called right away, so the cast component becomes active as soon as the views
        // are built.
        screenCastComponent.onResume();
    }

    // Must run before initViews, which observes episodeViewModel; the mark model is fetched with
    // getActivity() as its ViewModelProvider owner, and the episode model with this.
    public void createViewModels() {
        EpisodeViewModel.Factory factory = new EpisodeViewModel.Factory(kePrefix, bizId, bizType, episode);
        episodeViewModel = (new ViewModelProvider(this, factory)).get(EpisodeViewModel.class);

        MarkViewModel.Factory markFactory = new MarkViewModel.Factory(kePrefix, episodeId, bizId, bizType);
        markViewModel = (new ViewModelProvider(getActivity(), markFactory)).get(MarkViewModel.class);
    }

    // An empty or missing node list leaves episodeListComponent null, so no select-episode handler
    // is set and onReplayFinished cannot play a next episode.
    public void loadCourseNodes() {
        CourseNodeService
                .getInstance()
                .getEpisodeNodes(kePrefix, episodeId, bizId, bizType)
                .subscribe(new BaseRspObserver<NodeWrapper<EpisodeNode>>(this) {
                    @Override
                    public void onFailed(int code, Throwable t) {
                        super.onFailed(code, t);
                    }

                    @Override
                    public void onSuccess(@NonNull NodeWrapper<EpisodeNode> nodeWrapper) {
                        if (nodeWrapper == null || CollectionUtils.isEmpty(nodeWrapper.getChildren())) {
                            return;
                        }
                        episodeListComponent = new EpisodeListComponent(OfflineActivity.this.getActivity(),
                                binding.episodeListContainer, getPageType(), kePrefix, episode, nodeWrapper);

                        // episode选集列表
                        if (bottomBarController != null) {
                            // The bottom bar's select button logs a click, opens the episode list
                            // and hides the player controls if they exist.
                            bottomBarController.setOnSelectEpisodeClick(new Consumer<Void>() {
                                @Override
                                public void accept(Void input) {
                                    AnalyticsLogger.logEvent(episode, "fb_course_live_click",
                                            "select.course",
                                            getPageType(),
                                            ViewHelper.isLandscape(orientation)
                                                    ? 12 : 11);

                                    episodeListComponent.show();
                                    if (playerControls != null) {
                                        playerControls.hide();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public boolean interceptBackPressed() {
        return bottomBarController.handleBackPressed();
    }

    // The exercise presenter is created only when EpisodeUtils.hasExercise is true, and it is
    // given the top bar plus the orientation at call time.
    public void showSideInfo(@NonNull Episode episode, TopBarController topBarController) {
        if (EpisodeUtils.hasExercise(episode)) {
            boolean isLandscape = ViewHelper.isLandscape(orientation);

            // 课堂习题
            KeTangExercisePresenter presenter = new KeTangExercisePresenter(
                    getActivity(), topBarController, isLandscape,
                    binding.exerciseContainer,
                    episodeId,
                    bizId,
                    bizType, false, engine);
            components.add(presenter);
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return "lecture.play";
    }

    // Loads by the passed Episode when there is one, or by ids otherwise; either call yields a map
    // keyed by simple class names.
    @Override
    public void loadData() {
        showLoading(false);
        (episode != null
                ? VideoApi.loadEpisodeData(kePrefix, episode)
                : VideoApi.loadEpisodeDataById(
                kePrefix,
                episodeId,
                bizId,
                bizType))
                .subscribe(new BaseObserver<Map<String, Object>>() {
                    @Override
                    public void onFailed(int code, Throwable error) {
                        OfflineActivity.this.hideLoading();
                        String errMsg = error.getMessage();
                        MediaLogger.logLoadFailed(episodeId, errMsg);
                        // The error page appears only when the shared handler does not take the
                        // error itself, and the load log gets the error message in both cases.
                        if (!BaseObserver.handleCommonError(code, error)) {
                            OfflineActivity.this.showLoadError("数据加载失败", errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> data) {
                        OfflineActivity.this.hideLoading();
                        // Each value is taken from the map under its class's simple name and cast;
                        // onEpisodeLoaded then runs the whole page setup.
                        Episode episode = (Episode) data.get(Episode.class.getSimpleName());
                        EpisodeMeta episodeMeta =
                                (EpisodeMeta) data.get(EpisodeMeta.class.getSimpleName());
                        Ticket ticket = (Ticket) data.get(Ticket.class.getSimpleName());
                        OfflineActivity.this.onEpisodeLoaded(episode, episodeMeta, ticket);
                        MediaLogger.logLoadSuccess(episodeId);
                    }
                }
        );
    }

    @Override
    public void onEnterRoomFailed() {
        hideLoading();
        showFailMessage("进入教室失败，请稍后重试");
    }

    public BaseEngine getEngine() {
        return engine;
    }

    // The guide dialog is posted 50 ms later, and showResumeDialog is passed to it as the
    // follow-up callback; without a chat view, the resume prompt shows directly instead.
    @Override
    public void onEnterRoomSuccess() {
        hideLoading();
        playerControls.show();

        if (GuideDialog.shouldShow()) {
            binding.videoContainer.postDelayed(() -> {
                if (chatPanelController.getChatView() == null) {
                    showResumeDialog();
                    return;
                }
                new GuideDialog(this, chatPanelController.getChatView(),
                        bottomBarController.findView(R.id.bottom_bar_video_switch),
                        bottomBarController.findView(R.id.bottom_bar_orientation_switch),
                        bottomBarController.findView(R.id.bottom_bar_full_screen_switch),
                        this::showResumeDialog).show();
            }, 50L);
        } else {
            showResumeDialog();
        }
    }

    // Asks only when the presenter says the saved position can be resumed; confirming seeks to the
    // position read when this method started.
    public final void showResumeDialog() {
        int lastProgress = ProgressUtil.getLastPosition(episode);
        if (offlinePlayerPresenter.canResume(ProgressUtil.getLastPosition(episode))) {
            AlertDialog.Factory.create(this, getDialogManager(), "", "是否继续上一次的观看",
                    "继续", "取消", true, new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            offlinePlayerPresenter.seekTo(lastProgress);
                        }
                    }).show();
        }
    }

    // The note controller sees each touch first and swallows the ones it intercepts, before the
    // gesture detector or any other view gets them.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (noteController != null && noteController.interceptTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onProgress(long total, long position,
            boolean forward) {
        // The overlay shows total, position and direction; the gesture listener calls this while
        // swiping.
        progressController.show(total, position, forward);
    }

    @Override
    public void hideProgress() {
        progressController.hide();
    }

    // The fixed type passed to every bar, component and analytics event on this page.
    public int getPageType() {
        return 2;
    }

    // Reads episode and episodeMeta, so it must run after onEpisodeLoaded has stored them; bizId
    // is passed twice in the config.
    public void createEngine() {
        EngineConfig engineConfig = new EngineConfig(
                kePrefix, bizId, episodeId, episode.getReplayDataVersion(), bizType, bizId, episodeMeta);
        engine = LiveStateManager.getInstance().createReplayEngine(
                this,
                FbAppConfig.getInstance().getProductId(), FbAppConfig.getInstance().getVersionName(),
                0,
                engineConfig);
    }

    // The order matters: view models before views, since initViews observes episodeViewModel, and
    // views before startPlayer, since it needs offlinePlayerPresenter.
    public void initPage() {
        createViewModels();
        initViews();
        startPlayer();
    }

    // Stores the loaded data before createEngine and initPage read it; ticket is the inherited
    // field startPlayer hands to the presenter.
    public void onEpisodeLoaded(
            @NonNull Episode episode,
            @NonNull EpisodeMeta episodeMeta,
            @NonNull Ticket ticket) {
        this.episode = episode;
        this.episodeMeta = episodeMeta;
        this.ticket = ticket;
        AnalyticsLogger.logEvent(episode, "fb_course_livepage_show",
                null,
                getPageType(),
                -1);
        createEngine();
        initPage();
        // Hands hooks to the overload below only after initPage, so the callbacks can read
        // progress from, and pause, a presenter that already exists.
        onEpisodeLoaded(episode, new OfflineCallback() {
            @Override
            public long getPlayProgressMillis() {
                return offlinePlayerPresenter.getPlayProgressMillis();
            }

            @Override
            public void pausePlayback() {
                offlinePlayerPresenter.pausePlayback();
            }
        });
    }

    /** The room is up for the episode: a room that adds parts of its own (a class's exercises) adds them here. */
    public void onEpisodeLoaded(@NonNull Episode episode, OfflineCallback offlineCallback) {
    }

    /** The panel over the replay where a part of the room shows its content. */
    public ViewGroup getContentContainer() {
        return binding.exerciseContainer;
    }

    // The overridable factory for the player presenter; the returned presenter sends play-state
    // changes to the player view's onPlayStatusChanged.
    public OfflinePlayerPresenter createPresenter(FbActivity activity,
            ReplayEngine engine,
            PlayerPresenter.Host playerControl,
            PlayerPresenter.PlayerView playerView,
            PlayerControls.Callback controlsCallback,
            String kePrefix,
            long bizId,
            int bizType,
            Episode episode,
            Consumer<Integer> progressCallback) {
        OfflinePlayerPresenter presenter = new OfflinePlayerPresenter(activity, engine,
                getPageType(), playerControl, playerView, controlsCallback, kePrefix, bizId, bizType, episode,
                progressCallback);
        presenter.setPlayStateListener(playerView::onPlayStatusChanged);
        return presenter;
    }

    // When the episode list can play the next episode after episodeId, that takes over; otherwise
    // a dialog that cannot be cancelled ends the page once it is dismissed.
    @Override
    public void onReplayFinished() {
        if (episodeListComponent != null && episodeListComponent.playNext(episodeId)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setDialogManager(getDialogManager());
        builder.setMessage("课程回放已结束");
        builder.setPositiveButton("返回列表");
        builder.setNegativeButton("");
        builder.setCancelable(false);
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onDismiss() {
                OfflineActivity.this.finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void onBuffering() {
        showLoading(false);
    }

    // The argument means video on: it shows the large video, sets the engine's traffic-saving mode
    // to the inverse, and enables engine video only when the large uid has a speaker.
    public void applyTrafficSaving(boolean enable) {
        offlinePlayerView.showLargeVideo(enable);

        if (engine != null) {
            engine.enterVideoTrafficSavingMode(!enable);
        }
        if (engine != null && engine.getRoomInfo() != null) {
            RoomInfo roomInfo = engine.getRoomInfo();

            // The speaker lookup uses getTeacherSpeaker when the large uid is the teacher, and
            // getSpeakerByUid otherwise; with no speaker, engine video is left unchanged.
            if ((roomInfo.getLargeUid() == roomInfo.getTeacherId()
                    ? roomInfo.getTeacherSpeaker()
                    : roomInfo.getSpeakerByUid(roomInfo.getLargeUid())) != null) {
                EngineHelper.setVideoEnabled(engine, enable);
                // Only when the video style is 4 does the mic presenter's large video follow the
                // switch.
                if (roomInfo.getVideoStyle() == 4) {
                    if (replayMicPresenter != null) {
                        replayMicPresenter.setLargeVideoVisible(enable);
                    }
                }
            }
        }
    }

    // While the bottom bar's traffic saving is enabled, the switch goes through the bar's
    // setTrafficSaving instead of calling applyTrafficSaving directly.
    @Override
    public void onVideoSwitch(boolean enable) {
        if (bottomBarController != null && bottomBarController.isTrafficSavingEnabled()) {
            bottomBarController.setTrafficSaving(enable);
        } else {
            applyTrafficSaving(enable);
        }
    }

    // Releases the presenter first, then pauses the engine only if it is not already released, and
    // only then lets the activity close.
    @Override
    public void finish() {
        if (offlinePlayerPresenter != null) {
            offlinePlayerPresenter.release(this);
        }
        if (engine != null && !engine.isRelease()) {
            engine.pause();
        }
        super.finish();
    }

    // Without a presenter, for example before initViews, this does nothing; otherwise playback
    // starts with the stored ticket.
    public void startPlayer() {
        if (offlinePlayerPresenter != null) {
            offlinePlayerPresenter.start(ticket);
        }
    }

    // Landscape back closes the page at once; portrait goes through onBackInPortrait.
    @Override
    public void onBackPressed() {
        if (ViewHelper.isLandscape(orientation)) {
            finish();
        } else {
            onBackInPortrait();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The cast component gets first look at activity results, and those it handles stop here.
        if (screenCastComponent != null && screenCastComponent.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Logs the page view and stores kePrefix and episodeId in the session store for this page.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventLogger.log(40011712L, "page",
                getPageName());
        SessionStore.put("course", kePrefix);
        SessionStore.put("episode_id", episodeId);
    }
}
