/*
 * Base activity for a video room page: it loads an episode and a ticket, then starts an engine
 * through abstract hooks. It turns the engine's numbered callbacks into the keynote page, strokes,
 * chat, mic queue, videos and in-class questions. Two Handlers carry the control flow. The
 * activity's own Handler runs the lifecycle steps in order (init, episode load, keynote download
 * progress, hiding the bars, re-enabling rotation). A main-looper Handler inside the engine
 * callback dispatches engine codes. The fields roomInfo, keynoteInfo, replayData and keynoteBitmap
 * are shared: the question, video-panel and mic-queue inner classes read and change them directly.
 * Nothing is set up unless the episode id is positive.
 */
package com.vallenix.android.module.video.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothA2dp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.business.ke.api.GetEpisodeApi;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.question.data.OptionType;
import com.vallenix.android.business.question.view.OptionItemButton;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.exception.NoSdcardException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.module.video.api.GetTicketApi;
import com.vallenix.truman.data.EpisodeExtractInfo;
import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.RotationBitmap;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.data.Stroke;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.module.video.data.UserInfo;
import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.module.video.data.VideoQuestionAnswer;
import com.vallenix.android.module.video.data.VideoQuestionSummary;
import com.vallenix.android.module.video.engine.CoreDispatcher;
import com.vallenix.android.module.video.fragment.ChatFragment;
import com.vallenix.android.module.video.fragment.ChatFragmentLand;
import com.vallenix.android.module.video.fragment.MicFragment;
import com.vallenix.android.module.video.fragment.StrokeFragment;
import com.vallenix.android.module.video.view.KeynoteContainer;
import com.vallenix.android.module.video.view.VideoView;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.UserSession;
import unnamed.Downloader;
import unnamed.BroadcastSender;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.EventLogger;
import unnamed.ErrorLogger;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;
import unnamed.ErrorReporter;
import unnamed.R;
import unnamed.BrightnessController;
import unnamed.MicQueueAdapter;
import unnamed.DisfavorApi;
import unnamed.ExtractInfoApi;
import unnamed.FavorApi;
import unnamed.EngineConstants;
import unnamed.ReplayFileUtils;
import unnamed.ReplayDataHelper;
import unnamed.PdfLoader;
import unnamed.ApiCallback;
import unnamed.Router;
import unnamed.NotchUtils;
import unnamed.WindowUtils;
import unnamed.StringUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


@Deprecated
public abstract class VideoActivity extends BaseActivity implements Handler.Callback {
    protected static final String TAG = "com.vallenix.android.module.video.activity.VideoActivity";

    @BindView
    protected ViewGroup videoContainer;
    @BindView
    protected ViewGroup playArea;
    /**
     * Not bound by annotation like its neighbours; initViews sets a click listener on it, so it
     * must be assigned before initViews runs.
     */
    protected View fullscreenView;
    @BindView
    protected ViewGroup keynoteContainer;
    @BindView
    protected View titleBarContainer;
    @BindView
    protected RelativeLayout titleBarPort;
    @BindView
    protected RelativeLayout titleBarLand;
    @BindView
    protected ViewGroup coverContainer;
    @BindView
    protected TextView coverTeacherNameView;
    @BindView
    protected TextView coverEpisodeTitleView;
    @BindView
    protected TextView coverEpisodeTimeView;
    @BindView
    protected ProgressBar coverLoadProgressView;
    @BindView
    protected ViewGroup chatArea;
    @BindView
    protected ViewGroup chatInputArea;
    @BindView
    protected EditText chatInputView;
    @BindView
    protected ViewPager chatPortContainer;
    @BindView
    protected SmartTabLayout chatPortTabs;
    @BindView
    protected ImageView chatSwitchView;
    @BindView
    protected ViewGroup bottomBar;
    @BindView
    protected View barMaskView;
    @BindView
    protected ViewGroup bottomBarContainer;
    @BindView
    protected ViewGroup moreMenu;
    @BindView
    SeekBar brightnessBar;
    @BindView
    protected ViewGroup questionBar;
    @BindView
    protected LinearLayout questionOptionsContainer;
    @BindView
    protected LinearLayout questionAnswerContainer;
    @BindView
    protected View questionSubmitView;
    @BindView
    protected TextView questionAnsweringView;
    @BindView
    protected ViewGroup questionSummaryContainer;
    @BindView
    protected ViewGroup questionSummaryWrapper;
    @BindView
    protected ViewGroup questionUsersContainer;
    @BindView
    protected TextView questionUsersView;
    @BindView
    protected TextView questionRateView;


    @BindView
    protected ViewGroup landRightContainer;
    @BindView
    protected View landBarMoreView;
    @BindView
    protected TextView landBarTitle;

    @BindView
    protected View backPortView;
    @BindView
    protected View landBarBackView;

    @BindView
    protected ImageView portFavoriteSwitch;
    @BindView
    protected ImageView landFavoriteSwitch;

    @BindView
    protected ImageView landLockSwitch;

    @BindView
    protected View keynoteReloadView;

    @BindView
    protected View landGuideView;
    @BindView
    protected View portGuideView;

    @BindView
    protected TextView teacherOnlineViewLand;
    @BindView
    protected TextView studentNameViewLand;
    @BindView
    protected TextView teacherNameViewLand;
    @BindView
    protected TextView topMessageLandView;
    @BindView
    protected ViewGroup studentMicAreaLand;
    @BindView
    protected ListView micQueueListLand;
    @BindView
    protected View micQueueDividerLand;
    @BindView
    protected ImageView micQueueSwitchViewLand;

    @BindView
    protected ImageView livecastPort;
    @BindView
    protected ImageView livecastLand;

    @BindView
    KeynoteContainer keynoteWrapperView;
    @BindView
    protected ImageView keynoteView;
    /**
     * Like fullscreenView, this has no binding annotation; showKeynotePage writes the page counter
     * into it on every page shown.
     */
    protected TextView pageIndicatorView;
    @BindView
    protected View topTipContainer;

    @BindView
    View playAreaMask;

    @BindView
    View reportPortView;
    @BindView
    View reportLandView;

    @BindView
    protected ViewGroup topBarContainer;

    @BindView
    protected VideoView videoBigView;
    @BindView
    ImageView videoBigSwitchPortView;
    @BindView
    ImageView videoBigSwitchLandView;
    @BindView
    VideoView videoTeacherView;
    @BindView
    ImageView videoTeacherStatusView;
    @BindView
    ViewGroup teacherStatusLandArea;
    @BindView
    protected ImageView videoCaptureSwitchPortView;
    @BindView
    protected ImageView videoCaptureSwitchLandView;
    @BindView
    protected ViewGroup playAreaWrapper;


    @BindView
    protected ViewGroup refreshKeynoteContainer;


    @BindView
    RelativeLayout pageRootView;

    //--------------------------------------
    protected static final int MSG_INITIALIZED = 1;
    /**
     * MSG_INIT_FAILED, MSG_LOAD_FAILED and MSG_EPISODE_GET all end in the same branch of
     * handleMessage: the init dialog is dismissed and an error dialog that finishes the page is
     * shown.
     */
    protected static final int MSG_INIT_FAILED = 2;
    // 收到房间信息，进入直播间
    protected static final int MSG_ROOM_READY = 5;
    /**
     * Posted by onEpisodeReady once both the episode and the ticket exist; handling it fills the
     * cover and then calls initEngine.
     */
    protected static final int MSG_EPISODE_LOADED = 11;
    protected static final int MSG_LOAD_FAILED = 12;
    protected static final int MSG_EPISODE_GET = 37;
    protected static final int MSG_KEYNOTE_LOAD_IN_PROGRESS = 21;
    protected static final int MSG_KEYNOTE_LOAD = 22;
    protected static final int MSG_KEYNOTE_LOAD_FAILED = 23;
    protected static final int MSG_KEYNOTE_STITCH = 24;
    /**
     * Carries its percentage in the message Bundle under KEYNOTE_DOWNLOAD_PROGRESS rather than in
     * arg1, so handleMessage reads it through getData().
     */
    protected static final int MSG_KEYNOTE_LOAD_PROGRESS = 25;
    protected static final int MSG_KEYNOTE_LOAD_DONE = 26;
    protected static final int MSG_HIDE_BARS = 51;
    //--------------------------------------
    // 屏幕方向应用到布局
    private static final int MSG_ORIENTATION_APPLY = 56;
    /**
     * Sent 60 seconds after the first room info arrives and broadcasts "video.count" once.
     */
    private static final int MSG_REPORT_EPISODE_COUNT = 59;
    /**
     * Posted 60 seconds after each shown top message; any pending one is removed first, so only
     * the newest message's timer counts.
     */
    protected static final int MSG_HIDE_TOP_MESSAGE = 60;
    //--------------------------------------

    private static final int REQUEST_COMPLAINT = 601;
    /**
     * Tag used both to add the stroke fragment in initViews and to find it again in
     * getStrokeFragment; the two must stay equal.
     */
    private static final String STROKE_FRAGMENT_TAG = "com.vallenix.android.uni.Replay.stroke";
    private static final String KEYNOTE_DOWNLOAD_PROGRESS = "keynote.download.progress";
    // 老师视频所在的位置
    private static final int TEACHER_VIDEO_INDEX = 20;

    /**
     * Built in initEngineCallback around engineCallback; it stays null until the episode and
     * ticket have loaded.
     */
    protected CoreDispatcher coreDispatcher;
    /**
     * Created in onCreate before requestOrientation, because requestOrientation posts a delayed
     * message through it.
     */
    protected Handler handler;
    protected Episode episode;

    protected QuestionController questionController;
    protected VideoPanelController videoController;

    protected com.vallenix.android.module.video.engine.Callback engineCallback;
    /**
     * Cached Configuration orientation, refreshed in initViews and applyOrientationLayout;
     * isPortraitMode and isLandscapeMode read this value, not the live configuration.
     */
    protected int orientation;
    protected long pageLoadTime;

    @PathVariable
    protected long episodeId;
    @PathVariable
    protected String kePrefix;
    @PathVariable
    protected long lectureId;
    @RequestParam
    boolean favoriteEnable = true;
    @RequestParam
    protected int bizType;
    @RequestParam
    int bizId;

    protected Ticket ticket;
    protected RoomInfo roomInfo;
    protected OrientationEventListener orientationListener;
    protected BrightnessController brightnessController;


    private int paddingNormal;
    private int rightContainerWidth;

    /**
     * Set in onDestroy; every Handler callback checks it first so that messages arriving after
     * destruction touch no views.
     */
    protected boolean destroyed = false;
    /**
     * Set when the engine reports code 409; after that, further engine error codes show no dialog.
     */
    protected boolean kicked = false;
    /**
     * True only when onCreate passed the episode check; onDestroy skips all cleanup when it is
     * false, since no handler or receiver was created.
     */
    protected boolean initialized = false;
    private boolean orientationLocked = false;
    /**
     * Updated only by the favorite APIs' success callbacks; if it is false at destroy time, a
     * "disfavor" broadcast is sent with the episode id.
     */
    private boolean favorited = false;

