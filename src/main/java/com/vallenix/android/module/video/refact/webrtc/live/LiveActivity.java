/*
 * Runs the live-class screen: it checks that the user has a nickname, loads the episode and its
 * room ticket, then builds the live engine and every on-screen component and enters the room. A
 * successful load goes through onEpisodeLoaded, which stores the episode and ticket, creates the
 * engine and calls initLive; initLive builds the view models, then the views, then hands the
 * ticket to the player presenter. Most components take the shared episode, engine, page type and
 * orientation and are collected in components, while barPresenter ties the top, bottom, center and
 * subtitle bars together. Room callbacks toggle the loading state and bars, and the class-ended
 * callback sends the user to the episode comment page.
 */
package com.vallenix.android.module.video.refact.webrtc.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.EpisodeNode;
import com.vallenix.android.business.ke.data.NodeWrapper;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.ketang.presenter.KeTangExercisePresenter;
import com.vallenix.android.module.video.refact.webrtc.scramblemic.ScrambleMicHelper;
import com.vallenix.android.module.video.play.page.common.input.InputComponent;
import com.vallenix.android.module.video.play.page.common.lottery.LotteryComponent;
import com.vallenix.android.module.video.play.page.common.mark.MarkListComponent;
import com.vallenix.android.module.video.play.page.common.mark.MarkViewModel;
import com.vallenix.android.module.video.play.page.common.question.QuestionComponent;
import com.vallenix.android.module.video.play.page.common.shoppingcart.ShoppingCartBubbleComponent;
import com.vallenix.android.module.video.play.page.common.shoppingcart.ShoppingCartComponent;
import com.vallenix.android.module.video.play.page.webrtc.normal.BaseNormalActivity;
import com.vallenix.android.module.video.refact.common.EpisodeViewModel;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.LiveEngine;

import java.util.Map;

import unnamed.GuideDialog;
import unnamed.CollectionUtils;
import java.util.function.Consumer;
import unnamed.CourseNodeService;
import unnamed.ChatPanelCallbacks;
import unnamed.ChatPanelController;
import unnamed.ReplayMicViewFactory;
import unnamed.CenterBarController;
import unnamed.AnalyticsLogger;
import unnamed.CountdownComponent;
import unnamed.EngineParams;
import unnamed.NoticeComponent;
import unnamed.GestureDetector;
import unnamed.JsonUtils;

import unnamed.LiveBottomBarController;
import unnamed.LiveEngineObserver;
import unnamed.ReplayHelper;
import unnamed.LiveStateManager;
import unnamed.EpisodeUtils;
import unnamed.SessionStore;
import unnamed.MarkCallback;
import unnamed.MediaLogger;
import unnamed.NoteController;
import unnamed.ViewHelper;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ScreenshotUtils;
import unnamed.EventLogger;
import unnamed.StringUtils;
import unnamed.SubtitleController;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.VideoApi;
import androidx.lifecycle.ViewModelProvider;
import unnamed.EpisodeListComponent;

/**
 * Either pattern opens this page; kePrefix and episodeId are filled from the path segments of the
 * same name.
 */
@Route({"/webrtc/live/{kePrefix}/episode/{episodeId}",
        "/{kePrefix}/lecture/{bizId}/episode/{episodeId}/live"})
public class LiveActivity extends BaseNormalActivity {

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long episodeId;
    @RequestParam
    public long bizId;
    @RequestParam
    public int bizType;
    // When the route supplies an Episode, loadData loads by that object instead of by id;
    // onEpisodeLoaded later replaces it with the loaded episode.
    @RequestParam
    public Episode episode;
    // Passed on as redirectUrl to the comment page in onClassEnded, and only when the
    // CollectionUtils.isNotEmpty check passes.
    @RequestParam
    public String endClassRedirectUrl;

    public EpisodeViewModel episodeViewModel;
    public MarkViewModel markViewModel;
    // Null until createEngine runs after a successful load, which is why applyTeacherMute checks
    // it before use.
    public LiveEngine engine;

