package com.vallenix.android.module.video.refact.webrtc.explore.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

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
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.truman.common.data.YUVData;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

import java.util.Map;

import unnamed.RouteRequest;
import unnamed.LiveStateManager;
import unnamed.JsonUtils;
import unnamed.CollectionUtils;
import unnamed.LiveEngineSettings;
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
import unnamed.MarkAddCallback;
import unnamed.BottomBarComponent;
import unnamed.LiveRoomController;
import unnamed.LiveRoomViewModel;
import unnamed.MoreMenuComponent;

@Route({"/webrtc/live/explore/{kePrefix}/episode/{episodeId}"})
public class LiveActivity extends BaseGreenActivity {
    private static final int REQUEST_NICKNAME = 201;

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long episodeId;
    @RequestParam
    public long bizId;
    @RequestParam
    public int bizType;
    @RequestParam
    public String endClassRedirectUrl;

    public LiveEngine liveEngine;
    public EpisodeViewModel episodeViewModel;
    public LiveRoomViewModel liveViewModel;
    public MarkViewModel markViewModel;
    public LivePlayerPresenter playerPresenter;
    public LiveBarPresenter barPresenter;
    public LiveRoomController controller;

    @Override
    public boolean C2() {
        // An empty nickname blocks entry: returning false stops the base flow, and the nickname
        // editor opens instead. onActivityResult picks the flow up again using REQUEST_NICKNAME.
        if (StringUtils.e(UserSession.c().g())) {
            Router router = Router.e();
            x2();
            router.p(this, "/account/nick/edit?title=设置昵称", REQUEST_NICKNAME);
            return false;
        }
        return super.C2();
    }

    @Override
    public void D2() {
        J1(false);
        VideoApi.b(kePrefix, episodeId, bizId, bizType).subscribe(new BaseObserver<Map<String, Object>>() {
            @Override
            public void onFailed(int i, Throwable throwable) {
                LiveActivity.this.f();
                // msg stays empty unless the failure is an ApiRspContentException. The same text
                // goes to the log and to the error dialog.
                String msg = "";
                if (throwable instanceof ApiRspContentException) {
                    msg = ((ApiRspContentException) throwable).message;
                }
                MediaLogger.g(true, episodeId, msg);
                // The dialog appears only when c() has not already handled the failure.
                if (!c(i, throwable)) {
                    E2("数据加载失败", msg);
                }
            }

            @Override
            public void onSuccess(@NonNull Map<String, Object> response) {
                LiveActivity.this.f();
                // The response map is keyed by simple class name, such as "Episode" and "Ticket".
                // A missing key yields null, which reaches onEpisodeLoaded despite its @NonNull
                // parameters.
                Episode episode = (Episode) response.get(Episode.class.getSimpleName());
                Ticket ticket = (Ticket) response.get(Ticket.class.getSimpleName());
                onEpisodeLoaded(episode, ticket);
                MediaLogger.h(true, episodeId);
            }
        });
    }

    @Override
    public void T1() {
        f();
        t("进入教室失败，请稍后重试");
    }

    @Override
    public void T() {
        // do nothing
    }