    /**
     * Angle in degrees of the first sensor reading after a rotation request; -1 means no reading
     * has been taken since resetOrientationWatch.
     */
    private int lastOrientation;
    /**
     * Height of the play area in portrait, derived in computeKeynoteSize.
     */
    private int keynoteHeight;
    /**
     * Frame queues keyed by video unit (0 for the big speaker view, TEACHER_VIDEO_INDEX for the
     * teacher); initViews fills both keys and the same map is handed to the engine callback.
     */
    private ConcurrentHashMap<Integer, LinkedBlockingQueue<RotationBitmap>> videoBitmapMap = new ConcurrentHashMap<>();
    protected FragmentPagerItemAdapter pagerAdapter = null;
    protected ChatFragmentLand chatFragmentLand = null;
    protected MicQueuePanel micQueuePanel = null;

    /**
     * Reused across pages while the page size stays the same, and recycled in onDestroy.
     */
    private Bitmap keynoteBitmap = null;
    /**
     * Non-null from the first startLoadKeynote on, even after the task finishes; only
     * reloadKeynote clears it, so a later startLoadKeynote starts no second download.
     */
    private KeynoteLoadTask keynoteLoadTask = null;
    /**
     * Last top message from handleEngineMessage; it is kept while in portrait and shown by
     * updateTopMessage on entering landscape, and cleared when its hide timer fires.
     */
    private Message topMessage;

    /**
     * Widest keynote bitmap allowed in pixels; wider pages are scaled down in showKeynotePage.
     */
    private int maxBitmapWidth;
    protected KeynoteInfo keynoteInfo;
    /**
     * Opened keynote document; released and cleared on destroy and when the keynote id changes,
     * and a null value tells the engine callback that a first load is needed.
     */
    private PdfLoader.PdfDocument replayData;
    private int screenWidth;
    private int screenHeight;

    //---------------------override & impl---------------------