    // These component fields stay null until initViews runs, so callbacks that can fire earlier
    // check them first.
    public LivePlayerPresenter playerPresenter;
    public LivePlayerView playerView;
    public ChatPanelController messageComponent;
    public LiveBarPresenter barPresenter;
    public NoteController noteComponent;
    public LiveTopBar topBar;
    public LiveBottomBarController bottomBarComponent;
    // Both shopping-cart fields stay null unless initShoppingCart finds a sale position or episode
    // cards.
    public ShoppingCartComponent shoppingCartComponent;
    public ShoppingCartBubbleComponent shoppingCartBubbleComponent;
    // Only set when the episode has exercises; onActivityResult checks it for null.
    public KeTangExercisePresenter exercisePresenter;

    // Page type 1 is handed to most components and to every analytics log call in this class.
    public int getPageType() {
        return 1;
    }

    @Override
    public void onEnterRoomStart() {
        // Loading shown here is hidden again by onEnterRoomSuccess or onEnterRoomFailed.
        showLoading(false);
    }

    @Override
    public String getPageName() {
        return "lecture.live";
    }

    @Override
    public boolean checkBeforeLoad() {
        // With no nickname, the nickname editor opens for result under request code 201 and false
        // is returned; onActivityResult then checks the nickname again and either shows an error
        // or calls loadData itself.
        if (StringUtils.isEmpty(UserSession.getInstance().getNickname())) {
            getActivity();
            Router.getInstance().navigateForResult((android.content.Context) this, "/account/nick/edit?title=设置昵称", 201);
            return false;
        } else {
            return super.checkBeforeLoad();
        }
    }