    @Override
    public void X() {
        super.X();

        Window window = getWindow();
        // input component
        ViewGroup vInput = findViewById(R.id.video_input_container);
        InputComponent inputComponent = new InputComponent(this, window, vInput);
        p.add(inputComponent);

        // top bar component
        LiveTopBar topBar = new LiveTopBar(this);
        topBar.setFavoriteVisible(n.isCanFavorite());
        if (n.isCanFavorite()) {
            episodeViewModel.g.i(this, topBar::V);
            episodeViewModel.m0();
        }
        ViewGroup vTopBar = findViewById(R.id.video_top_bar_container);
        ViewHelper.addView(vTopBar, topBar);
        p.add(topBar);

        // bottom bar component
        ViewGroup vBottomBar = findViewById(R.id.video_land_bottom_bar_container);
        BottomBarComponent.Listener bottomBarListener = new BottomBarComponent.Listener() {

        };
        BottomBarComponent bottomBar = new BottomBarComponent(this, this, vBottomBar, bottomBarListener);
        p.add(bottomBar);

        // message view
        ExploreMessageView.Delegate messageViewListener = new ExploreMessageView.Delegate() {
            @Override
            public void a() {
                // Text typed here is passed through ChatMessageUtils.b before sending. The sender
                // handed to LiveRoomController below sends the raw text.
                inputComponent.p(140,
                        text -> liveEngine.sendChatMessage(ChatMessageUtils.b(text)));
                EventLogger.log(40011745L);
            }

            @Override
            public void b() {
                controller.p();
                binding.e.d0();
            }

            @Override
            public void c(boolean unread) {
                liveViewModel.m0(unread);
            }

            @Override
            public boolean d() {
                return true;
            }
        };

        x2();
        // The controller must exist before the player presenter, which takes it as an argument.
        // E() then links the presenter back into the controller.
        controller = new LiveRoomController(this, binding.j,
                (TextView) findViewById(R.id.network_weak_tip),
                text -> liveEngine.sendChatMessage(text),
                messageViewListener);

        playerPresenter = new LivePlayerPresenter(this, liveEngine, getCourseType(),
                episodeViewModel, this, controller, kePrefix, bizId, bizType, n);
        controller.E(playerPresenter);
        controller.u(false);
        binding.e.setDelegate(messageViewListener);


        ViewGroup vMoreMenu = findViewById(R.id.video_more_menu_container);
        MoreMenuComponent.SwitchListener switchListener = new MoreMenuComponent.SwitchListener() {
            @Override
            public void b(String switchKey, boolean open) {
                if (open) {
                    ToastUtils.show("滚动字幕已开启");
                    controller.F();
                } else {
                    ToastUtils.show("滚动字幕已关闭");
                    controller.c(false);
                }
                // The last argument is 12 when ViewHelper.isLandscape(q) is true and 11 otherwise.
                AnalyticsLogger.e(n, "fb_course_live_click",
                        "subtitle.switch",
                        getCourseType(),
                        ViewHelper.isLandscape(q) ? 12 : 11);
            }

            @Override
            public String c() {
                // The switch key is scoped per episode. For episodeId 42 it is
                // "scroll.message.switch.42".
                return String.format("%s%s", "scroll.message.switch.", episodeId);
            }
        };
        MoreMenuComponent moreMenu = new MoreMenuComponent(vMoreMenu, switchListener);
        moreMenu.f();
        p.add(moreMenu);

        x2();
        MarkListComponent markListComponent = new MarkListComponent(this, getCourseType(), kePrefix, n,
                binding.c, controller, inputComponent, null, null);

        // These callbacks read barPresenter, which is assigned further down. That works because
        // they run only on user action after X returns.
        CenterBarController.CenterBarListener centerBarListener =
                new CenterBarController.CenterBarListener() {

                    @Override
                    public void a() {
                        barPresenter.c();
                        controller.u(true);
                    }

                    @Override
                    public void b() {
                        int courseMode = controller.l();
                        long curPos = playerPresenter.o();
                        markViewModel.j0(2, courseMode, curPos);
                    }

                    @Override
                    public void c() {
                        int courseMode = controller.l();
                        long curPos = playerPresenter.o();
                        markViewModel.j0(1, courseMode, curPos);
                    }

                    @Override
                    public void d(boolean locked) {
                        barPresenter.c();
                        // binding.b is shown only while the screen is locked.
                        binding.b.setVisibility(locked ? View.VISIBLE : View.GONE);
                        ToastUtils.show(locked ? "屏幕已锁定" : "屏幕已解锁");
                    }

                    @Override
                    public void e() {
                        x2();
                        ScreenshotUtils.m(LiveActivity.this);
                    }

                    @Override
                    public void f() {
                        controller.u(true);
                        int courseMode = controller.l();
                        long curPos = playerPresenter.o();
                        // l0 gates marks by position. When it refuses, no input box opens and only
                        // the "too frequent" toast is shown.
                        if (markViewModel.l0(curPos)) {
                            inputComponent.p(250, (content)
                                    -> markViewModel.k0(3, courseMode,
                                    curPos, content, new MarkAddCallback(this)));
                        } else {
                            ToastUtils.show("不要频繁标记");
                        }
                    }
                };
        CenterBarController centerBarController =
                new CenterBarController(n, getCourseType(), findViewById(R.id.video_land_center_bar_container), centerBarListener);
        p.add(centerBarController);

        barPresenter = new LiveBarPresenter(this, episodeViewModel, liveEngine, this,
                getCourseType(), topBar, bottomBar, centerBarController, moreMenu, markListComponent);
        topBar.d0(barPresenter);
        topBar.X();
        moreMenu.k(barPresenter, r, t);
        barPresenter.t();
        H2(q);

        GestureDetector.GestureListener gestureListener = new GestureDetector.GestureListener() {

            @Override
            public boolean a() {
                return false;
            }

            @Override
            public void b() {
                s.a();
                u.a();
            }

            @Override
            public void c(float y) {

            }

            @Override
            public void d(float y) {
                u.d(y);
            }

            @Override
            public boolean e() {
                // h() toggles the bars first. controller.u then gets the negation of d() read
                // after the toggle, and the statistic fires only when d() is true afterwards.
                // Returning true marks the tap as handled.
                barPresenter.h();
                controller.u(!barPresenter.d());
                if (barPresenter.d()) {
                    EventLogger.log(40011741L, "course", "直播课");
                }
                return true;
            }

            @Override
            public void f(float factor) {
                s.c(factor);
            }
        };
        GestureDetector gestureDetector = new GestureDetector(binding.j, gestureListener);
        gestureDetector.a();

        // The view model is created at the end of X. The message delegate's c() and onBackPressed
        // read it, so they depend on X having run.
        liveViewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        liveViewModel.h0().i(this, new Observer<LiveRoomViewModel.State>() {
            @Override
            public void t(LiveRoomViewModel.State m) {
                if (m.f()) {
                    E0();
                } else {
                    A();
                }
                bottomBar.g(m.d());
                if (m.g()) {
                    binding.e.n0();
                } else {
                    binding.e.m0();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_NICKNAME == requestCode) {
            // The nickname is checked again on return. If it is still empty, an error is shown and
            // nothing loads. Otherwise D2 is called directly, skipping this gate a second time.
            if (StringUtils.e(UserSession.c().g())) {
                E2("没有设置昵称", null);
            } else {
                D2();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. When ViewHelper.isLandscape(q) is true, the activity
        // finishes only after the user confirms. Otherwise back only calls liveViewModel.l0(true).
        if (ViewHelper.isLandscape(q)) {
            AlertDialog.Factory.a(this, h2(), "",
                    "当前教室正在直播，确定离开吗？",
                    "确认", "返回", true,
                    new AlertDialog.Listener() {
                        @Override
                        public void b() {
                            finish();
                        }
                    })
                    .show();
        } else {
            liveViewModel.l0(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.log(40011740L, "course", "直播课");
    }

    @Override
    public void v() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.d(h2());
        builder.m("课程已结束");
        builder.j(R.string.ok);
        builder.i("");
        // The dialog cannot be cancelled, so it can only be dismissed, and every dismissal leads
        // to the comment page.
        builder.c(false);
        builder.a(new AlertDialog.Listener() {

            @Override
            public void onDismiss() {
                RouteRequest.RouteRequestBuilder b = new RouteRequest.RouteRequestBuilder();
                // The path is built from kePrefix and episodeId. For "abc" and 42 it is
                // "/abc/episode/comment/edit/42".
                b.h(String.format("/%s/episode/comment/edit/%s", kePrefix, episodeId));
                b.b("baseEpisode", n);
                b.b("bizType", n.getBizType());
                b.b("bizId", n.getBizId());
                b.b("from", "live");
                // redirectUrl is added only when CollectionUtils.f accepts endClassRedirectUrl.
                if (CollectionUtils.isNotEmpty(endClassRedirectUrl)) {
                    b.b("redirectUrl", endClassRedirectUrl);
                }
                Router router = Router.e();
                x2();
                router.m(LiveActivity.this, b.e());
                // finish is posted 300 ms later, so the comment page is routed to before this
                // activity closes.
                binding.h.postDelayed(() -> finish(), 300);
            }
        });
        builder.b().show();
    }

    // Both fields are assigned before anything else runs. initViewModels passes n to
    // EpisodeViewModel.Params, X reads n.isCanFavorite(), and refreshPlayer hands o to the player.
    // The engine is created before initAll because X passes liveEngine into both presenters.
    public void onEpisodeLoaded(@NonNull Episode episode, @NonNull Ticket ticket) {
        n = episode;
        o = ticket;
        AnalyticsLogger.e(episode, "fb_course_livepage_show", null, getCourseType(), -1);
        initEngine();
        initAll();
    }

    // The order matters. X needs episodeViewModel and markViewModel, and refreshPlayer needs the
    // playerPresenter that X creates. The null check in refreshPlayer covers any call made before
    // X has run.
    public void initAll() {
        initViewModels();
        X();
        refreshPlayer();
    }

    public void refreshPlayer() {
        if (playerPresenter != null) {
            playerPresenter.n(o);
        }
    }

    public void initEngine() {
        liveEngine = LiveStateManager.e().b(this,
                FbAppConfig.f().n(),
                FbAppConfig.f().o(),
                0,
                JsonUtils.toJson(LiveEngineSettings.a()));
        liveEngine.addCallbackListener(new CallbackListener() {

            @Override
            public void onChatMessagedReceived(Message message) {
                controller.I(message);
                binding.e.r0(message);
                // Only type 1 messages are pinned to the top bar, and controller.b records the
                // pinned message. onTopMessageCanceled hides the bar and clears it with null.
                if (1 == message.getMessageType()) {
                    // pinned message background depends on the sender's user type
                    switch (message.getUserType()) {
                        // The colours are ARGB with alpha F2. Any other user type keeps whatever
                        // background the bar already had.
                        case 1:
                            binding.g.setBackgroundColor(Color.parseColor("#F2FFF5F0"));
                            break;
                        case 4:
                            binding.g.setBackgroundColor(Color.parseColor("#F2F4F7FF"));
                            break;
                        case 14:
                            binding.g.setBackgroundColor(Color.parseColor("#F2FFF9F0"));
                            break;
                    }
                    CharSequence sb = ChatMessageUtils.c(false, binding.f, message);
                    binding.f.setText(sb);
                    binding.g.setVisibility(View.VISIBLE);
                    controller.b(message);
                }
            }

            @Override
            public void onSystemMessage(Message message) {
                // System messages take the chat path, so they reach the list and can be pinned in
                // the same way.
                onChatMessagedReceived(message);
            }

            @Override
            public void onTopMessageCanceled() {
                binding.g.setVisibility(View.GONE);
                controller.b(null);
            }

            @Override
            public void onDeviceEvent(int event, boolean opening, boolean appOpening) {
                // Only appOpening is used. event and opening are ignored.
                controller.B(appOpening);
            }

            @Override
            public void onAllUserBanned() {
                controller.g();
                binding.e.l0();
            }

            @Override
            public void onAllUserUnBanned() {
                controller.H();
                binding.e.n0();
            }

            // userId is not checked. This callback disables chat exactly as the room-wide ban
            // does.
            @Override
            public void onUserBanned(int userId) {
                controller.g();
                binding.e.l0();
            }

            @Override
            public void onUserUnBanned(int userId) {
                // userId is not checked here either. Chat is re-enabled as for the room-wide
                // unban.
                controller.H();
                binding.e.n0();
            }

            @Override
            public void onFilterMedia(int radius, int brightness, boolean beauty, boolean small) {
            }

            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                controller.B(roomInfo.isTeacherVideoOpened());
                // Every room info update resets the chat state: it is disabled if the whole room
                // or the current user is banned, and enabled otherwise.
                if (roomInfo.isBanAllMessage() || roomInfo.isUserChatBanned(UserSession.c().j())) {
                    controller.g();
                } else {
                    controller.H();
                }
            }

            @Override
            public void onVideoYUV(int group, int index, YUVData.Frame frame) {
                controller.D(frame);
            }
        });
    }

    public void initViewModels() {
        // Both Params objects are built from the route fields, and EpisodeViewModel also takes n.
        // This method must therefore run after onEpisodeLoaded has assigned n.
        EpisodeViewModel.Params p = new EpisodeViewModel.Params(kePrefix, bizId, bizType, n);
        episodeViewModel = new ViewModelProvider(this, p).get(EpisodeViewModel.class);

        MarkViewModel.Params p2 = new MarkViewModel.Params(kePrefix, episodeId, bizId, bizType);
        x2();
        markViewModel = new ViewModelProvider(this, p2).get(MarkViewModel.class);
    }

    @Override
    public String Z1() {
        return "lecture.live";
    }

    @Override
    public void s() {}

    // The value is fixed at 1. It feeds the player, the bars, the mark list and every analytics
    // call in this activity.
    public int getCourseType() {
        return 1;
    }

}