    /**
     * 监听来电
     */
    BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An EXTRA_STATE of idle resumes the engine; any other phone state pauses it, as does
            // an outgoing call.
            if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                if (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    // 来去电话随后进行恢复
                    resumeEngine();
                } else {
                    pauseEngine();
                }
            } else if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                // 暂停
                pauseEngine();
            }
        }
    };
    /**
     * 监听断开耳机
     */
    BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // 耳机状态改变
                boolean unplugged = (intent.getIntExtra("state", -1) == 0);
                if (unplugged) {
                    onHeadsetChanged();
                }
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                // Only a transition to STATE_DISCONNECTED counts; a Bluetooth connect does not
                // call onHeadsetChanged.
                boolean unplugged = (intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1) == BluetoothA2dp.STATE_DISCONNECTED);
                if (unplugged) {
                    onHeadsetChanged();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorLogger.info(TAG, "onCreate");
        // With a non-positive episode id the rest of setup is skipped, which leaves initialized
        // false so onDestroy does no cleanup.
        if (!hasEpisode()) {
            handleInvalidParams();
            return;
        }

        initialized = true;
        // The Handler must exist before requestOrientation below, since that schedules
        // MSG_ORIENTATION_APPLY through it.
        handler = new Handler(this);
        computeBitmapSize();
        brightnessController = new BrightnessController(this);
        registerReceivers();

        // Forces portrait and schedules the orientation listener to be enabled one second later,
        // by which time initViews below has created it.
        requestOrientation(Configuration.ORIENTATION_PORTRAIT);
        initViews();
        // Init runs as a message instead of a direct call, so the episode load starts after
        // onCreate has returned.
        sendInitMessage();
        pageLoadTime = SystemClock.elapsedRealtime();
        WindowUtils.immerse(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        // Posted so it runs once the view hierarchy is attached; on a notched screen it undoes the
        // immersive mode set just above and paints the status bar black.
        playArea.post(this::hideSystemUi);
    }

    private void hideSystemUi() {
        if (NotchUtils.hasNotch(getWindow())) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            WindowUtils.disableImmersive(getWindow());
            WindowUtils.setStatusBarColor(getWindow(), Color.BLACK);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    public void onStart() {
        super.onStart();
        keepScreenOn();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        brightnessController.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        ErrorLogger.info(TAG, "onConfigurationChanged");
        applyOrientationLayout();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        brightnessController.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        brightnessController.restoreState(savedInstanceState);
    }

    @Override
    // 横屏时Back键切回竖屏
    public void onBackPressed() {
        // In landscape, Back returns to portrait and unlocks rotation instead of leaving the page.
        if (isLandscapeMode()) {
            unlockOrientation();
        } else {
            onBackHook();
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // A successful complaint page result closes this page; any other result goes to the base
        // class.
        if (requestCode == REQUEST_COMPLAINT
                && resultCode == Activity.RESULT_OK) {
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //---------------------portrait mode initialize---------------------

    protected void sendInitMessage() {
        handler.sendEmptyMessage(MSG_INITIALIZED);
    }

    @Override
    public void onResume() {
        super.onResume();
        brightnessController.onResume();
    }

    protected abstract void resumeEngine();

    protected void onBackHook() {
    }

    protected void onResumeHook() {
    }

    protected void onHeadsetChanged() {
    }

    @Override
    public void onStop() {
        super.onStop();
        allowScreenOff();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ErrorLogger.info(TAG, "onDestroy");

        if (!initialized) {
            return;
        }
        destroyed = true;
        // Pending messages are removed first, so no delayed hide, orientation or report message
        // runs on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (episodeApi != null) {
            episodeApi.cancel();
        }
        if (keynoteLoadTask != null) {
            keynoteLoadTask.cancel(true);
        }
        if (replayData != null) {
            replayData.release();
            replayData = null;
        }
        unregisterReceivers();
        if (keynoteBitmap != null && !keynoteBitmap.isRecycled()) {
            keynoteBitmap.recycle();
        }

        // Sent whenever the episode is not marked favorite at destroy time, whether or not it ever
        // was.
        if (!favorited) {
            Intent intent = new Intent("disfavor");
            intent.putExtra("episode_id", episodeId);
            BroadcastSender.getInstance().send(intent);
        }
        if (videoBigView != null) {
            videoBigView.stopRender();
        }
        if (videoTeacherView != null) {
            videoTeacherView.stopRender();
        }
    }


    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addAction("mkds.notify.exam", this).addAction("network.status.change", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // An exam notice closes the page; a network change shows a hint on mobile data and reports
        // play status to the engine.
        if (intent.getAction().equals("mkds.notify.exam")) {
            finish();
        } else if ("network.status.change".equals(intent.getAction())) {
            showMobileNetworkHint();
            reportPlayStatus();
        }
        super.onBroadcast(intent);
    }

    @Override
    public boolean handleMessage(final android.os.Message msg) {
        // Returning false after destruction leaves the message unhandled, so no view is touched.
        if (destroyed) {
            return false;
        }
        ErrorLogger.info(TAG, "handleMessage: " + msg.what);
        switch (msg.what) {
            case MSG_INITIALIZED:
                ErrorLogger.info(TAG, "MSG_INITIALIZED");
                // The init dialog is shown here and dismissed on room-ready or on any failure
                // message.
                dialogManager.showDialog(InitDialog.class);
                loadEpisode();
                break;
            case MSG_INIT_FAILED:
            case MSG_LOAD_FAILED:
            case MSG_EPISODE_GET:
                dialogManager.dismissDialog(InitDialog.class);
                showErrorDialog(getString(R.string.play_offline_init_fail));
                break;
            case MSG_ROOM_READY:
                dialogManager.dismissDialog(InitDialog.class);
                // Room-ready is only posted for the first room info, so the count report is
                // scheduled once per page.
                handler.sendEmptyMessageDelayed(MSG_REPORT_EPISODE_COUNT, 60 * 1000);
                break;
            case MSG_EPISODE_LOADED:
                ErrorLogger.info(TAG, "MSG_EPISODE_LOADED");
                onEpisodeLoaded();
                // The cover is filled first, then the engine callback and engine are set up.
                initEngine();
                break;
            case MSG_KEYNOTE_LOAD_IN_PROGRESS:
                coverLoadProgressView.setVisibility(View.VISIBLE);
                break;
            case MSG_KEYNOTE_LOAD: {
                onKeynoteLoaded();
                break;
            }
            case MSG_KEYNOTE_LOAD_FAILED: {
                showKeynoteReload();
                break;
            }
            case MSG_KEYNOTE_LOAD_PROGRESS:
                int progress = msg.getData().getInt(KEYNOTE_DOWNLOAD_PROGRESS);
                coverLoadProgressView.setProgress(progress);
                break;
            case MSG_KEYNOTE_LOAD_DONE:
                coverLoadProgressView.setProgress(100);
                break;

            // Others
            case MSG_HIDE_BARS:
                setControlsVisible(false);
                break;
            // Orientation initialize
            case MSG_ORIENTATION_APPLY:
                // Reached one second after resetOrientationWatch; re-enables the sensor listener
                // that a large rotation or a rotation request turned off.
                orientationListener.enable();
                break;
            case MSG_REPORT_EPISODE_COUNT:
                BroadcastSender.getInstance().sendAction("video.count");
                break;
            case MSG_HIDE_TOP_MESSAGE:
                topMessageLandView.setVisibility(View.GONE);
                topMessage = null;
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Subclasses see each engine message first; returning true skips the base switch for that
     * message.
     */
    protected boolean onEngineMessageHook(android.os.Message msg) {
        return false;
    }

    protected void initEngine() {
        initEngineCallback();

        startEngine();
    }

    protected abstract void startEngine();

    protected abstract void requestTicket(ApiCallback<GetTicketApi.ApiResult> ticketCallback);

    protected void pauseEngine() {
    }

    protected void onPrepareHook() {
    }

    protected boolean isQuestionEnabled() {
        return false;
    }

    protected abstract int getChatRole();


    protected boolean canRefreshStroke() {
        return true;
    }


    protected boolean isMicApplyAllowed() {
        return false;
    }

    /**
     * 初始化播放相关组件
     */
    protected void initEngineCallback() {
        // Only one callback and dispatcher are built per page, even if initEngine runs more than
        // once.
        if (engineCallback != null) {
            return;
        }

        engineCallback = new com.vallenix.android.module.video.engine.Callback(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (destroyed) {
                    return;
                }
                // Message 2 is left out of this first log line; every other code is logged here
                // and again below.
                if (msg.what != 2) {
                    ErrorLogger.info(VideoActivity.TAG, "playCallback:" + msg.what);
                }
                if (onEngineMessageHook(msg)) {
                    return;
                }
                ErrorLogger.info(VideoActivity.TAG, "Engine callback msg.what:" + msg.what);
                switch (msg.what) {
                    case 1:
                    case 5:
                        break;
                    // 引擎错误码
                    case 999:
                        // The init dialog is dismissed for every engine error; which dialog
                        // follows depends on the Integer code in msg.obj.
                        dialogManager.dismissDialog(InitDialog.class);
                        if (!kicked) {
                            Integer code = (Integer) msg.obj;
                            // Code 401 also broadcasts auth expiry before the dialog; 402, 410 and
                            // 421 show nothing; 409 marks the page kicked so later errors are
                            // silent.
                            if (code == 401) {
                                BroadcastSender.getInstance().notifyAuthExpired();
                                showErrorDialog(getString(R.string.engine_auth_error));
                            } else if (code == 402) {

                            } else if (code == 403) {
                                showErrorDialog(getString(R.string.engine_auth_error));
                            } else if (code == 400 || code == 405
                                    || code == 420 || code == 505) {
                                showErrorDialog(getString(R.string.engine_network_error));
                            } else if (code == 409) {
                                kicked = true;
                                EventLogger.getInstance().logEvent(getActivity(), "fb_confirm_kicked_alert");
                                showErrorDialog(getString(R.string.engine_kicked_error));
                            } else if (code == 410 || code == 421) {

                            } else if (code == 500) {
                                showErrorDialog(getString(R.string.engine_server_error));
                            } else {
                                showErrorDialog(getString(R.string.engine_server_error));
                            }
                        }

                        break;

                    // 房间信息
                    case 10:
                        // Checked before roomInfo is assigned, so room-ready is posted only for
                        // the first room info and not for later updates.
                        if (roomInfo == null) {
                            handler.sendEmptyMessage(MSG_ROOM_READY);
                        }
                        roomInfo = (RoomInfo) msg.obj;
                        // The engine's room info gets its teacher name from the loaded episode, so
                        // the episode must already be loaded.
                        roomInfo.setTeacherName(episode.getTeacher().getName());
                        try {
                            // If no user is logged in, the exception is only printed and the
                            // current uid stays unset.
                            roomInfo.setCurrUid(UserSession.getInstance().requireUserId());
                        } catch (NotLoginException e) {
                            e.printStackTrace();
                        }
                        onRoomInfoLoaded(roomInfo);
                        break;

                    // 用户进入
                    case 11: {
                        int uidEnter = (Integer) msg.obj;
                        roomInfo.userEnter(uidEnter);
                        updateMicQueue();
                        updateOnlineCount();
                        break;
                    }

                    // 用户退出
                    case 12: {
                        int uidQuit = (Integer) msg.obj;
                        roomInfo.userQuit(uidQuit);
                        updateOnlineCount();
                        updateMicQueue();
                        break;
                    }

                    // 在线人数变化
                    case 13: {
                        if (roomInfo == null) {
                            break;
                        }

                        int countOnline = (Integer) msg.obj;
                        // A non-zero count from the engine marks the count as engine-provided
                        // before it is stored.
                        if (countOnline != 0) {
                            roomInfo.setUserCountContainByTruman(true);
                        }
                        roomInfo.setUserCount(countOnline);
                        updateOnlineCount();
                        break;
                    }
                    case 21:
                    case 22:
                        break;
                    // 课件或页面变化
                    case 25: {
                        KeynoteInfo info = (KeynoteInfo) msg.obj;
                        // A different keynote id means a switch; a null keynoteInfo or the same id
                        // falls to the else branch.
                        if (keynoteInfo != null && keynoteInfo.getId() != info.getId()) {
                            //课件切换
                            if (replayData != null) {
                                replayData.release();
                                replayData = null;
                            }
                            try {
                                // The path is built from the old keynoteInfo id, so this must run
                                // before keynoteInfo is replaced below; that deletes the previous
                                // keynote's cached file.
                                File file = new File(ReplayFileUtils.getKeynotePath(episodeId, episode.getReplayDataVersion(), kePrefix, keynoteInfo.getId()));
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (NoSdcardException e) {
                                e.printStackTrace();
                            }
                            keynoteInfo = info;
                            reloadKeynote();
                        } else {

                            keynoteInfo = info;

                            // No open document means the keynote was never downloaded or was
                            // dropped, so a download starts; otherwise only the page is redrawn.
                            if (replayData == null) {
                                //首次加载
                                startLoadKeynote();
                            } else {
                                refreshKeynotePage();
                            }
                        }
                        break;
                    }
                    // 翻页
                    case 26: {
                        Integer pageIndex = (Integer) msg.obj;
                        if (keynoteInfo != null) {
                            keynoteInfo.setCurrentPageIndex(pageIndex);
                            refreshKeynotePage();
                        }
                        break;
                    }
                    // 笔迹
                    case 27: {
                        if (keynoteInfo == null) {
                            break;
                        }
                        final int currPage = keynoteInfo.getCurrentPageIndex();
                        Stroke stroke = (Stroke) msg.obj;
                        StrokeFragment fragment = getStrokeFragment();
                        // A stroke is drawn only if it belongs to the page shown now; strokes for
                        // other pages are dropped here.
                        if (fragment != null && stroke.getPageIndex() == currPage) {
                            fragment.addStroke(stroke);
                        }
                        break;
                    }
                    case 28:
                        clearStrokes();
                        break;
                    // 聊天消息
                    case 29:
                        onChatMessage((Message) msg.obj);
                        break;
                    case 40: {
                        UserInfo user = (UserInfo) msg.obj;
                        ErrorLogger.info(VideoActivity.TAG, "mic applied: " + user.getId());
                        roomInfo.micApplied(user);
                        updateMicQueue();
                        break;
                    }
                    case 41: {
                        int uid = msg.arg1;
                        Speaker speaker = (Speaker) msg.obj;
                        ErrorLogger.info(VideoActivity.TAG, "mic approved: " + 0);
                        roomInfo.micApproved(speaker);
                        // Approval records the speaker first, then lets the video panel show the
                        // big view if that speaker is the large uid with video open.
                        videoController.onBigVideoChanged(speaker.getId(), speaker.isVideoOpen());
                        updateMicQueue();

                        break;
                    }
                    case 42: {
                        int uid = (Integer) msg.obj;
                        ErrorLogger.info(VideoActivity.TAG, "mic canceled: " + uid);
                        roomInfo.micCanceled(uid);
                        updateMicQueue();

                        // After the queue entry is removed, the big view closes if no large uid
                        // remains.
                        videoController.onUserQuit(uid);
                        break;
                    }
                    case 43:
                        roomInfo.closeMicQueue();
                        ToastUtils.show("学生禁麦");
                        updateMicQueue();
                        // Closing the mic queue also closes the big view unless the teacher holds
                        // it.
                        videoController.refreshBigVideo();
                        break;
                    case 44:
                        roomInfo.openMicQueue();
                        ToastUtils.show("学生禁麦关闭，可以发言了");
                        updateMicQueue();
                        break;
                    case 45:
                        roomInfo.micCancelAll();
                        updateMicQueue();
                        break;
                    case 51:
                        // Dismissing before showing keeps at most one loading dialog when code 51
                        // arrives twice.
                        dialogManager.dismissDialog(LoadingDataDialog.class);
                        dialogManager.showDialog(LoadingDataDialog.class);
                        break;
                    case 52: {
                        dialogManager.dismissDialog(LoadingDataDialog.class);
                    }
                    break;
                    // 大画面切换
                    case 60: {
                        // Stored before the controller runs, because updateForUser reads
                        // roomInfo.largeUid.
                        roomInfo.largeUid = msg.arg1;
                        videoController.onSpeakerChanged(roomInfo.largeUid);
                        break;
                    }
                    case 61: {
                        int uid = msg.arg1;
                        boolean open = (Boolean) msg.obj;
                        roomInfo.videoSwitchChanged(uid, open);
                        videoController.onVideoSwitch(uid, open);
                        break;
                    }
                    case 62: {
                        boolean open = (Boolean) msg.obj;
                        roomInfo.videoSwitchChanged(roomInfo.getTeacherId(), open);
                        videoController.onTeacherVideoToggled(open);
                        break;
                    }
                    // 答题
                    case 70: {
                        // A new question clears the previous answer and summary before it is
                        // shown.
                        roomInfo.question = (VideoQuestion) msg.obj;
                        roomInfo.myAnswer = null;
                        roomInfo.questionSummary = null;
                        questionController.showQuestion();
                        break;
                    }

                    case 71:
                        questionController.onQuestionStarted((Long) msg.obj);
                        break;

                    case 72:
                        questionController.onQuestionEnded((Long) msg.obj);
                        break;

                    case 73:
                        questionController.onSummary((VideoQuestionSummary) msg.obj);
                        break;

                    case 74:
                        questionController.onAnswer((VideoQuestionAnswer) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        });
        // The frame map must be attached before the dispatcher is built around this callback.
        engineCallback.setVideoBmpMap(videoBitmapMap);
        coreDispatcher = new CoreDispatcher(engineCallback);
    }

    public void handleEngineMessage(Message engineMessage) {
        topMessage = engineMessage;
        // In portrait the message is only stored; applyLandscapeLayout shows it later.
        if (isLandscapeOrientation(orientation)) {
            updateTopMessage();
        }
    }

    protected abstract void reportEngineError(int type, final int code, final String msg);

    /**
     * 更新chat tab
     */
    protected void updateChatTabs() {
        ChatFragment fragment = getChatFragment();
        // Tab 0 is the chat tab from initPagerAdapter, and its view is cast to a TextView to show
        // the online count.
        TextView textView = (TextView) chatPortTabs.getTabAt(0);
        textView.setText(getString(R.string.play_tab_chat_number, roomInfo.getUserCount()));
        if (fragment != null) {
            fragment.updateRoomInfo(roomInfo);
        }
        if (chatFragmentLand != null) {
            chatFragmentLand.updateRoomInfo(roomInfo);
        }
    }

    protected void onChatMessage(Message msg) {
        ChatFragment fragment = getChatFragment();
        if (fragment != null) {
            fragment.addChatMessage(msg);
        }
        if (chatFragmentLand != null) {
            chatFragmentLand.addChatMessage(msg);
        }
    }

    protected void updateOnlineCount() {
        // Unlike updateChatTabs, this tolerates a missing tab view.
        TextView textView = (TextView) chatPortTabs.getTabAt(0);
        if (textView != null) {
            textView.setText(getString(R.string.play_tab_chat_number, roomInfo.getUserCount()));
        }
        if (chatFragmentLand != null) {
            chatFragmentLand.refreshOnlineNumber();
        }
    }

    protected void updateMicQueue() {
        MicFragment fragment = getMicFragment();
        if (fragment != null) {
            fragment.updateRoomInfo(roomInfo);
        }
        if (micQueuePanel != null) {
            micQueuePanel.refreshPanel();
        }
    }

    /**
     * 初始化数据，信息和聊天数据
     *
     * @param room 直播间信息
     */
    protected void onRoomInfoLoaded(RoomInfo room) {
        // The mic queue, chat tabs, stroke room id, videos and question bar are all refreshed from
        // the new room info.
        updateMicQueue();
        updateChatTabs();
        StrokeFragment fragment = getStrokeFragment();
        if (fragment != null) {
            fragment.setRoomId(room.getRoomId());
        }
        videoController.refreshVideos();
        questionController.updateQuestionView();
    }

    @Nullable
    protected ChatFragment getChatFragment() {
        if (pagerAdapter != null) {
            // Page 0 is chat and page 1 is mic, following the order used in initPagerAdapter.
            return (ChatFragment) pagerAdapter.getPage(0);
        }
        return null;
    }

    protected MicFragment getMicFragment() {
        if (pagerAdapter != null) {
            return (MicFragment) pagerAdapter.getPage(1);
        }
        return null;
    }

    protected void onEpisodeLoaded() {
        landBarTitle.setText(episode.getTitle());
        long startTime = episode.getStartTime();
        showCoverOnly();
        coverEpisodeTitleView.setText(episode.getTitle());
        coverTeacherNameView.setText(episode.getTeacher().getName());
        String time = formatEpisodeTime(startTime, episode.getEndTime());
        coverEpisodeTimeView.setText(time);
    }

    /**
     * Start is printed with date and time and end with time only, e.g. "2023年5月4日 19:00 - 20:30";
     * the formats use the default locale and time zone.
     */
    private static String formatEpisodeTime(long startTime, long endTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(startTime)) + " - " + timeFormat.format(new Date(endTime));
    }

    /**
     * @return 判断当前的屏幕方向是否为竖屏
     */
    protected boolean isPortraitMode() {
        return isPortraitOrientation(orientation);
    }

    protected boolean isLandscapeMode() {
        return isLandscapeOrientation(orientation);
    }

    protected static boolean isPortraitOrientation(final int orientation) {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    protected static boolean isLandscapeOrientation(final int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void clearStrokes() {
        StrokeFragment fragment = getStrokeFragment();
        if (fragment != null) {
            fragment.clearStrokes();
        }
    }

    protected StrokeFragment getStrokeFragment() {
        return (StrokeFragment) getSupportFragmentManager().findFragmentByTag(STROKE_FRAGMENT_TAG);
    }

    protected boolean hasEpisode() {
        // Ids of 0 or less count as missing; onCreate then skips setup.
        return episodeId > 0L;
    }

    /**
     * 只显示封面
     */
    protected void showCoverOnly() {
        coverContainer.setVisibility(View.VISIBLE);
        keynoteContainer.setVisibility(View.GONE);
        refreshKeynoteContainer.setVisibility(View.GONE);
    }

    protected void showErrorDialog(String err) {
        // Its only button finishes the page, so each error dialog ends the session.
        new AlertDialog.Builder(getActivity())
                .dialogManager(getDialogManager())
                .message(err)
                .negativeButton("")
                .positiveButton("确定")
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }
                }).create().show();
    }

    /**
     * 切换到课件视图
     */
    private void showKeynoteView() {
        keynoteContainer.setVisibility(View.VISIBLE);
        refreshKeynoteContainer.setVisibility(View.GONE);
        coverContainer.setVisibility(View.GONE);
    }

    /**
     * 显示下载失败的提示和重新加载的图片
     */
    private void showKeynoteReload() {
        refreshKeynoteContainer.setVisibility(View.VISIBLE);
        keynoteContainer.setVisibility(View.GONE);
        coverContainer.setVisibility(View.GONE);
    }

    protected void initViews() {
        // Read before any layout helper runs, since several of them branch on this cached
        // orientation.
        orientation = getResources().getConfiguration().orientation;

        paddingNormal = getResources().getDimensionPixelOffset(R.dimen.padding_normal);
        // The chat switch's right margin when the panel is open: panel width minus half a button,
        // so the switch overlaps the panel edge by half its size.
        rightContainerWidth = getResources().getDimensionPixelOffset(R.dimen.play_right_container_w) -
                getResources().getDimensionPixelOffset(R.dimen.image_btn_size) / 2;
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();
        // Needs screenWidth and screenHeight, so it must follow the two lines above.
        computeKeynoteSize();

        showCoverOnly();
        setControlsVisible(true);
        scheduleHideBars();
        updateTopTipWidth();

        fullscreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.getInstance().logEvent(getActivity(), "video_fullscreen");
                requestOrientation(Configuration.ORIENTATION_LANDSCAPE);
            }
        });
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTitleBar();
            }
        });
        backPortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        landBarBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockOrientation();
            }
        });


        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // The stroke fragment starts with -1 and -1L placeholders; refreshKeynotePage later loads
        // strokes into it by keynote and page.
        StrokeFragment strokeFragment = StrokeFragment.newInstance(episodeId, -1, -1, -1L);
        supportFragmentManager.beginTransaction()
                .add(R.id.stroke_container, strokeFragment, STROKE_FRAGMENT_TAG)
                .commit();
        initPagerAdapter();
        chatPortContainer.setAdapter(pagerAdapter);
        chatPortTabs.setViewPager(chatPortContainer);

        orientationListener = new OrientationEventListener(getBaseContext()) {
            @Override
            public void onOrientationChanged(final int orientation) {
                // The first reading after a reset becomes the reference angle.
                if (-1 == lastOrientation) {
                    lastOrientation = orientation;
                }

                // With rotation locked or system auto-rotate off, readings are ignored, though the
                // reference is still set.
                if (orientationLocked || !isAutoRotateEnabled()) {
                    return;
                }

                // Angles wrap at 360, so the shorter arc is used: from 350 to 20 the raw
                // difference 330 becomes 30, which does not trigger; from 350 to 40 it becomes 50,
                // which does.
                int diff = Math.abs(lastOrientation - orientation);

                if (diff > 180) {
                    diff = 360 - diff;
                }

                // A turn of more than 30 degrees hands orientation back to the sensor and disables
                // the listener, which resetOrientationWatch re-enables after one second.
                if (diff > 30) {
                    disable();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    resetOrientationWatch();
                }
            }
        };
        micQueuePanel = new MicQueuePanel();
        micQueuePanel.bindMicQueueSwitch();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        chatFragmentLand = new ChatFragmentLand();
        fragmentTransaction.add(R.id.chat_container_land, chatFragmentLand);
        // Allowing state loss lets this commit go through even after state has been saved.
        fragmentTransaction.commitAllowingStateLoss();

        chatSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is changed before the teacher video is refreshed, since
                // refreshTeacherVideo only shows it when the right panel is visible.
                if (landRightContainer.getVisibility() == View.VISIBLE) {
                    landRightContainer.setVisibility(View.GONE);
                    chatSwitchView.setImageResource(R.drawable.video_chat_expand);
                    setChatSwitchMargin(paddingNormal);
                    videoController.hideAndClose(videoTeacherView);
                    EventLogger.getInstance().logEvent(getActivity(), "fb_video_chat_land_collapse");
                } else {
                    landRightContainer.setVisibility(View.VISIBLE);
                    chatFragmentLand.scrollToBottom();
                    chatSwitchView.setImageResource(R.drawable.video_chat_collapse);
                    setChatSwitchMargin(rightContainerWidth);
                    videoController.refreshTeacherVideo();
                    EventLogger.getInstance().logEvent(getActivity(), "fb_video_chat_land_expand");
                }
            }
        });

        keynoteReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadKeynote();
            }
        });
        landGuideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                landGuideView.setVisibility(View.GONE);
                return false;
            }
        });
        portGuideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                portGuideView.setVisibility(View.GONE);
                return false;
            }
        });
        //设置mask响应的范围为全区域，且事件需要传递到playArea
        playAreaMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch down cancels pending bar hiding; touch up schedules it again for five
                // seconds later.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cancelHideBars();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scheduleHideBars();
                }
                // Every event is forwarded to playArea and then consumed, so the mask never blocks
                // playArea's own handling.
                playArea.dispatchTouchEvent(event);
                return true;
            }
        });

        View.OnClickListener reportListener = v -> openComplaint(v);
        reportPortView.setOnClickListener(reportListener);
        reportLandView.setOnClickListener(reportListener);


        // Both queues hold at most 48 frames each; key 0 is the big view unit and
        // TEACHER_VIDEO_INDEX the teacher's.
        videoBitmapMap.put(0, new LinkedBlockingQueue<>(48));
        videoBitmapMap.put(TEACHER_VIDEO_INDEX, new LinkedBlockingQueue<>(48));

        // The controllers are built before applyOrientationLayout, which calls videoController.
        videoController = new VideoPanelController();
        videoController.bindSwitches();

        questionController = new QuestionController();
        questionController.bindQuestionButtons();

        applyOrientationLayout();
        initFavoriteAndBrightness();
    }

    private void openComplaint(View v) {
        // The complaint page is opened for a result; a RESULT_OK return closes this page in
        // onActivityResult.
        Router.getInstance().openForResult(this, String.format("/ke/complain/video?type=%s&id=%s", 1, episodeId), REQUEST_COMPLAINT);
    }

    protected void initPagerAdapter() {
        pagerAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(),
                FragmentPagerItems.with(getActivity())
                        .add(R.string.play_tab_chat, ChatFragment.class)
                        .add(R.string.play_tab_mic, MicFragment.class)
                        .create());
    }

    protected void unlockOrientation() {
        orientationLocked = false;
        landLockSwitch.setImageResource(R.drawable.video_rotate_unlock);
        requestOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    private void computeKeynoteSize() {
        // At 4:3, a 1080 px wide screen gives 810 px. The cap of half the screen height applies
        // when the width is the long side: 1920 wide and 1080 high gives 1440, capped to 540.
        keynoteHeight = (int) (screenWidth / (4.0f / 3.0f));//默认宽高比为4:3
        if (keynoteHeight > screenHeight / 2) {
            keynoteHeight = screenHeight / 2;
        }
        updatePlayAreaHeight();
    }


    protected void setChatSwitchMargin(int paddingRight) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) chatSwitchView.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, paddingRight, params.bottomMargin);
    }

    /**
     * Any value other than landscape, including undefined, requests portrait.
     */
    protected void requestOrientation(int orientation) {
        if (isLandscapeOrientation(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Requesting a fixed orientation also restarts the one-second wait before the sensor
        // listener is turned on.
        resetOrientationWatch();
    }

    private void resetOrientationWatch() {
        // Pending re-enable messages are removed before one is scheduled, so repeated calls leave
        // a single message one second after the last call.
        lastOrientation = -1;
        handler.removeMessages(MSG_ORIENTATION_APPLY);
        handler.sendEmptyMessageDelayed(MSG_ORIENTATION_APPLY, 1000);
    }

    /**
     * 查看是否开启了自动旋转设置
     *
     * @return 是否开启了自动旋转设置
     */
    protected boolean isAutoRotateEnabled() {
        try {
            boolean autoRotate = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
            return autoRotate;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void applyOrientationLayout() {
        // Re-read from the configuration, since this also runs from onConfigurationChanged after a
        // rotation; orientations that are neither portrait nor landscape change nothing.
        orientation = getResources().getConfiguration().orientation;
        if (isLandscapeOrientation(orientation)) {
            applyLandscapeLayout();
            videoController.updateSwitchVisibility(false);
        } else if (isPortraitOrientation(orientation)) {
            applyPortraitLayout();
            videoController.updateSwitchVisibility(true);
        }
    }

    private void onCrossEnter() {
    }

    private void onVerticalEnter() {
    }

    protected void applyLandscapeLayout() {
        EventLogger.getInstance().logEvent(getActivity(), "fb_video_cross");
        onCrossEnter();
        chatArea.setVisibility(View.GONE);
        // The play area fills the screen in landscape, while portrait uses the fixed
        // keynoteHeight.
        setPlayAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setViewSize(topTipContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        hideTitleBarsLand();
        chatSwitchView.setImageResource(R.drawable.video_chat_expand);
        chatSwitchView.setVisibility(View.VISIBLE);
        setChatSwitchMargin(paddingNormal);

        topMessageLandView.setVisibility(View.VISIBLE);
        // Any message stored while in portrait is shown now.
        updateTopMessage();
    }

    private void updateTopTipWidth() {
        setViewSize(topTipContainer, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void applyPortraitLayout() {
        EventLogger.getInstance().logEvent(getActivity(), "fb_video_vertical");
        onVerticalEnter();
        updatePlayAreaHeight();
        updateTopTipWidth();

        chatArea.setVisibility(View.VISIBLE);
        showTitleBarsLand();
        chatSwitchView.setVisibility(View.GONE);
        landRightContainer.setVisibility(View.GONE);

        topMessageLandView.setVisibility(View.GONE);
        // The small teacher video only belongs to the landscape right panel, so it closes on
        // entering portrait.
        videoController.hideAndClose(videoTeacherView);
    }

    protected boolean isRightPanelShown() {
        // The right panel counts as shown only in landscape, even if its view is left visible.
        return isLandscapeMode() && landRightContainer.getVisibility() == View.VISIBLE;
    }

    private void updatePlayAreaHeight() {
        setPlayAreaSize(ViewGroup.LayoutParams.MATCH_PARENT, keynoteHeight);
    }

    private void updateTopMessage() {
        // A null, missing or empty message hides the bar and schedules no timer.
        if (topMessage == null || topMessage.getContent() == null || topMessage.getContent().length() == 0) {
            topMessageLandView.setVisibility(View.GONE);
        } else {
            // The text is built as "role + nickname + colon + content"; the teacher's name comes
            // from roomInfo, other senders use their own nickname, and an empty nickname falls
            // back to the user id.
            boolean isTeacher = topMessage.getUserId() == roomInfo.getTeacherId();
            String role = getString(isTeacher ? R.string.user_role_teacher : R.string.user_role_assistant);
            String nickname = isTeacher ? roomInfo.getTeacherName() : topMessage.getNickname();
            if (StringUtils.isEmpty(nickname)) {
                nickname = "" + topMessage.getUserId();
            }
            String text = String.format(getString(R.string.chat_role), role) + nickname +
                    getString(R.string.colon_zh) + topMessage.getContent();

            topMessageLandView.setText(text);
            // Selecting the TextView is what lets a marquee ellipsize scroll.
            topMessageLandView.setSelected(true);
            topMessageLandView.setVisibility(View.VISIBLE);
            handler.removeMessages(MSG_HIDE_TOP_MESSAGE);
            handler.sendEmptyMessageDelayed(MSG_HIDE_TOP_MESSAGE, 60000);
        }
    }

    protected void hideTitleBarsLand() {
        titleBarPort.setVisibility(View.GONE);
        titleBarLand.setVisibility(View.GONE);
        bottomBar.setBackgroundResource(R.color.video_bar_bg);
        fullscreenView.setVisibility(View.GONE);
        setMoreMenuVisible(false);
    }

    protected void showTitleBarsLand() {
        titleBarPort.setVisibility(View.GONE);
        titleBarLand.setVisibility(View.GONE);
        bottomBar.setBackgroundResource(android.R.color.transparent);
        fullscreenView.setVisibility(View.VISIBLE);
        setMoreMenuVisible(false);
    }

    private void setViewSize(View view, final int width, final int height) {
        // Only the layout params are changed here; callers run during layout or before a later
        // layout pass picks them up.
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
    }

    private void setPlayAreaSize(final int width, final int height) {
        ViewGroup.LayoutParams layoutParams = playAreaWrapper.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    protected boolean isTitleBarShown() {
        return titleBarContainer.getVisibility() == View.VISIBLE;
    }

    /*------------------------- media control behaviours ---------------------------------*/

    protected void toggleTitleBar() {
        setControlsVisible(!isTitleBarShown());
    }

    /**
     * Both branches hide the title bar container and the mask; only the bottom bar's visibility
     * follows the flag, and hiding also hides the more menu.
     */
    protected void setControlsVisible(final boolean visible) {
        if (visible) {
            titleBarContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            barMaskView.setVisibility(View.GONE);
        } else {
            titleBarContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            barMaskView.setVisibility(View.GONE);
        }

        if (!visible) {
            setMoreMenuVisible(false);
        }
    }

    protected void scheduleHideBars() {
        // Each call queues another hide five seconds ahead without removing earlier ones;
        // cancelHideBars removes them all.
        scheduleMessage(5000);
    }

    protected void scheduleMessage(final long delay) {
        handler.sendEmptyMessageDelayed(MSG_HIDE_BARS, delay);
    }

    protected void cancelHideBars() {
        handler.removeMessages(MSG_HIDE_BARS);
    }

    /**
     * click toggles
     */

    private void setMoreMenuVisible(final boolean show) {
        // Both branches log their event and leave the menu gone.
        if (show) {
            EventLogger.getInstance().logEvent(getActivity(), "fb_video_more_menu_show");
            moreMenu.setVisibility(View.GONE);
        } else {
            EventLogger.getInstance().logEvent(getActivity(), "fb_video_more_menu_hide");
            moreMenu.setVisibility(View.GONE);
        }
    }

    private void toggleMoreMenu() {
        setMoreMenuVisible(moreMenu.getVisibility() != View.VISIBLE);
    }

    /**
     * episode related
     */
    private GetEpisodeApi episodeApi;

    protected void loadEpisode() {
        // If both have been loaded before, the network calls are skipped.
        if (episode != null && ticket != null) {
            onEpisodeReady();
            return;
        }

        if (episodeApi != null) {
            // A request still in flight is cancelled first, so only the newest one delivers.
            episodeApi.cancel();
        }
        episodeApi = new GetEpisodeApi(kePrefix, episodeId) {
            @Override
            protected void onSuccess(GetEpisodeApi.ApiResult data) {
                super.onSuccess(data);

                if (data == null) {
                    return;
                }

                episode = data.getEpisode();
                // The ticket request is chained inside the episode success callback, so a ticket
                // is only asked for once an episode exists; either failure posts MSG_LOAD_FAILED.
                requestTicket(new ApiCallback<GetTicketApi.ApiResult>() {
                    @Override
                    public void onSuccess(GetTicketApi.ApiResult data) {
                        super.onSuccess(data);

                        if (data == null) {
                            return;
                        }

                        ticket = data.getTicket();
                        if (ticket != null) {
                            onEpisodeReady();
                        } else {
                            // A success without a ticket is also treated as a load failure.
                            handler.sendEmptyMessage(MSG_LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onFailed(ApiException exception) {
                        super.onFailed(exception);

                        handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    }
                });
            }

            @Override
            public void onFailed(ApiException exception) {
                super.onFailed(exception);

                handler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        };
        episodeApi.call(getActivity());
    }

    /**
     * 在loadEpisode和requestTicket两个请求都成功之后调用
     * 这时的ticket、episode都已经请求到了
     */
    protected void onEpisodeReady() {
        // The request parameter fills in only a missing biz type: an episode type of 0 with a
        // parameter of 3 becomes 3, while an episode type of 2 stays 2.
        if (episode.getBizType() == 0 && bizType > 0) {
            episode.setBizType(bizType);
        }
        handler.sendEmptyMessage(MSG_EPISODE_LOADED);
    }

    /**
     * 直播间请求信息失败
     */
    protected void sendLoadFailed() {
        handler.sendEmptyMessage(MSG_INIT_FAILED);
    }

    /**
     * 加载课件
     */
    protected void startLoadKeynote() {
        ErrorLogger.info(TAG, "loadKeynote");
        // A task left over from an earlier load blocks a new one; reloadKeynote clears it first.
        if (keynoteLoadTask == null) {
            ErrorLogger.info(TAG, "loadKeynote start");
            handler.sendEmptyMessage(MSG_KEYNOTE_LOAD_IN_PROGRESS);
            keynoteLoadTask = new KeynoteLoadTask();
            keynoteLoadTask.execute();
        }
    }

    protected void reloadKeynote() {
        if (keynoteLoadTask != null) {
            // The running download is cancelled with interruption and the field cleared, so
            // startLoadKeynote can create a fresh task.
            keynoteLoadTask.cancel(true);
            keynoteLoadTask = null;
        }
        startLoadKeynote();
    }

    protected void initEngineAndLoad() {
    }

    private void onKeynoteLoaded() {
        // The downloaded file is opened before keynoteInfo is read, and a default keynoteInfo
        // starting at page 0 uses the document's page count.
        loadReplayData();
        if (keynoteInfo == null) {
            int keynoteId = episode.getKeynoteId();
            keynoteInfo = new KeynoteInfo(keynoteId, replayData.getPageCount(), 0);
        }
        refreshKeynotePage();
    }

    protected void refreshKeynotePage() {

        // The page is drawn before the room and fragment checks, so a page still shows before room
        // info arrives; only strokes need both.
        final int pageIndex = keynoteInfo.getCurrentPageIndex();
        showKeynotePage(keynoteInfo.getId(), pageIndex);
        if (roomInfo == null) {
            return;
        }
        StrokeFragment strokeFragment = getStrokeFragment();
        if (strokeFragment == null) {
            return;
        }

        int strokePageIndex = strokeFragment.getPageIndex();
        // Loading the current page's strokes replaces those of a different page; the ones kept
        // for that page stay, so they show again when it is shown.
        if (canRefreshStroke()) {
            strokeFragment.loadStrokes(keynoteInfo.getId(), pageIndex, roomInfo.getLatestStrokeId());
        } else if (strokePageIndex != pageIndex) {
            clearStrokes();
        }
    }

    private void loadReplayData() {
        if (keynoteInfo == null) {
            return;
        }
        // An already open document is kept; open errors go through the same failure path as a
        // failed download.
        if (replayData == null) {
            try {
                String filePath = ReplayFileUtils.getKeynotePath(episodeId, episode.getReplayDataVersion(), kePrefix, keynoteInfo.getId());
                replayData = PdfLoader.open(new File(filePath));
            } catch (NoSdcardException e) {
                e.printStackTrace();
                onKeynoteDownloadFailed();
            } catch (Exception e) {
                e.printStackTrace();
                onKeynoteDownloadFailed();

            }
        }
    }

    /**
     * 请求课件页面
     *
     * @param keynoteId 课件ID
     * @param pageIndex 显示的课件页编号
     */
    protected void showKeynotePage(final int keynoteId, final int pageIndex) {
        if (replayData == null) {
            return;
        }
        // A page index beyond the document does nothing, leaving the previous page on screen.
        if (pageIndex >= replayData.getPageCount()) {
            return;
        }

        PointF size = replayData.getPageSize(pageIndex);
        int w = (int) size.x;
        int h = (int) size.y;
        // The wrapper gets the page's unscaled size, while the bitmap may be scaled below.
        keynoteWrapperView.setKeynoteWH(w, h);
        // Pages wider than the limit keep their aspect ratio: 1600×1200 with a limit of 1080
        // becomes 1080×810.
        if (w > maxBitmapWidth) {
            h = maxBitmapWidth * h / w;
            w = maxBitmapWidth;
        }
        // The bitmap is reused while the page size stays the same and created again when it
        // changes. A zero or negative size creates none, and the size is logged and reported
        // instead.
        if (keynoteBitmap == null || keynoteBitmap.getWidth() != w || keynoteBitmap.getHeight() != h) {
            if (w > 0 && h > 0) {
                keynoteBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } else {
                ErrorLogger.error(TAG, String.format("w:%d h:%d", w, h));
                ErrorReporter.getInstance().report("video", null, String.format("episodeId:%s, keynoteId:%s, pageIndex:%s, w:%s, h:%s",
                        episodeId, keynoteId, pageIndex, w, h));
            }
        }
        ErrorLogger.debug(TAG, "loadKeynote pageIndex: " + pageIndex);
        if (keynoteBitmap != null) {
            replayData.render(pageIndex, keynoteBitmap);
        }


        if (keynoteBitmap != null) {
            showKeynoteView();
            keynoteView.setImageBitmap(keynoteBitmap);
        } else {
            ErrorLogger.error(TAG, String.format("Empty keynote %d page %d", keynoteId, pageIndex));
        }
        // Shows a one-based counter, e.g. index 0 of 12 pages as "1/12".
        pageIndicatorView.setText((pageIndex + 1) + "/" + keynoteInfo.getTotalPageNumber());
    }

    private void computeBitmapSize() {
        // Starts at the screen width in pixels and may be reduced below.
        maxBitmapWidth = DisplayUtils.getScreenWidth();

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        try {
            // 总内存小于1.5G时缩小课件图片，单位：byte
            if (mi.getClass().getField("totalMem").getLong(mi) < 1.5 * 1024 * 1024 * 1024) {
                maxBitmapWidth = (int) (maxBitmapWidth * 4 / 5.0f);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /*------------------------- sub-classes & utilities ---------------------------------*/

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    private void keepScreenOn() {
        // Set in onStart and cleared in onStop, so the screen may only turn off while the page is
        // hidden.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void allowScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(phoneStateReceiver, intentFilter);

        IntentFilter headsetIntentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetIntentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, headsetIntentFilter);
    }

    private void unregisterReceivers() {
        // Called from onDestroy only when onCreate registered both receivers, since unregistering
        // a receiver that was never registered throws.
        unregisterReceiver(phoneStateReceiver);
        unregisterReceiver(headsetReceiver);
    }

    protected void reportPlayStatus() {
        // Reports the app version as appInfo with code 2 through the subclass's reportEngineError.
        reportEngineError(EngineConstants.ReportType.appInfo(), 2, FbAppConfig.getInstance().getVersionName());
    }

    /**
     * Downloads the keynote off the main thread; the result returns to the main thread through
     * onPostExecute, which posts a load or failure message.
     */
    class KeynoteLoadTask extends AsyncTask<Void, Object, Boolean> {
        private Downloader downloader = null;

        private KeynoteLoadTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                DownloadProgressListener listener = new DownloadProgressListener();
                listener.resetProgress();
                int keynoteId = keynoteInfo.getId();
                // Only a return value of 1 counts as success; any other value or an exception
                // gives false.
                if (1 == ReplayDataHelper.downloadKeynote(kePrefix, episodeId, episode.getReplayDataVersion(),
                        keynoteId, bizType, bizId, (done, total) -> listener.onProgress(done - listener.downloadedBytes, done, total))) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onCancelled() {
            if (downloader != null) {
                downloader.cancel();
                downloader = null;
            }
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            onLoadFinished(result);
        }

        protected void onLoadFinished(Boolean result) {
            if (result) {
                onKeynoteDownloaded();
            } else {
                onKeynoteDownloadFailed();
            }
        }

    }

    class DownloadProgressListener implements Downloader.ProgressListener {

        /**
         * Bytes counted so far; after each accepted callback it equals the cumulative total
         * reported.
         */
        long downloadedBytes;

        public void resetProgress() {
            downloadedBytes = 0;
        }

        @Override
        public void onProgress(long current, long downloaded, long total) {
            // Some data was downloaded and written.
            if (current < 0) {
                // A negative delta, where the reported total went backwards, posts nothing and
                // leaves the count unchanged.
                return;
            }

            downloadedBytes += current;
            android.os.Message msg = new android.os.Message();
            msg.what = MSG_KEYNOTE_LOAD_PROGRESS;
            Bundle data = new Bundle();
            // Progress is cumulative bytes over total as a percentage: 512 of 2048 bytes gives 25.
            data.putInt(KEYNOTE_DOWNLOAD_PROGRESS, (int) ((downloadedBytes * 100) / total));
            msg.setData(data);
            // Posting through the handler moves the progress update from the download thread to
            // the main thread.
            handler.sendMessage(msg);
        }
    }

    protected void onKeynoteDownloaded() {
        handler.sendEmptyMessage(MSG_KEYNOTE_LOAD);
        // After the load or failure message, MSG_KEYNOTE_STITCH is also posted.
        notifyKeynoteDone();
    }

    protected void onKeynoteDownloadFailed() {
        handler.sendEmptyMessage(MSG_KEYNOTE_LOAD_FAILED);
        notifyKeynoteDone();
    }

    protected void notifyKeynoteDone() {
        handler.sendEmptyMessage(MSG_KEYNOTE_STITCH);
    }

    protected void hideCaptureSwitches() {
        videoCaptureSwitchPortView.setVisibility(View.GONE);
        videoCaptureSwitchLandView.setVisibility(View.GONE);
    }

    protected void toggleViews(boolean portMode, View portView, View landView) {
        if (portMode) {
            portView.setVisibility(View.VISIBLE);
            landView.setVisibility(View.GONE);
        } else {
            portView.setVisibility(View.GONE);
            landView.setVisibility(View.VISIBLE);
        }
    }

    public static class InitDialog extends FbProgressDialogFragment {

        @Override
        public String getProgressText() {
            return getString(R.string.play_init);
        }

        @Override
        public void onDismissed() {
            super.onDismissed();

            // Dismissing the dialog ends the page, as it does for EnterRoomDialog below.
            getActivity().finish();
        }
    }

    public static class EnterRoomDialog extends FbProgressDialogFragment {
        @Override
        public String getProgressText() {
            return getString(R.string.progress_enter_room);
        }

        @Override
        public void onDismissed() {
            super.onDismissed();

            getActivity().finish();
        }
    }

    /**
     * Drives the question bar and the summary panel from roomInfo.question, roomInfo.myAnswer and
     * roomInfo.questionSummary, which the engine callback codes 70 to 74 update.
     */
    public class QuestionController {

        protected QuestionController() {
        }

        public void bindQuestionButtons() {
            questionBar.setVisibility(View.GONE);
            questionSummaryContainer.setVisibility(View.GONE);

            questionSubmitView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Collects the zero-based indices of the checked option buttons in child
                    // order; with nothing checked, submit does nothing.
                    List<Integer> options = new ArrayList<>();
                    int childCount = questionOptionsContainer.getChildCount();
                    for (int i = 0; i < childCount; ++i) {
                        OptionItemButton item = (OptionItemButton) questionOptionsContainer.getChildAt(i);
                        if (item.isChecked()) {
                            options.add(i);
                        }
                    }
                    if (options.size() <= 0) {
                        return;
                    }

                    int[] selectedOptions = new int[options.size()];
                    List<Integer> moreSelectedOptions = new ArrayList<>();
                    for (int i = 0; i < options.size(); ++i) {
                        selectedOptions[i] = options.get(i);
                        moreSelectedOptions.add(options.get(i));
                    }
                    // The base submitAnswer returns 0, so success depends on a subclass override
                    // returning a positive value; on success the answer is applied locally as if
                    // it came from the engine.
                    boolean success = submitAnswer(roomInfo.question.questionId, selectedOptions) > 0;
                    if (success) {
                        VideoQuestionAnswer answer = new VideoQuestionAnswer();
                        answer.questionId = roomInfo.question.questionId;
                        answer.selectedOptions = moreSelectedOptions;
                        onAnswer(answer);
                    } else {
                        ToastUtils.show(R.string.submit_failed);
                    }
                }
            });
        }


        public void refreshQuestion() {
            if (roomInfo != null && roomInfo.question != null) {
                onQuestionEnded(roomInfo.question.questionId);
            }
        }

        public void updateQuestionView() {
            // With no question both panels hide; status 1 shows the question again; otherwise the
            // summary shows if one exists.
            if (roomInfo.question == null) {
                questionBar.setVisibility(View.GONE);
                questionSummaryContainer.setVisibility(View.GONE);
            } else if (1 == roomInfo.question.status) {
                showQuestion();
            } else if (roomInfo.questionSummary != null) {
                showSummary();
            }
        }

        /**
         * 显示问题
         */
        public void showQuestion() {
            // Subclasses enable questions; in the base class this returns without rendering.
            if (!isQuestionEnabled()) {
                return;
            }
            renderQuestion(roomInfo.question);
        }

        public void onQuestionStarted(final long questionId) {
            if (!isCurrentQuestion(questionId)) {
                return;
            }
            // Only the current question is updated; status becomes 2, and a stored summary is then
            // shown.
            roomInfo.question.status = 2;
            if (roomInfo.questionSummary != null) {
                showSummary();
            }
        }

        /**
         * 结束问题，会将问题界面清除掉，不管有没有显示问题界面
         */
        public void onQuestionEnded(final long questionId) {
            if (!isCurrentQuestion(questionId)) {
                return;
            }
            roomInfo.question = null;
            roomInfo.myAnswer = null;
            roomInfo.questionSummary = null;
            questionBar.setVisibility(View.GONE);
            questionSummaryContainer.setVisibility(View.GONE);
        }

        public void onSummary(VideoQuestionSummary summary) {
            if (!isCurrentQuestion(summary.questionId)) {
                return;
            }
            roomInfo.questionSummary = summary;

            // if question is still started and not answered, don't show summary
            if (1 == roomInfo.question.status && null == roomInfo.myAnswer) {
                return;
            }

            showSummary();
        }

        public void onAnswer(final VideoQuestionAnswer answer) {
            if (!isCurrentQuestion(answer.questionId)) {
                return;
            }

            roomInfo.myAnswer = answer.selectedOptions;

            // fake a summary
            if (roomInfo.questionSummary == null) {
                VideoQuestionSummary questionSummary = new VideoQuestionSummary();
                questionSummary.questionId = roomInfo.question.questionId;
                questionSummary.answerSummary = new VideoQuestionSummary.AnswerSummary();
                questionSummary.answerSummary.attendStudents = 1;
                for (int i = 0; i < roomInfo.question.optionNum; ++i) {
                    questionSummary.answerSummary.optionStats.add(new VideoQuestionSummary.AnswerItem(i,
                            answer.selectedOptions.contains(i) ? 1 : 0));
                }
                roomInfo.questionSummary = questionSummary;
            }
            showSummary();
        }

        public void showSummary() {
            questionBar.setVisibility(View.GONE);
            VideoQuestion question = roomInfo.question;
            VideoQuestionSummary.AnswerSummary answer = roomInfo.questionSummary.answerSummary;

            // With status 1 the "answering" label shows; otherwise the attendee count and rate
            // show, e.g. 7 of 20 scoring gives "35%".
            if (1 == roomInfo.question.status) {
                questionAnsweringView.setVisibility(View.VISIBLE);
                questionUsersContainer.setVisibility(View.GONE);
            } else {
                questionAnsweringView.setVisibility(View.GONE);
                questionUsersView.setText(String.format("%s人", answer.attendStudents));
                questionRateView.setText(String.format("%s%%", (int) (answer.scorekeepers * 100.0f / answer.attendStudents)));
                questionUsersContainer.setVisibility(View.VISIBLE);
            }

            LayoutInflater inflater = getLayoutInflater();
            questionAnswerContainer.removeAllViews();
            int optionMargin = DisplayUtils.dp2px(8);

            // The summary takes single or multiple choice from question.type, while renderQuestion
            // takes it from the number of correct options.
            OptionType type = (1 == question.type ?
                    OptionType.SINGLE : OptionType.MULTI);
            for (int i = 0; i < question.optionNum; ++i) {
                View item = inflater.inflate(R.layout.video_question_summary_item_old, null);
                OptionItemButton optionItem = (OptionItemButton) item.findViewById(R.id.video_question_item_option);
                ProgressBar progressItem = (ProgressBar) item.findViewById(R.id.video_question_item_progress);
                TextView percentItem = (TextView) item.findViewById(R.id.video_question_item_percent);
                boolean selected = isOptionSelected(i);
                boolean correct = containsOption(question.correctOptions, i);

                // With status 1 options render plainly with the user's choice; otherwise they are
                // disabled and rendered with their correctness.
                if (1 == question.status) {
                    optionItem.render(type, i, selected, false);
                } else {
                    optionItem.setEnabled(false);
                    optionItem.renderResult(type, i, selected, correct);
                }
                int percent = 0;
                // With no attendees every percentage stays 0; otherwise the option count is
                // rounded over attendees, e.g. 3 of 8 gives 38.
                if (answer.attendStudents != 0) {
                    percent = Math.round(answer.optionStats.get(i).num * 100.0f / answer.attendStudents);
                }

                // 答题中为蓝色，结束后按对错显示绿色或红色
                if (1 == question.status) {
                    progressItem.setProgressDrawable(getResources().getDrawable(R.drawable.video_question_progress_bar_blue));
                } else {
                    progressItem.setProgressDrawable(correct ?
                            getResources().getDrawable(R.drawable.video_question_progress_bar_green) :
                            getResources().getDrawable(R.drawable.video_question_progress_bar_red));
                }
                progressItem.setProgress(percent);
                percentItem.setText(percent + "%");

                questionAnswerContainer.addView(item);
                // The margin is set after addView, since only then does the item have
                // MarginLayoutParams from the container.
                if (i != 0) {
                    ((ViewGroup.MarginLayoutParams) item.getLayoutParams()).topMargin = optionMargin;
                }
            }

            questionSummaryContainer.setVisibility(View.VISIBLE);
        }

        private boolean containsOption(int[] correctOptions, final int option) {
            for (int item : correctOptions) {
                if (item == option) {
                    return true;
                }
            }
            return false;
        }

        private boolean isOptionSelected(final int option) {
            if (roomInfo.myAnswer == null) {
                return false;
            }
            for (Integer item : roomInfo.myAnswer) {
                if (option == item) {
                    return true;
                }
            }
            return false;
        }

        private void resetOptions() {
            for (int i = 0; i < questionOptionsContainer.getChildCount(); ++i) {
                OptionItemButton item = (OptionItemButton) questionOptionsContainer.getChildAt(i);
                if (item.isChecked()) {
                    // Only checked buttons are re-rendered as unchecked, keeping their type and
                    // index.
                    item.render(item.type, item.index, false, false);
                }
            }
        }

        private boolean isCurrentQuestion(final long questionId) {
            return roomInfo.question != null && roomInfo.question.questionId == questionId;
        }

        private void renderQuestion(final VideoQuestion question) {
            OptionType type = question.correctOptions.length > 1 ? OptionType.MULTI : OptionType.SINGLE;

            // Submit starts disabled and is enabled by option clicks once something is selected.
            questionSubmitView.setEnabled(false);
            int optionMargin = DisplayUtils.dp2px(15);
            int optionSize = DisplayUtils.dp2px(30);
            questionOptionsContainer.removeAllViews();
            for (int i = 0; i < question.optionNum; ++i) {
                final OptionItemButton optionButton = new OptionItemButton(getBaseContext());
                optionButton.render(type, i, isOptionSelected(i), false);
                questionOptionsContainer.addView(optionButton);
                optionButton.getLayoutParams().width = optionSize;
                optionButton.getLayoutParams().height = optionSize;
                if (i != 0) {
                    ((ViewGroup.MarginLayoutParams) optionButton.getLayoutParams()).leftMargin = optionMargin;
                }
                final OptionType optionType = type;
                optionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        OptionItemButton button = (OptionItemButton) view;
                        if (optionType == OptionType.SINGLE) {
                            // For single choice, all options are cleared first; clicking the
                            // option that was checked leaves none checked and disables submit.
                            boolean newState = !button.isChecked();

                            // reset other options
                            resetOptions();
                            if (newState == false) {
                                questionSubmitView.setEnabled(false);
                                return;
                            }
                            questionSubmitView.setEnabled(true);
                        }

                        // After the reset above, a single-choice button reads unchecked, so this
                        // renders it checked; a multiple-choice button simply flips.
                        optionButton.render(optionType, button.index, !button.isChecked(), false);
                        if (optionType == OptionType.MULTI) {
                            boolean hasOption = false;
                            for (int i = 0; i < questionOptionsContainer.getChildCount(); ++i) {
                                OptionItemButton item = (OptionItemButton) questionOptionsContainer.getChildAt(i);
                                if (item.isChecked()) {
                                    hasOption = true;
                                    break;
                                }
                            }
                            // For multiple choice, submit is enabled while at least one option is
                            // checked.
                            questionSubmitView.setEnabled(hasOption);
                        }
                    }
                });
            }
            questionBar.setVisibility(View.VISIBLE);
        }
    }

    protected int submitAnswer(long questionId, int[] selectedOptions) {
        return 0;
    }

    /**
     * Shows or hides the big speaker view and the small teacher view from roomInfo.largeUid and
     * each user's video state; bigVideoVisible and teacherVideoVisible hold the user's own
     * toggles.
     */
    class VideoPanelController {

        private boolean bigVideoVisible = true;
        private boolean teacherVideoVisible = true;

        private VideoPanelController() {
        }

        public void bindSwitches() {
            View.OnClickListener bigVideoSwitchListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bigVideoVisible = !bigVideoVisible;
                    if (bigVideoVisible) {
                        videoBigView.setVisibility(View.VISIBLE);
                        // The big view uses the teacher unit when the teacher is the large uid and
                        // unit 0 otherwise.
                        if (roomInfo.isTeacher(roomInfo.largeUid)) {
                            showVideo(videoBigView, TEACHER_VIDEO_INDEX);
                        } else {
                            showVideo(videoBigView, 0);
                        }
                    } else {
                        hideAndClose(videoBigView);
                    }
                }
            };
            videoBigSwitchPortView.setOnClickListener(bigVideoSwitchListener);
            videoBigSwitchLandView.setOnClickListener(bigVideoSwitchListener);
            onPrepareHook();
            teacherStatusLandArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without video mic the teacher view is closed and the toggle is left
                    // unchanged; when the teacher is already in the big view, the tap is ignored.
                    if (!roomInfo.isVideoMicOpen) {
                        hideAndClose(videoTeacherView);
                        return;
                    }
                    if (roomInfo.largeUid == roomInfo.getTeacherId()) {
                        return;
                    }

                    teacherVideoVisible = !teacherVideoVisible;
                    updateTeacherStatusIcon();
                    if (teacherVideoVisible) {
                        showVideo(videoTeacherView, TEACHER_VIDEO_INDEX);
                    } else {
                        hideAndClose(videoTeacherView);
                    }
                }
            });
            videoTeacherView.updateVisibility();
        }

        public void refreshVideos() {
            if (roomInfo == null) {
                return;
            }
            // A large uid of 0 leaves the big view and its switches unchanged here.
            if (roomInfo.largeUid != 0) {
                if (roomInfo.isTeacher(roomInfo.largeUid)) {
                    showVideo(videoBigView, TEACHER_VIDEO_INDEX);
                } else {
                    showVideo(videoBigView, 0);
                }
                videoBigView.setVisibility(View.VISIBLE);
                toggleViews(isPortraitMode(), videoBigSwitchPortView, videoBigSwitchLandView);
            }
            updateTeacherStatusIcon();
        }

        private void updateSwitchVisibility(boolean portMode) {
            if (roomInfo == null || roomInfo.largeUid == 0) {
                videoBigSwitchPortView.setVisibility(View.GONE);
                videoBigSwitchLandView.setVisibility(View.GONE);
            } else {
                toggleViews(portMode, videoBigSwitchPortView, videoBigSwitchLandView);
            }
            hideCaptureSwitches();
            // Each orientation change closes the small teacher view; it returns through
            // refreshTeacherVideo when the landscape panel is expanded.
            hideAndClose(videoTeacherView);
        }

        public void onSpeakerChanged(int uid) {
            updateForUser(uid);
        }

        public void onVideoSwitch(int uid, boolean open) {
            updateForUser(uid);
        }

        public void updateForUser(int uid) {
            boolean isTeacher = roomInfo.isTeacher(uid);
            // The teacher view is refreshed only when the change concerns the teacher; the big
            // view is refreshed for any user.
            if (isTeacher) {
                if (shouldShowTeacherVideo()) {
                    showVideo(videoTeacherView, TEACHER_VIDEO_INDEX);
                } else {
                    hideAndClose(videoTeacherView);
                }
                updateTeacherStatusIcon();
            }
            if (roomInfo.largeUid == 0) {
                hideAndClose(videoBigView);
                setBigSwitchVisible(false);
            } else {
                if (bigVideoVisible) {
                    // The unit is chosen the same way as in bindSwitches: TEACHER_VIDEO_INDEX for
                    // the teacher, else 0.
                    int unit = roomInfo.isTeacher(roomInfo.largeUid) ? TEACHER_VIDEO_INDEX : 0;
                    showVideo(videoBigView, unit);
                } else {
                    hideAndClose(videoBigView);
                }
                setBigSwitchVisible(true);
            }

            // When the change concerns the current user, the capture switches are hidden again.
            if (uid == UserSession.getInstance().getUserId()) {
                hideCaptureSwitches();
            }
        }

        public void onTeacherVideoToggled(final boolean open) {
            // When the teacher's video turns off while a non-teacher holds the visible big view,
            // that view stops rendering but stays visible.
            if (!open && bigVideoVisible && !roomInfo.isTeacher(roomInfo.largeUid)) {
                hideVideo(videoBigView);
            }
            hideCaptureSwitches();
        }

        public void setBigSwitchVisible(boolean visible) {
            if (visible) {
                if (isPortraitMode()) {
                    videoBigSwitchPortView.setVisibility(View.VISIBLE);
                    videoBigSwitchLandView.setVisibility(View.GONE);
                } else {
                    videoBigSwitchPortView.setVisibility(View.GONE);
                    videoBigSwitchLandView.setVisibility(View.VISIBLE);
                }
            } else {
                videoBigSwitchPortView.setVisibility(View.GONE);
                videoBigSwitchLandView.setVisibility(View.GONE);
            }
        }

        public void refreshTeacherVideo() {
            if (shouldShowTeacherVideo()) {
                showVideo(videoTeacherView, TEACHER_VIDEO_INDEX);
            }
        }

        public void onUserQuit(int uid) {
            if (roomInfo.largeUid == 0) {
                hideAndClose(videoBigView);
            }
        }

        public void refreshBigVideo() {
            if (roomInfo.largeUid == 0 || !roomInfo.isTeacher(roomInfo.largeUid)) {
                hideAndClose(videoBigView);
            }
        }

        public void onBigVideoChanged(int uid, boolean videoOpen) {
            // Shows unit 0 only when the user keeps the big view on, the approved speaker is the
            // large uid and that speaker's video is open.
            if (bigVideoVisible && roomInfo.largeUid == uid && videoOpen) {
                showVideo(videoBigView, 0);
            }
        }

        private void showVideo(VideoView videoView, int unit) {
            boolean isVideoOpened = false;
            String nickname = null;
            // Video state and nickname come from the teacher for TEACHER_VIDEO_INDEX and from the
            // speaker at that index otherwise; a missing speaker counts as closed.
            if (TEACHER_VIDEO_INDEX == unit) {
                isVideoOpened = roomInfo.isTeacherVideoOpened();
                nickname = roomInfo.getTeacherName();
            } else {
                if (roomInfo.getSpeakerByIndex(unit) != null) {
                    isVideoOpened = roomInfo.getSpeakerByIndex(unit).isVideoOpen();
                    nickname = roomInfo.getSpeakerByIndex(unit).getName();
                }
            }
            if (isVideoOpened) {
                // Rendering starts only if not already running, so repeated refreshes do not
                // restart it.
                if (!videoView.isRendering()) {
                    videoView.setVideoOpened(true);
                    videoView.startRender();
                }
                if (!StringUtils.isEmpty(nickname)) {
                    videoView.setNickname(nickname);
                }
            } else {
                videoView.stopRender();
                videoView.setVideoOpened(false);
            }
            // The view is made visible even when the video is closed, so its closed state is what
            // shows.
            videoView.setVisibility(View.VISIBLE);
        }

        /**
         * Stops rendering but keeps the view visible, unlike hideAndClose.
         */
        private void hideVideo(VideoView videoView) {
            videoView.stopRender();
            videoView.setVideoOpened(false);
        }

        private void hideAndClose(VideoView videoView) {
            videoView.stopRender();
            videoView.setVisibility(View.GONE);
        }

        private boolean shouldShowTeacherVideo() {
            if (roomInfo == null) {
                return false;
            }
            // The small teacher view needs the user toggle on, the landscape right panel shown,
            // the teacher's video open, and the teacher not already in the big view.
            return teacherVideoVisible && isRightPanelShown() && roomInfo.isTeacherVideoOpened()
                    && roomInfo.largeUid != roomInfo.getTeacherId();
        }

        private void updateTeacherStatusIcon() {
            // The icon follows the user toggle only while the teacher's video is open; otherwise
            // it is hidden.
            if (roomInfo.isTeacherVideoOpened()) {
                videoTeacherStatusView.setImageResource(teacherVideoVisible ?
                        R.drawable.video_teacher_on : R.drawable.video_teacher_off);
                videoTeacherStatusView.setVisibility(View.VISIBLE);
            } else {
                videoTeacherStatusView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the landscape mic area from roomInfo: the current speaker's name, and a collapsible
     * list of up to three other speakers.
     */
    class MicQueuePanel {
        private MicQueueAdapter micQueueAdapter;

        private MicQueuePanel() {
        }

        public void bindMicQueueSwitch() {
            micQueueSwitchViewLand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (micQueueListLand.getVisibility() == View.VISIBLE) {
                        micQueueSwitchViewLand.setImageResource(R.drawable.video_arrow_right);
                        micQueueListLand.setVisibility(View.GONE);
                        micQueueDividerLand.setVisibility(View.GONE);
                    } else {
                        micQueueSwitchViewLand.setImageResource(R.drawable.video_arrow_bottom);
                        micQueueListLand.setVisibility(View.VISIBLE);
                        micQueueDividerLand.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        public void refreshPanel() {
            // Refreshes from engine callbacks can arrive after destroy or before room info; both
            // cases are skipped.
            if (destroyed || roomInfo == null) {
                return;
            }
            updateTeacherName();
            updateMicQueue();
        }

        private void updateMicQueue() {
            if (roomInfo.getSpeakingUserListSize() == 0) {
                studentMicAreaLand.setVisibility(View.GONE);
            } else {
                studentMicAreaLand.setVisibility(View.VISIBLE);
                int speakingUid = roomInfo.getMicCurrUserId();
                if (speakingUid == 0) {
                    studentNameViewLand.setVisibility(View.GONE);
                } else {
                    studentNameViewLand.setVisibility(View.VISIBLE);
                    String nameSpeaking = roomInfo.getMicNickname(speakingUid);
                    studentNameViewLand.setText(nameSpeaking);
                }
                ArrayList<UserInfo> userInfos = new ArrayList<>();
                int i = 0;
                // The current speaker is skipped and the list stops at three: with A speaking and
                // the queue A, B, C, D, E, it shows B, C and D.
                for (Speaker speaker : roomInfo.getSpeakingUserList()) {
                    if (speaker.getId() == roomInfo.getMicCurrUserId()) {
                        continue;
                    }
                    if (userInfos.size() >= 3) {
                        break;
                    }
                    userInfos.add(i++, speaker.userInfo);
                }

                if (userInfos.size() == 0) {
                    micQueueSwitchViewLand.setVisibility(View.GONE);
                    micQueueListLand.setVisibility(View.GONE);
                    micQueueDividerLand.setVisibility(View.GONE);
                } else {
                    // Each refresh with waiting speakers expands the list again, even if the user
                    // had collapsed it.
                    micQueueSwitchViewLand.setImageResource(R.drawable.video_arrow_bottom);
                    micQueueSwitchViewLand.setVisibility(View.VISIBLE);
                    micQueueListLand.setVisibility(View.VISIBLE);
                    micQueueDividerLand.setVisibility(View.VISIBLE);
                    setMicQueueUsers(userInfos);
                }
            }
        }

        private void setMicQueueUsers(ArrayList<UserInfo> userInfos) {
            if (null == micQueueAdapter) {
                // The adapter is created and attached on first use and reused after that.
                micQueueAdapter = new MicQueueAdapter(getActivity());
                micQueueListLand.setAdapter(micQueueAdapter);
            }
            micQueueAdapter.setUsers(userInfos);
            micQueueAdapter.notifyDataSetChanged();
        }

        private void updateTeacherName() {
            teacherNameViewLand.setText(roomInfo.getTeacherName());
            if (roomInfo.isTeacherOnline) {
                teacherOnlineViewLand.setTextColor(getResources().getColor(R.color.text_blue));
            } else {
                teacherOnlineViewLand.setTextColor(getResources().getColor(R.color.text_black_light));
            }
        }
    }

    protected void initFavoriteAndBrightness() {
        portFavoriteSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite();
            }
        });
        landFavoriteSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite();
            }
        });
        // The favorite state is only fetched when the switches are shown.
        if (favoriteEnable) {
            portFavoriteSwitch.setVisibility(View.VISIBLE);
            landFavoriteSwitch.setVisibility(View.VISIBLE);
            loadFavoriteState();
        } else {
            portFavoriteSwitch.setVisibility(View.GONE);
            landFavoriteSwitch.setVisibility(View.GONE);
        }


        landLockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locking fixes the current orientation; unlocking restarts the one-second wait
                // before sensor rotation resumes.
                if (!orientationLocked) {
                    orientationLocked = true;
                    landLockSwitch.setImageResource(R.drawable.video_rotate_lock);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    Toast.makeText(getBaseContext(), R.string.play_orientation_lock_on, Toast.LENGTH_SHORT).show();
                    EventLogger.getInstance().logEvent(getBaseContext(), "fb_video_screen_lock");
                } else {
                    orientationLocked = false;
                    landLockSwitch.setImageResource(R.drawable.video_rotate_unlock);
                    resetOrientationWatch();
                    Toast.makeText(getBaseContext(), R.string.play_orientation_lock_off, Toast.LENGTH_SHORT).show();
                    EventLogger.getInstance().logEvent(getBaseContext(), "fb_video_screen_unlock");
                }
            }
        });
        landBarMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMoreMenu();
            }
        });
        brightnessController.loadBrightness();
        // The bar runs from 0 to 255, and its start value comes from brightnessController after
        // loadBrightness.
        brightnessBar.setMax(255);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private long lastTouchTime;

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // lastTouchTime is non-zero only during a drag, so the programmatic setProgress at
                // setup changes no brightness.
                if (lastTouchTime != 0) {
                    brightnessController.setBrightness(brightnessBar.getProgress(), true, false);
                    EventLogger.getInstance().logEvent(getActivity(), "fb_video_light_screen");
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                lastTouchTime = System.currentTimeMillis();

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // The final value is applied with the last argument true when the drag ends, then
                // the drag marker is cleared.
                brightnessController.setBrightness(brightnessBar.getProgress(), true, true);
                lastTouchTime = 0;
            }
        });
        brightnessBar.setProgress(brightnessController.currentBrightness);
    }

    protected void loadFavoriteState() {
        try {
            new ExtractInfoApi(kePrefix, episodeId, bizType) {
                @Override
                protected void onSuccess(final EpisodeExtractInfo info) {
                    if (info == null) {
                        return;
                    }
                    // The flag follows the server's favorite state, and the icons are redrawn to
                    // match.
                    if (info.isInFavorites()) {
                        favorited = true;
                    } else {
                        favorited = false;
                    }
                    updateFavoriteIcons();
                }

                @Override
                public void onFailed(com.vallenix.android.common.exception.ApiException exception) {
                    super.onFailed(exception);

                    ErrorLogger.logApiError(VideoActivity.this.getActivity(), exception);
                }
            }.call(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFavoriteIcons() {
        if (!favorited) {
            portFavoriteSwitch.setImageResource(R.drawable.video_rotate_favorite_circle);
            landFavoriteSwitch.setImageResource(R.drawable.video_rotate_favorite);
        } else {
            portFavoriteSwitch.setImageResource(R.drawable.video_rotate_favorite_circle_ok);
            landFavoriteSwitch.setImageResource(R.drawable.video_rotate_favorite_ok);
        }
    }

    private void toggleFavorite() {
        // The local flag and icons change only in the success callbacks, so a failed call leaves
        // them as they were.
        if (favorited) {
            new DisfavorApi(kePrefix, episodeId, bizType) {
                @Override
                protected void onSuccess(final Boolean data) {
                    super.onSuccess(data);

                    favorited = false;
                    ToastUtils.show(R.string.episode_disfavor_ok);
                    updateFavoriteIcons();
                    EventLogger.getInstance().logEvent(VideoActivity.this.getActivity(), "fb_video_cancel_collect");
                }
            }.call(this);
        } else {
            // Adding a favorite also sends the lecture id, which removing one does not.
            new FavorApi(kePrefix, lectureId, episodeId, bizType) {
                @Override
                protected void onSuccess(final Boolean data) {
                    super.onSuccess(data);

                    favorited = true;
                    ToastUtils.show(R.string.episode_favor_ok);
                    updateFavoriteIcons();
                    EventLogger.getInstance().logEvent(VideoActivity.this.getActivity(), "fb_video_collect");
                }
            }.call(this);
        }
    }

    private void showMobileNetworkHint() {
        // Only mobile data shows the hint; other network changes only report play status.
        if (NetworkUtils.isMobileData()) {
            Toast.makeText(getActivity(), getString(R.string.play_with_mobile_network_remind), Toast.LENGTH_SHORT).show();
        }
    }
}