    @Override
    public void loadData() {
        // Loading is shown here and hidden in both callbacks; the request loads by the Episode
        // object when one came with the route, otherwise by kePrefix, episodeId, bizId and
        // bizType.
        showLoading(false);
        (episode != null ? VideoApi.loadEpisodeData(kePrefix, episode) :
                VideoApi.loadEpisodeDataById(kePrefix, episodeId, bizId, bizType))
                .subscribe(new BaseObserver<Map<String, Object>>() {
                    @Override
                    public void onFailed(int errType, Throwable throwable) {
                        hideLoading();
                        String msg = throwable.getMessage();
                        MediaLogger.logLoadFailed(episodeId, msg);
                        // A general error is handled by BaseObserver.handleCommonError, and the
                        // page's own load error is shown only when that returns false.
                        if (!BaseObserver.handleCommonError(errType, throwable)) {
                            showLoadError("数据加载失败", msg);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> data) {
                        hideLoading();
                        // The result map is keyed by simple class names, so the entries are read
                        // under "Episode" and "Ticket".
                        Episode e = (Episode) data.get(Episode.class.getSimpleName());
                        Ticket t = (Ticket) data.get(Ticket.class.getSimpleName());
                        // This builds the whole page synchronously, so the success log is written
                        // only after setup has finished.
                        onEpisodeLoaded(e, t);
                        MediaLogger.logLoadSuccess(episodeId);
                    }
                });
    }

    @Override
    public void onEnterRoomSuccess() {
        hideLoading();
        // Bars are shown first, then the guide dialog is posted 50 ms later, anchored to the chat
        // view and three bottom-bar buttons; it is skipped if the chat view is not there.
        barPresenter.showBars();
        binding.videoContainer.postDelayed(() -> {
            if (messageComponent.getChatView() == null) {
                return;
            }
            new GuideDialog(this, messageComponent.getChatView(),
                    bottomBarComponent.findBarView(R.id.bottom_bar_video_switch),
                    bottomBarComponent.findBarView(R.id.bottom_bar_orientation_switch),
                    bottomBarComponent.findBarView(R.id.bottom_bar_full_screen_switch), null).show();
        }, 50L);
    }

    @Override
    public void onEnterRoomFailed() {
        hideLoading();
        // Only the loading state is cleared; the page stays open with a failure message.
        showFailMessage("进入教室失败，请稍后重试");
    }

    @Override
    public void initViews() {
        // The base initViews runs first because everything below attaches to binding containers.
        super.initViews();

        // The single input component is shared by the chat callbacks, the mark list and the
        // self-defined mark entry in the center bar.
        InputComponent inputComponent = new InputComponent(this, this.getWindow(), binding.inputContainer);
        components.add(inputComponent);

        // 顶部栏
        topBar = new LiveTopBar(this);
        topBar.setFavoriteVisible(episode.isCanFavorite());
        // The favorite state is observed before loadFavorite is called, so the loaded value
        // reaches the top bar's checked state.
        if (episode.isCanFavorite()) {
            episodeViewModel.favoriteState.observe(this, isFavorited -> topBar.setFavoriteChecked(isFavorited));
            episodeViewModel.loadFavorite();
        }
        ViewHelper.attachView(binding.topBarContainer, topBar);
        components.add(topBar);
        // 底栏
        bottomBarComponent = new LiveBottomBarController(episode, getPageType(),
                binding.bottomBarContainer, binding.chatContainer,
                isFull -> {
                    // The full-screen callback records controlsHidden before updateLayout, then
                    // hides player controls and the cart bubble when full; the bubble field is
                    // read when the callback runs and may be null because initShoppingCart creates
                    // it only for some episodes.
                    controlsHidden = isFull;
                    updateLayout(orientation);
                    playerView.setControlsVisible(!isFull);
                    ShoppingCartBubbleComponent shoppingCartBubbleComponent = this.shoppingCartBubbleComponent;
                    if (shoppingCartBubbleComponent != null) {
                        shoppingCartBubbleComponent.setBottomBarVisible(!isFull);
                    }
                });
        // Interactive episodes get a switch that calls applyTeacherMute and gets the current
        // landscape flag; others get the call with false and no callback.
        if (EpisodeUtils.isInteractive(episode)) {
            bottomBarComponent.setLiveTypeSwitch(ViewHelper.isLandscape(orientation), this::applyTeacherMute);  // 构建静音,视频开关
        } else {
            bottomBarComponent.setLiveTypeSwitch(false, null);
        }

        // The node request is asynchronous; its success handler checks barPresenter for null
        // because that field is only assigned further down this method.
        loadEpisodeNodes();
        components.add(bottomBarComponent);

        getActivity();

        // The player view must exist before the presenter, and playerSurface is taken from its
        // video container.
        playerView = new LivePlayerView(this, binding.videoContainer, binding.overlayContainer);
        playerSurface = playerView.getVideoContainer();
        // The presenter comes from the overridable createPlayerPresenter, and this activity is
        // passed as its host.
        playerPresenter = createPlayerPresenter(this, engine, episodeViewModel, this, // 直播间状态
                playerView, kePrefix, bizId, bizType, episode);

        // 麦控
        LiveMicPresenter micPresenter = new LiveMicPresenter(this, engine, this, playerView,
                episode, getPageType());

        if (EpisodeUtils.isInteractive(episode)){
            // The scramble-mic helper is attached only for interactive episodes.
            micPresenter.setScrambleMicHelper(new ScrambleMicHelper(this, engine, micPresenter));
        }
        // The same mic presenter is also handed to the chat panel below.
        playerView.setMicPresenter(micPresenter);
        components.add(playerView);

        // 消息
        LiveMessagePresenter messagePresenter = new LiveMessagePresenter(this, engine);
        // ChatPanelCallbacks reads episodeViewModel.episode, so initViewModels must have run
        // before initViews.
        messageComponent = new ChatPanelController(episode, getPageType(),
                messagePresenter, micPresenter,
                binding.bottomInputContainer, binding.chatContainer,
                new ChatPanelCallbacks(this, messagePresenter,
                        episodeViewModel.episode, getPageType(), inputComponent),
                new ReplayMicViewFactory(this));
        components.add(messageComponent);

        // Called after playerView and messageComponent exist so both receive the cart click
        // listener; initShoppingCart also checks them for null.
        initShoppingCart();
        QuestionComponent questionModule = new QuestionComponent(this, binding.questionContainer);
        questionModule.setPresenter(new LiveQuestionPresenter(this, engine, questionModule));
        components.add(questionModule);

        noteComponent = new NoteController(this, binding.noteView);
        components.add(noteComponent);

        // Text entered from the mark list is passed to the note controller together with kePrefix
        // and the episode.
        MarkListComponent markListComp = new MarkListComponent(this, getPageType(),
                kePrefix,
                episode, binding.markListView,
                playerView,
                inputComponent, null,
                content -> {
                    noteComponent.openNote(kePrefix, episode, content);
                });

        // Mark buttons add marks of type 2 for doubt, 1 for key point and 3 for a self-defined
        // note, each with the player's current episode mode and playback time.
        CenterBarController centerBar = new CenterBarController(episode, getPageType(), binding.centerBarContainer,
                new CenterBarController.CenterBarListener() {

                    @Override
                    public void onMainClick() {
                        barPresenter.hideBars();
                    }

                    @Override
                    public void onDoubtClick() {
                        int currentEpisodeMode = playerView.getEpisodeMode();
                        long currentTime = playerPresenter.getCurrentTime();
                        markViewModel.addMark(2, currentEpisodeMode, currentTime);
                    }

                    @Override
                    public void onKeypointClick() {
                        int currentEpisodeMode = playerView.getEpisodeMode();
                        long currentTime = playerPresenter.getCurrentTime();
                        markViewModel.addMark(1, currentEpisodeMode, currentTime);
                    }

                    @Override
                    public void onLockChanged(boolean locked) {
                        // Locking hides the bars and shows lockMask over the page; unlocking
                        // removes the mask.
                        barPresenter.hideBars();
                        binding.lockMask.setVisibility(locked ? View.VISIBLE : View.GONE);
                        ToastUtils.show(locked ? "屏幕已锁定" : "屏幕已解锁");
                    }

                    @Override
                    public void onSelfDefinedClick() {
                        final int currentEpisodeMode = playerView.getEpisodeMode();
                        // The time is taken when the button is tapped, so the note mark keeps that
                        // time even if typing takes longer; canMark decides whether marking is
                        // allowed and otherwise a toast says not to mark too often.
                        long currentTime = playerPresenter.getCurrentTime();
                        if (markViewModel.canMark(currentTime)) {
                            inputComponent.showInput(250, content -> {
                                markViewModel.addNoteMark(3, currentEpisodeMode,
                                        currentTime, content, new MarkCallback(this));
                            });
                        } else {
                            ToastUtils.show("不要频繁标记");
                        }
                    }

                    @Override
                    public void onScreenshotClick() {
                        ScreenshotUtils.saveScreenshot(getActivity());
                    }

                });
        components.add(centerBar);

        SubtitleController subtitleComponent = new SubtitleController(binding.subtitleContainer,
                new SubtitleController.SubtitleCallback() {
                    @Override
                    public String getSwitchKey() {
                        // The switch setting is kept per episode: episode 42 gives the key
                        // "scroll.message.switch.42".
                        return String.format("%s%s", "scroll.message.switch.", episodeId);
                    }

                    @Override
                    public void onSwitchChanged(String key, boolean scroll) {
                        if (scroll) {
                            ToastUtils.show("滚动字幕已开启");
                            playerView.startScrollMessage();
                        } else {
                            ToastUtils.show("滚动字幕已关闭");
                            playerView.hideScrollMessage(false);
                        }
                        // Like the other click logs here, the last value is 12 in landscape and 11
                        // in portrait.
                        AnalyticsLogger.log(episode, "fb_course_live_click", "subtitle.switch",
                                getPageType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
                    }
                });
        // init runs before the component is added and before bind gives it the bar presenter.
        subtitleComponent.init();
        components.add(subtitleComponent);

        // The bar presenter is built only after every bar it drives exists, and is then handed
        // back to the top bar, bottom bar and subtitle controller.
        barPresenter = new LiveBarPresenter(this, episodeViewModel, engine, this,
                getPageType(),
                topBar, bottomBarComponent,
                centerBar, subtitleComponent, markListComp);
        topBar.withPresenter(barPresenter);
        bottomBarComponent.setPresenter(barPresenter);
        subtitleComponent.bind(barPresenter, controlsCallback, scene);
        barPresenter.init();
        // Bars start hidden here and are shown by onEnterRoomSuccess.
        barPresenter.hideBars();

        // The exercise presenter needs topBar and engine, both set by this point.
        initExercise(episode);

        CountdownComponent countdownComponent = new CountdownComponent(getPageType(),
                episode, engine, binding.overlayContainer);
        components.add(countdownComponent);
        LotteryComponent lotteryComponent = new LotteryComponent(getPageType(), episode, engine, binding.overlayContainer);
        components.add(lotteryComponent);
        // Tapping the notice shows the bars, and the callback returns true.
        NoticeComponent externalFuncComponent = new NoticeComponent(this, episode,
                topBar.getExternalFuncContainer(), binding.overlayContainer, () -> {
            barPresenter.showBars();
            return true;
        });
        components.add(externalFuncComponent);
        // Orientation is applied once all components have been added.
        applyOrientation(orientation);

        // 手势监听
        new GestureDetector(binding.videoContainer,
                new GestureDetector.GestureListener() {
                    @Override
                    public void onTouchUp() {
                        // Lifting the finger hides both the brightness and volume indicators.
                        brightnessHost.hide();
                        volumeHost.hide();
                    }

                    // Horizontal scrolls are ignored on this page.
                    @Override
                    public void onHorizontalScroll(float distance) {
                    }

                    @Override
                    public boolean onDoubleTap() {
                        // Returning false leaves double taps unhandled by this listener.
                        return false;
                    }

                    @Override
                    public void onRightVerticalScroll(float distance) {
                        // A vertical scroll on the right side changes volume and one on the left
                        // changes brightness.
                        volumeHost.onScroll(distance);
                    }

                    @Override
                    public boolean onSingleTap() {
                        // A single tap toggles the bars and logs the event only when they end up
                        // showing.
                        barPresenter.toggleBars();
                        if (barPresenter.isBarsShowing()) {
                            EventLogger.log(40011710L, "page", getPageName());
                        }
                        return true;
                    }

                    @Override
                    public void onLeftVerticalScroll(float distance) {
                        brightnessHost.onScroll(distance);
                    }
                }).attach();
        // The launch intent is passed in together with the episode, route fields and true.
        ReplayHelper.handleLaunch(episode, kePrefix, bizType, bizId,
                true, getIntent());
        // The observer is created for its side effects and no reference to it is kept.
        new LiveEngineObserver(this, getDialogManager(), engine, bottomBarComponent);
    }

    @Override
    public boolean interceptBackPressed() {
        // Whether a back press is intercepted is decided by the bottom bar.
        return bottomBarComponent.interceptEvent();
    }

    // Order matters: initViews reads episodeViewModel, and bindTicket needs the playerPresenter
    // that initViews creates.
    public void initLive() {
        initViewModels();
        initViews();
        bindTicket();
    }

    public final void bindTicket() {
        // Uses the ticket stored by onEpisodeLoaded.
        playerPresenter.enterRoom(ticket);
    }

    public BaseEngine getEngine() {
        return engine;
    }

    public void createEngine() {
        // The engine is built with the app's product id, version name, 0 and the engine parameters
        // serialized to JSON.
        engine = LiveStateManager.getInstance().createLiveEngine(this,
                FbAppConfig.getInstance().getProductId(), FbAppConfig.getInstance().getVersionName(), 0,
                JsonUtils.toJson(EngineParams.get()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The note component sees every touch first; if it consumes it, the normal dispatch is
        // skipped, and before initViews the null check lets touches pass through.
        if (noteComponent != null && noteComponent.interceptTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void initViewModels() {
        EpisodeViewModel.Factory args = new EpisodeViewModel.Factory(kePrefix, bizId, bizType, episode);
        // The episode view model is scoped to this activity, while the mark view model is scoped
        // to getActivity().
        episodeViewModel = new ViewModelProvider(this, args).get(EpisodeViewModel.class);
        // The mark view model is keyed by episodeId, while the episode view model gets the Episode
        // object.
        MarkViewModel.Factory argsMark = new MarkViewModel.Factory(kePrefix, episodeId, bizId, bizType);
        markViewModel = new ViewModelProvider(getActivity(),
                argsMark).get(MarkViewModel.class);
    }

    public void onEpisodeLoaded(@NonNull Episode episode, @NonNull Ticket ticket) {
        // Episode and ticket are stored before the engine exists, and the engine is created before
        // initLive because the components built there take it.
        this.episode = episode;
        this.ticket = ticket;
        AnalyticsLogger.log(episode, "fb_course_livepage_show", null, getPageType(), -1);
        createEngine();
        initLive();
    }

    public LivePlayerPresenter createPlayerPresenter(FbActivity activity, LiveEngine engine,
                                                     EpisodeViewModel episodeViewModel,
                                                     PlayerPresenter.Host stateCallback,
                                                     LivePlayerPresenter.PlayerUi renderRequester,
                                                     String kePrefix, long bizId, int bizType,
                                                     Episode episode) {
        // Subclasses can override this factory to supply a different player presenter.
        return new LivePlayerPresenter(activity, engine, getPageType(),
                episodeViewModel, stateCallback,
                renderRequester, kePrefix, bizId, bizType, episode);
    }

    public void applyTeacherMute(boolean mute) {
        // The mute flag is handed to setVideoEnabled unchanged, then, once room info exists, the
        // media filter is set for the speaker in the large view.
        playerView.setVideoEnabled(mute);
        if (engine != null && engine.getRoomInfo() != null) {
            RoomInfo roomInfo = engine.getRoomInfo();
            Speaker speaker = null;
            // When the large view's uid is the teacher's, the teacher speaker is used; otherwise
            // the speaker is looked up by that uid, and nothing is filtered if none is found.
            if (roomInfo.getLargeUid() == roomInfo.getTeacherId()) {
                speaker = roomInfo.getTeacherSpeaker();
            } else {
                speaker = roomInfo.getSpeakerByUid(roomInfo.getLargeUid());
            }
            if (speaker != null) {
                // The filter takes the inverted flag: mute true calls filterMedia(id, false,
                // false).
                engine.filterMedia(speaker.getId(), false, !mute);
            }
        }
    }

    public void loadEpisodeNodes() {
        // Only a response with children creates the episode list and wires the bottom-bar click; a
        // null or empty list leaves the click unset, and failures go to the base observer.
        CourseNodeService.getInstance().getEpisodeNodes(kePrefix, episodeId, bizId, bizType).subscribe(new BaseRspObserver<NodeWrapper<EpisodeNode>>(this) {
            @Override
            public void onFailed(int errType, Throwable throwable) {
                super.onFailed(errType, throwable);

            }

            @Override
            public void onSuccess(@NonNull NodeWrapper<EpisodeNode> episodeNodeNodeWrapper) {
                if (episodeNodeNodeWrapper != null && !CollectionUtils.isEmpty(episodeNodeNodeWrapper.getChildren())) {
                    EpisodeListComponent listComponent = new EpisodeListComponent(getActivity(), binding.episodeListContainer, getPageType(), kePrefix, episode, episodeNodeNodeWrapper);
                    if (bottomBarComponent != null) {
                        bottomBarComponent.setClickListener(new Consumer<Void>() {
                            @Override
                            public void accept(Void o) {
                                // Each click logs the selection, opens the list and hides the bars
                                // if the bar presenter exists.
                                AnalyticsLogger.log(episode, "fb_course_live_click", "select.course", getPageType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
                                listComponent.show();
                                if (barPresenter != null) {
                                    barPresenter.hideBars();
                                }

                            }
                        });
                    }
                }

            }
        });

    }


    @Override
    public void onClassEnded() {
        // The end-of-class dialog cannot be cancelled, so the user has to go through its dismiss
        // handling.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.dialogManager(getDialogManager());
        builder.message("课程已结束");
        builder.positiveButton(R.string.ok);
        builder.negativeButton("");
        builder.cancelable(false);
        builder.listener(new AlertDialog.Listener() {
            @Override
            public void onDismiss() {
                RouteRequest.RouteRequestBuilder requestBuilder = new RouteRequest.RouteRequestBuilder();
                // With kePrefix "abc" and episode 42 the target is "/abc/episode/comment/edit/42";
                // episode, biz type, biz id and "live" as source are added as parameters.
                requestBuilder.url(String.format("/%s/episode/comment/edit/%s", kePrefix, episodeId));
                requestBuilder.addParam("baseEpisode", episode);
                requestBuilder.addParam("bizType", episode.getBizType());
                requestBuilder.addParam("bizId", episode.getBizId());
                requestBuilder.addParam("from", "live");
                if (CollectionUtils.isNotEmpty(endClassRedirectUrl)) {
                    requestBuilder.addParam("redirectUrl", endClassRedirectUrl);
                }
                Router router = Router.getInstance();
                BaseActivity baseActivity = getActivity();
                router.navigate(baseActivity, requestBuilder.build());
                // The page finishes 300 ms after navigation starts, posted on the overlay
                // container.
                binding.overlayContainer.postDelayed(() -> finish(), 300);
            }
        });
        builder.create().show();
    }

    public void initExercise(@NonNull Episode episode) {
        // Only episodes with exercises get a presenter; result code 526 in onActivityResult
        // reports a finished exercise to it.
        if (EpisodeUtils.hasExercise(episode)) {
            getActivity();
            exercisePresenter = new KeTangExercisePresenter(this, topBar,
                    ViewHelper.isLandscape(orientation),
                    binding.exerciseContainer,
                    episodeId, bizId, bizType, true, engine);
            components.add(exercisePresenter);
        }
    }

    public void initShoppingCart() {
        // The cart is set up only when the episode shows a sale position or has episode cards.
        if (episode.isShowSalePosition() || episode.hasEpisodeCards()) {
            shoppingCartBubbleComponent = new ShoppingCartBubbleComponent(this, engine, episode, kePrefix, binding.getRoot(),
                    R.id.bottom_bar_shopping_cart, R.id.shopping_cart_fullscreen_cart, needShow -> {
                // The bubble appears on the player view when needShow is true and in the chat
                // panel otherwise.
                if (needShow) {
                    playerView.showShoppingCartBubble();
                } else {
                    messageComponent.showShoppingCartBubble();
                }
            });

            components.add(shoppingCartBubbleComponent);

            shoppingCartComponent = new ShoppingCartComponent(getActivity(), getPageType(), kePrefix, episode, null);
            Consumer<Void> clickShoppingCartListener = o -> {
                // The cart button toggles the panel; opening it logs a click and shows it over the
                // overlay in landscape or in the side bar in portrait, and in landscape also hides
                // the bars.
                if (shoppingCartComponent.isShowing()) {
                    shoppingCartComponent.dismiss();
                } else {
                    AnalyticsLogger.log(episode, "fb_course_live_click", "buy.course.new", getPageType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
                    shoppingCartComponent.show(ViewHelper.isLandscape(orientation), ViewHelper.isLandscape(orientation) ? binding.overlayContainer : binding.sideBarContainer);
                    if (ViewHelper.isLandscape(orientation)) {
                        if (barPresenter != null) {
                            barPresenter.hideBars();
                        }
                    }
                }
            };
            if (messageComponent != null) {
                messageComponent.setShoppingCartClickListener(clickShoppingCartListener);
            }
            if (playerView != null) {
                playerView.setShoppingCartClickListener(clickShoppingCartListener);
            }
            components.add(shoppingCartComponent);

            // The cart exposure is logged once, when the cart is set up.
            AnalyticsLogger.log(episode, "fb_course_live_show", "buy.course.new", getPageType(), ViewHelper.isLandscape(orientation) ? 12 : 11);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 201 comes from the nickname editor and 526 from an exercise; every other
        // code goes to the base class.
        switch (requestCode) {
            case 201:
                if (StringUtils.isEmpty(UserSession.getInstance().getNickname())) {
                    showLoadError("没有设置昵称", null);
                } else {
                    loadData();
                }
                break;
            case 526:
                // Only RESULT_OK marks the exercise finished; other result codes are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    if (exercisePresenter != null) {
                        exercisePresenter.onExerciseFinished();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back asks for confirmation and finishes only on the positive button; in
        // portrait the default back handling runs.
        if (ViewHelper.isLandscape(orientation)) {
            AlertDialog alertDialog = AlertDialog.Factory.create(this,
                    getDialogManager(), "", "当前教室正在直播，确定离开吗？", "确认",
                    "返回", true, new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            finish();
                        }
                    });
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.log(40011712L, "page", getPageName());
        // The course prefix and episode id are stored in the session under "course" and
        // "episode_id".
        SessionStore.put("course", kePrefix);
        SessionStore.put("episode_id", episodeId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume marks the live state as in the foreground.
        LiveStateManager.getInstance().setInBackground(false);
    }

    @Override
    public void onDestroy() {
        // Leaving the room releases its engine, which then asks the room for nothing more.
        if (playerPresenter != null) {
            // The presenter is null when the page closes before the episode has loaded.
            playerPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCameraStateChanged(boolean isCameraOn) {
        // When the bottom bar's live-type switch is enabled, it shows the camera state; otherwise
        // isCameraOn goes straight to applyTeacherMute as the mute flag.
        if (bottomBarComponent != null && bottomBarComponent.isLiveTypeEnabled()) {
            bottomBarComponent.setVideoOn(isCameraOn);
        } else {
            applyTeacherMute(isCameraOn);
        }
    }

}
