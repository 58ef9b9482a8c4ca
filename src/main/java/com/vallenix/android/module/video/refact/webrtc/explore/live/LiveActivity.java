/*
 * Runs a routed live-class screen: it makes sure the user has a nickname, loads the episode and
 * its ticket, and then builds the engine, view models and UI before entering the room. Control
 * flows from checkBeforeLoad, or from onActivityResult after the nickname screen, to loadEpisode.
 * From there it goes to onEpisodeLoaded, then initEngine, then initAll, which runs initViewModels,
 * initViews and refreshPlayer in that order. Engine callbacks push chat, pinned messages, ban
 * state, room info and video frames into the player view and the message panel. LiveViewModel
 * state drives orientation, bottom-bar expansion and the message panel, and the end of the class
 * leads to the comment editor.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.play.page.common.input.InputComponent;
import com.vallenix.android.module.video.play.page.common.mark.MarkListComponent;
import com.vallenix.android.module.video.play.page.common.mark.MarkViewModel;
import com.vallenix.android.module.video.play.page.webrtc.green.BaseGreenActivity;
import com.vallenix.android.module.video.refact.common.EpisodeViewModel;
import com.vallenix.android.module.video.refact.webrtc.explore.view.message.ExploreMessageView;
import com.vallenix.android.module.video.refact.webrtc.live.LiveBarPresenter;
import com.vallenix.android.module.video.refact.webrtc.live.LivePlayerPresenter;
import com.vallenix.android.module.video.refact.webrtc.live.LivePlayerView;
import com.vallenix.android.module.video.refact.webrtc.live.LiveTopBar;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.truman.data.Ticket;
import unnamed.VideoYuv;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

import java.util.Map;

import unnamed.RouteRequest;
import unnamed.LiveStateManager;
import unnamed.JsonUtils;
import unnamed.CollectionUtils;
import unnamed.EngineParams;
import unnamed.AnalyticsLogger;
import unnamed.ChatMessageUtils;
import unnamed.Router;
import androidx.lifecycle.Observer;
import unnamed.VideoApi;
import androidx.lifecycle.ViewModelProvider;
import unnamed.UserSession;
import unnamed.MediaLogger;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewHelper;
import unnamed.CenterBarController;
import unnamed.ScreenshotUtils;
import unnamed.EventLogger;
import unnamed.GestureDetector;
import unnamed.MarkCallback;
import unnamed.LiveViewModel;
import unnamed.SubtitleController;
import com.vallenix.android.retrofit.observer.BaseObserver;

@Route({"/webrtc/live/explore/{kePrefix}/episode/{episodeId}"})
public class LiveActivity extends BaseGreenActivity {
    // Request code for the nickname editor, which checkBeforeLoad starts. onActivityResult reacts
    // only to this code.
    private static final int REQUEST_NICKNAME = 201;

    // The router fills kePrefix and episodeId from the path segments of the route pattern, and
    // bizId, bizType and endClassRedirectUrl from request parameters.
    @PathVariable
    public String kePrefix;
    @PathVariable
    public long episodeId;
    @RequestParam
    public long bizId;
    @RequestParam
    public int bizType;
    // Read only in onClassEnded, where it is forwarded to the comment page when it is not empty.
    @RequestParam
    public String endClassRedirectUrl;

    // Assigned in initEngine before initAll runs, then handed to both presenters and used by the
    // message input to send chat.
    public LiveEngine liveEngine;
    public EpisodeViewModel episodeViewModel;
    // Stays null until the end of initViews, and onBackPressed branches on that.
    public LiveViewModel liveViewModel;
    public MarkViewModel markViewModel;
    // Null until initViews builds it. refreshPlayer and onDestroy both check for null before using
    // it.
    public LivePlayerPresenter playerPresenter;
    public LiveBarPresenter barPresenter;
    // The player view. The engine callbacks, gestures, the center bar, the subtitle switch and the
    // mark list all share it.
    public LivePlayerView controller;

    @Override
    public boolean checkBeforeLoad() {
        if (StringUtils.isEmpty(UserSession.getInstance().getNickname())) {
            Router router = Router.getInstance();
            getBaseActivity();
            router.navigateForResult((android.content.Context) this, "/account/nick/edit?title=设置昵称", REQUEST_NICKNAME);
            return false;
        }
        return super.checkBeforeLoad();
    }

    @Override
    public void loadEpisode() {
        showLoading(false);
        VideoApi.loadEpisodeDataById(kePrefix, episodeId, bizId, bizType).subscribe(new BaseObserver<Map<String, Object>>() {
            @Override
            public void onFailed(int i, Throwable throwable) {
                LiveActivity.this.dismissLoading();
                // Stays empty for any failure other than ApiRspContentException, so the log and
                // the dialog then carry an empty detail.
                String msg = "";
                if (throwable instanceof ApiRspContentException) {
                    msg = ((ApiRspContentException) throwable).message;
                }
                MediaLogger.logLoadFailed(episodeId, msg);
                // The dialog appears only when the common handler has not already handled the failure.
                if (!BaseObserver.handleCommonError(i, throwable)) {
                    showLoadError("数据加载失败", msg);
                }
            }

            @Override
            public void onSuccess(@NonNull Map<String, Object> response) {
                LiveActivity.this.dismissLoading();
                // The response map is keyed by simple class names, so the episode and the ticket
                // are looked up under the names of their own classes.
                Episode episode = (Episode) response.get(Episode.class.getSimpleName());
                Ticket ticket = (Ticket) response.get(Ticket.class.getSimpleName());
                // The load-success log is written only after onEpisodeLoaded has built the whole
                // screen.
                onEpisodeLoaded(episode, ticket);
                MediaLogger.logLoadSuccess(episodeId);
            }
        });
    }

    @Override
    public void onEnterRoomFailed() {
        dismissLoading();
        showFatalError("进入教室失败，请稍后重试");
    }

    @Override
    public void onConnecting() {
        // do nothing
    }

    @Override
    public void initViews() {
        super.initViews();

        Window window = getWindow();
        // input component
        InputComponent inputComponent = new InputComponent(this, window, binding.inputContainer);
        components.add(inputComponent);

        // top bar component
        LiveTopBar topBar = new LiveTopBar(this);
        // The favorite button shows only when the episode allows it. Favorite state is observed
        // and loaded only in that case.
        topBar.setFavoriteVisible(episode.isCanFavorite());
        if (episode.isCanFavorite()) {
            episodeViewModel.favoriteState.observe(this, topBar::setFavoriteChecked);
            episodeViewModel.loadFavorite();
        }
        ViewHelper.attachView(binding.topBarContainer, topBar);
        components.add(topBar);

        // bottom bar component
        LiveBottomBarView.Callback bottomBarListener = new LiveBottomBarView.Callback() {

        };
        // The bottom bar gets an empty callback. Its expanded state is set later from
        // LiveViewModel state.
        LiveBottomBarView bottomBar = new LiveBottomBarView(this, this, binding.bottomBarContainer, bottomBarListener);
        components.add(bottomBar);

        // message view
        ExploreMessageView.Delegate messageViewListener = new ExploreMessageView.Delegate() {
            @Override
            public void onInputClick() {
                // Text typed here is trimmed by ChatMessageUtils before sending.
                inputComponent.showInput(140,
                        text -> liveEngine.sendChatMessage(ChatMessageUtils.toSendText(text)));
                EventLogger.log(40011745L);
            }

            @Override
            public void onClose() {
                // Closing the panel collapses the chat beside the video.
                liveViewModel.setChatExpanded(false);
                binding.messageView.dismiss();
            }

            @Override
            public void onOpenChanged(boolean unread) {
                // The panel's open flag is passed straight to setChatExpanded, and the bottom bar
                // expansion follows it through the state observer.
                liveViewModel.setChatExpanded(unread);
            }

            @Override
            public boolean isInputEnabled() {
                return true;
            }
        };

        getBaseActivity();
        // The player view must exist before the player presenter, which takes it as an argument.
        controller = new LivePlayerView(this, binding.videoContainer, binding.overlayContainer);

        // The presenter gets the engine, the episode view model, the route fields and the loaded
        // episode, so initEngine and initViewModels must already have run.
        playerPresenter = new LivePlayerPresenter(this, liveEngine, getCourseType(),
                episodeViewModel, this, controller, kePrefix, bizId, bizType, episode);
        // Player controls start hidden. The main click, the self-defined click or a single tap
        // that hides the bars reveals them.
        controller.setControlsVisible(false);
        binding.messageView.setDelegate(messageViewListener);


        SubtitleController.SubtitleCallback switchListener = new SubtitleController.SubtitleCallback() {
            @Override
            public void onSwitchChanged(String switchKey, boolean open) {
                // open true starts the scrolling messages on the player view, and false hides
                // them. Each case shows its own toast.
                if (open) {
                    ToastUtils.show("滚动字幕已开启");
                    controller.startScrollMessage();
                } else {
                    ToastUtils.show("滚动字幕已关闭");
                    controller.hideScrollMessage(false);
                }
                // The last argument is 12 in landscape and 11 otherwise.
                AnalyticsLogger.log(episode, "fb_course_live_click",
                        "subtitle.switch",
                        getCourseType(),
                        ViewHelper.isLandscape(orientation) ? 12 : 11);
            }

            @Override
            public String getSwitchKey() {
                // The switch key holds a separate state for each episode. For example, episodeId
                // 42 gives the key "scroll.message.switch.42".
                return String.format("%s%s", "scroll.message.switch.", episodeId);
            }
        };
        // init is called before the menu is registered. bind is called later, once barPresenter
        // exists.
        SubtitleController moreMenu = new SubtitleController(binding.subtitleContainer, switchListener);
        moreMenu.init();
        components.add(moreMenu);

        getBaseActivity();
        // The mark list shares the player view and the input component, and its last two arguments
        // are null.
        MarkListComponent markListComponent = new MarkListComponent(this, getCourseType(), kePrefix, episode,
                binding.markListView, controller, inputComponent, null, null);

        CenterBarController.CenterBarListener centerBarListener =
                new CenterBarController.CenterBarListener() {

                    @Override
                    public void onMainClick() {
                        barPresenter.hideBars();
                        controller.setControlsVisible(true);
                    }

                    @Override
                    public void onDoubtClick() {
                        // The doubt and keypoint clicks record a mark at the player's current time
                        // in the current episode mode. They differ only in the first argument, 2
                        // or 1. The note mark below uses 3.
                        int courseMode = controller.getEpisodeMode();
                        long curPos = playerPresenter.getCurrentTime();
                        markViewModel.addMark(2, courseMode, curPos);
                    }

                    @Override
                    public void onKeypointClick() {
                        int courseMode = controller.getEpisodeMode();
                        long curPos = playerPresenter.getCurrentTime();
                        markViewModel.addMark(1, courseMode, curPos);
                    }

                    @Override
                    public void onLockChanged(boolean locked) {
                        // Any lock change hides the bars first, so the bars never stay over the
                        // lock mask.
                        barPresenter.hideBars();
                        // The lock mask is shown only while the screen is locked.
                        binding.lockMask.setVisibility(locked ? View.VISIBLE : View.GONE);
                        ToastUtils.show(locked ? "屏幕已锁定" : "屏幕已解锁");
                    }

                    @Override
                    public void onScreenshotClick() {
                        getBaseActivity();
                        // Passes the activity itself as the source of the screenshot.
                        ScreenshotUtils.saveScreenshot(LiveActivity.this);
                    }

                    @Override
                    public void onSelfDefinedClick() {
                        controller.setControlsVisible(true);
                        int courseMode = controller.getEpisodeMode();
                        long curPos = playerPresenter.getCurrentTime();
                        // canMark gates marks by position. When it refuses, no input box opens and only
                        // the "too frequent" toast is shown.
                        if (markViewModel.canMark(curPos)) {
                            inputComponent.showInput(250, (content)
                                    -> markViewModel.addNoteMark(3, courseMode,
                                    curPos, content, new MarkCallback(this)));
                        } else {
                            ToastUtils.show("不要频繁标记");
                        }
                    }
                };
        // Gets the episode and the course type along with its container and listener, and is
        // registered like the other components.
        CenterBarController centerBarController =
                new CenterBarController(episode, getCourseType(), binding.centerBarContainer, centerBarListener);
        components.add(centerBarController);

        // The bar presenter coordinates the top, bottom and center bars, the subtitle menu and the
        // mark list. The top bar and the menu receive it after construction, and init runs only
        // after both are bound.
        barPresenter = new LiveBarPresenter(this, episodeViewModel, liveEngine, this,
                getCourseType(), topBar, bottomBar, centerBarController, moreMenu, markListComponent);
        topBar.withPresenter(barPresenter);
        moreMenu.bind(barPresenter, controlsCallback, scene);
        barPresenter.init();
        // Applies the current orientation once all bars exist.
        applyOrientation(orientation);

        GestureDetector.GestureListener gestureListener = new GestureDetector.GestureListener() {

            @Override
            public boolean onDoubleTap() {
                return false;
            }

            @Override
            public void onTouchUp() {
                // Lifting the finger hides both the brightness and the volume overlays, which the
                // left and right vertical scrolls show.
                brightnessHost.hide();
                volumeHost.hide();
            }

            @Override
            public void onHorizontalScroll(float y) {

            }

            @Override
            public void onRightVerticalScroll(float y) {
                volumeHost.onScroll(y);
            }

            @Override
            public boolean onSingleTap() {
                // The bars toggle first. The player view's controls then get the negation of the
                // bars' state after the toggle, and the statistic fires only when the bars show.
                // Returning true marks the tap as handled.
                barPresenter.toggleBars();
                // Example: the bars are hidden before a tap. toggleBars shows them, the controls
                // become hidden and the event is logged. A second tap hides the bars, shows the
                // controls and logs nothing.
                controller.setControlsVisible(!barPresenter.isBarsShowing());
                if (barPresenter.isBarsShowing()) {
                    EventLogger.log(40011741L, "course", "直播课");
                }
                return true;
            }

            @Override
            public void onLeftVerticalScroll(float factor) {
                brightnessHost.onScroll(factor);
            }
        };
        // Gestures are read on the video container only.
        GestureDetector gestureDetector = new GestureDetector(binding.videoContainer, gestureListener);
        gestureDetector.attach();

        // The view model is created at the end of initViews. The message delegate and onBackPressed
        // read it, so they depend on initViews having run.
        liveViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        liveViewModel.getState().observe(this, new Observer<LiveViewModel.State>() {
            @Override
            public void onChanged(LiveViewModel.State m) {
                // Each emission reapplies the whole state: orientation, bottom-bar expansion, then
                // the panel. When the panel opens, onPanelOpened runs before expand. When it
                // closes, collapse runs before onPanelClosed.
                if (m.isLandscape()) {
                    switchToLandscape();
                } else {
                    switchToPortrait();
                }
                bottomBar.setExpanded(m.isChatExpanded());
                if (m.isMessagesShown()) {
                    onPanelOpened();
                    binding.messageView.expand();
                } else {
                    binding.messageView.collapse();
                    onPanelClosed();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the nickname editor, the nickname is checked again. If it is still empty, a
        // load error is shown. Otherwise loadEpisode is called directly, skipping checkBeforeLoad.
        if (REQUEST_NICKNAME == requestCode) {
            if (StringUtils.isEmpty(UserSession.getInstance().getNickname())) {
                showLoadError("没有设置昵称", null);
            } else {
                loadEpisode();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. In landscape the activity finishes only after the
        // user confirms. Otherwise back turns the page to landscape, or finishes before initViews has run.
        if (ViewHelper.isLandscape(orientation)) {
            // Non-landscape back with an existing view model calls setLandscape(true). The state
            // observer then switches the page to landscape instead of leaving.
            AlertDialog.Factory.create(this, getDialogManager(), "",
                    "当前教室正在直播，确定离开吗？",
                    "确认", "返回", true,
                    new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            finish();
                        }
                    })
                    .show();
        } else if (liveViewModel != null) {
            liveViewModel.setLandscape(true);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the page-open event after the base activity has been created.
        EventLogger.log(40011740L, "course", "直播课");
    }

    @Override
    public void onDestroy() {
        // Leaving the room releases its engine, which then asks the room for nothing more.
        if (playerPresenter != null) {
            // Runs before super.onDestroy. The null check covers an activity destroyed before
            // initViews.
            playerPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClassEnded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.dialogManager(getDialogManager());
        builder.message("课程已结束");
        builder.positiveButton(R.string.ok);
        builder.negativeButton("");
        builder.cancelable(false);
        builder.listener(new AlertDialog.Listener() {

            @Override
            public void onDismiss() {
                RouteRequest.RouteRequestBuilder b = new RouteRequest.RouteRequestBuilder();
                // Example: kePrefix "abc" and episodeId 42 give "/abc/episode/comment/edit/42".
                // The loaded episode and its bizType and bizId travel as parameters, with "from"
                // set to "live".
                b.url(String.format("/%s/episode/comment/edit/%s", kePrefix, episodeId));
                b.addParam("baseEpisode", episode);
                b.addParam("bizType", episode.getBizType());
                b.addParam("bizId", episode.getBizId());
                b.addParam("from", "live");
                // redirectUrl is added only when endClassRedirectUrl is not empty.
                if (CollectionUtils.isNotEmpty(endClassRedirectUrl)) {
                    b.addParam("redirectUrl", endClassRedirectUrl);
                }
                Router router = Router.getInstance();
                getBaseActivity();
                router.navigate(LiveActivity.this, b.build());
                // finish is posted with a 300 ms delay on the overlay container, so it runs after
                // the navigation has been requested.
                binding.overlayContainer.postDelayed(() -> finish(), 300);
            }
        });
        builder.create().show();
    }

    // Both fields are assigned before anything else runs. initViewModels passes the episode to
    // EpisodeViewModel.Factory, initViews reads its isCanFavorite(), and refreshPlayer hands the
    // ticket to the player.
    // The engine is created before initAll because X passes liveEngine into both presenters.
    public void onEpisodeLoaded(@NonNull Episode episode, @NonNull Ticket ticket) {
        // Assigning these fields first is what lets initViewModels, initViews and refreshPlayer
        // read the episode and the ticket.
        this.episode = episode;
        this.ticket = ticket;
        // The show event passes -1 as its last argument, where the subtitle switch passes 11 or
        // 12.
        AnalyticsLogger.log(episode, "fb_course_livepage_show", null, getCourseType(), -1);
        initEngine();
        initAll();
    }

    // The order matters. initViews needs episodeViewModel and markViewModel, and refreshPlayer
    // needs the playerPresenter that initViews creates. The null check in refreshPlayer covers any
    // call made before initViews has run.
    public void initAll() {
        // Each step here runs once for each successful load.
        initViewModels();
        initViews();
        refreshPlayer();
    }

    public void refreshPlayer() {
        if (playerPresenter != null) {
            // Entering the room uses the ticket from the same load response as the episode.
            playerPresenter.enterRoom(ticket);
        }
    }

    public void initEngine() {
        // The engine is created by the shared LiveStateManager from the app's product id and
        // version name, a 0 argument, and EngineParams serialized to JSON.
        liveEngine = LiveStateManager.getInstance().createLiveEngine(this,
                FbAppConfig.getInstance().getProductId(),
                FbAppConfig.getInstance().getVersionName(),
                0,
                JsonUtils.toJson(EngineParams.get()));
        // A single listener routes every engine event into this screen's views.
        liveEngine.addCallbackListener(new CallbackListener() {

            @Override
            public void onChatMessagedReceived(Message message) {
                // Each chat message reaches both the player view and the message panel. System
                // messages take the same path through onSystemMessage.
                controller.onChatMessage(message);
                binding.messageView.addMessage(message);
                // Only type 1 messages are pinned to the top bar, and the player view records the
                // pinned message. onTopMessageCanceled hides the bar and clears it with null.
                if (1 == message.getMessageType()) {
                    // pinned message background depends on the sender's user type
                    switch (message.getUserType()) {
                        // Only user types 1, 4 and 14 change the bar background, and any other
                        // type keeps the previous color. Example: a type 1 message from a sender
                        // of user type 4 gets "#F2F4F7FF", and the text and visibility are then
                        // set for it.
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
                    // The pinned text is formatted against the top text view itself, with false as
                    // the first argument.
                    CharSequence sb = ChatMessageUtils.format(false, binding.topMessageText, message);
                    binding.topMessageText.setText(sb);
                    binding.topMessageBar.setVisibility(View.VISIBLE);
                    controller.setTopMessage(message);
                }
            }

            @Override
            public void onSystemMessage(Message message) {
                onChatMessagedReceived(message);
            }

            @Override
            public void onTopMessageCanceled() {
                binding.topMessageBar.setVisibility(View.GONE);
                controller.setTopMessage(null);
            }

            @Override
            public void onDeviceEvent(int event, boolean opening, boolean appOpening) {
                // Only appOpening is used: it switches the player's video on or off. event and
                // opening are not read.
                controller.setVideoEnabled(appOpening);
            }

            @Override
            public void onAllUserBanned() {
                // The ban and unban callbacks switch the message panel's chat input off and on.
                binding.messageView.disableChat();
            }

            @Override
            public void onAllUserUnBanned() {
                binding.messageView.enableChat();
            }

            @Override
            public void onUserBanned(int userId) {
                binding.messageView.disableChat();
            }

            @Override
            public void onUserUnBanned(int userId) {
                binding.messageView.enableChat();
            }

            @Override
            public void onFilterMedia(int radius, int brightness, boolean beauty, boolean small) {
            }

            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                // Teacher video state drives the player view. Chat is disabled when all chat is
                // banned or the current user is banned, and otherwise re-enabled, so each
                // room-info update can undo earlier ban callbacks.
                controller.setVideoEnabled(roomInfo.isTeacherVideoOpened());
                if (roomInfo.isBanAllMessage() || roomInfo.isUserChatBanned(UserSession.getInstance().getUserId())) {
                    binding.messageView.disableChat();
                } else {
                    binding.messageView.enableChat();
                }
            }

            @Override
            public void onVideoYUV(int group, int index, VideoYuv.Frame frame) {
                // Frames go straight to the player view. group and index are not read.
                controller.renderFrame(frame);
            }
        });
    }

    public void initViewModels() {
        // Both factories are built from the route fields, and EpisodeViewModel also takes the episode.
        // This method must therefore run after onEpisodeLoaded has assigned n.
        EpisodeViewModel.Factory p = new EpisodeViewModel.Factory(kePrefix, bizId, bizType, episode);
        // The EpisodeViewModel comes from the factory built from the route fields and the loaded
        // episode.
        episodeViewModel = new ViewModelProvider(this, p).get(EpisodeViewModel.class);

        MarkViewModel.Factory p2 = new MarkViewModel.Factory(kePrefix, episodeId, bizId, bizType);
        getBaseActivity();
        // The MarkViewModel comes from its own factory. Unlike the episode factory, this one takes
        // episodeId instead of the episode object.
        markViewModel = new ViewModelProvider(this, p2).get(MarkViewModel.class);
    }

    @Override
    public String getPageName() {
        // A fixed page name for this screen.
        return "lecture.live";
    }

    @Override
    public void onEnterRoomSuccess() {}

    public int getCourseType() {
        // A fixed course type, passed to the presenters, the components, the mark list and the
        // analytics calls.
        return 1;
    }

}
