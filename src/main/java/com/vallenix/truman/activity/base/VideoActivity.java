/*
 * Base screen for playing an episode in live, replay or offline mode, chosen by an intent extra.
 * Startup runs as a chain of messages through its own Handler: onCreate posts MSG_INITIALIZED,
 * which fetches the episode, then the assistant list, then builds the engine callback and calls
 * the subclass's initEngine. Engine events arrive on a separate main-looper Handler inside that
 * callback. They update the shared RoomInfo and fan out to the chat, mic and stroke fragments and
 * to the keynote renderer, which downloads the episode's keynote in an AsyncTask and draws the
 * current page into a reused Bitmap. The one layout is rearranged for portrait or landscape by
 * renderOrientation, and gestures on the keynote map vertical drags to volume and taps to showing
 * or hiding the bars. The destroy flag and the clearing of all handler messages in onDestroy stop
 * queued work from touching views once the screen is gone.
 */
package com.vallenix.truman.activity.base;

import android.app.ActivityManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.NetworkUtils;
import com.vallenix.pdfrender.MuPDFCore;
import com.vallenix.truman.api.EpisodeAssistantApi;
import com.vallenix.truman.api.EpisodeDisfavorApi;
import com.vallenix.truman.api.EpisodeExtractInfoApi;
import com.vallenix.truman.api.EpisodeFavoriteApi;
import com.vallenix.truman.api.GetEpisodeApi;
import com.vallenix.truman.data.Episode;
import com.vallenix.truman.data.EpisodeExtractInfo;
import com.vallenix.truman.data.KeynoteInfo;
import com.vallenix.truman.data.Message;
import com.vallenix.truman.data.RoomInfo;
import com.vallenix.truman.data.Stroke;
import com.vallenix.truman.data.UserInfo;
import com.vallenix.truman.engine.CoreDispatcher;
import com.vallenix.truman.exception.NoSdcardException;
import com.vallenix.truman.fragment.ChatFragment;
import com.vallenix.truman.fragment.ChatFragmentLand;
import com.vallenix.truman.fragment.MicFragment;
import com.vallenix.truman.fragment.StrokeFragment;
import com.vallenix.truman.logic.EpisodeLogic;
import com.vallenix.truman.logic.UserInfoLogic;
import com.vallenix.truman.logic.download.episode.EpisodeChunkManager;
import com.vallenix.truman.logic.download.episode.HttpDownloader;
import com.vallenix.truman.ui.KeynoteContainer;
import com.vallenix.truman.ui.adapter.MicQueueAdapter;
import com.vallenix.truman.ui.adapter.MicQueueAdapterLand;
import com.vallenix.truman.util.BrightnessUtils;
import com.vallenix.truman.util.TimeUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Handler.Callback, so mHandler (created in initHandler) delivers the MSG_ codes below
 * to handleMessage on the main thread. Subclasses must supply initEngine and onPhoneIdle, and may
 * override the no-op or default hooks such as handlePlayCallback, doubleTap, scrollHorizontal,
 * onPhoneBusy, onHeadsetOff and shouldReloadStroke.
 */
public abstract class VideoActivity extends BaseActivity implements Handler.Callback {
    /**
     * Bundle key under which ProgressWatcher puts a 0–100 percentage for
     * MSG_KEYNOTE_LOAD_PROGRESS; handleMessage reads it back with the same key.
     */
    protected static final String KEY_KEYNOTE_DOWNLOAD_PROGRESS = "keynote.download.progress";
    /**
     * Values of the KEY_PLAY_TYPE extra. readIntent finishes the activity when the extra is
     * missing (read as -1). LIVE and REPLAY also pick the "live" or "playback" label for
     * statistics events.
     */
    public static final int PLAY_TYPE_LIVE = 1;
    public static final int PLAY_TYPE_REPLAY = 2;
    public static final int PLAY_TYPE_OFFLINE = 3;
    /**
     * Intent extra keys read by readIntent. Only the episode id and play type are required; a
     * missing lecture id simply stays -1.
     */
    public static final String KEY_PLAY_TYPE = "play_type";
    public static final String KEY_LECTURE_ID = "lecture_id";
    public static final String KEY_EPISODE_ID = "episode_id";
    public static final String KEY_IS_FROM_DOWNLOAD = "is_from_download";
    protected static final String LOG_TAG = VideoActivity.class.getName();
    /**
     * Sentinel for "no baseline yet" in startRotation. delayEnableSensor writes -1 so that the
     * first sensor reading afterwards becomes the reference angle.
     */
    private static final int ORIENTATION_INITIAL = -1;
    /**
     * Static, so it counts onResume calls across instances until onDestroy resets it to 0.
     * initBrightness only reapplies the saved brightness when it is above 0, which skips the first
     * resume.
     */
    private static int initBrightnessTimes = 0;
    /**
     * Upper bound on how many waiting users MicRenderLand lists in landscape, not counting the
     * user who currently holds the mic.
     */
    protected static final int MIC_QUEUE_MAX_SHOW = 3;

    /**
     * Message codes for mHandler. handleMessage returns false for any code it does not match, so
     * codes without a case here have no effect in this class.
     */
    protected static final int MSG_INITIALIZED = 1;
    protected static final int MSG_INIT_ERROR = 2;
    protected static final int MSG_INIT_ENGINE = 100;
    protected static final int MSG_EPISODE_LOADED = 11;
    protected static final int MSG_EPISODE_LOAD_ERROR = 12;
    protected static final int MSG_ROOM_ENTER = 5;
    protected static final int MSG_ROOM_QUIT = 6;
    protected static final int MSG_KEYNOTE_LOAD_START = 21;
    protected static final int MSG_KEYNOTE_LOADED = 22;
    protected static final int MSG_KEYNOTE_LOAD_ERROR = 23;
    protected static final int MSG_KEYNOTE_LOAD_END = 24;
    protected static final int MSG_KEYNOTE_LOAD_PROGRESS = 25;
    protected static final int MSG_KEYNOTE_EXIST = 26;
    protected static final int MSG_ASSISTANTS_LOAD_START = 31;
    protected static final int MSG_ASSISTANTS_LOAD_SUCC = 32;
    protected static final int MSG_ASSISTANTS_LOAD_ERROR = 33;
    protected static final int MSG_ASSISTANTS_LOAD_END = 34;
    protected static final int MSG_HIDE_BAR = 51;
    protected static final int MSG_CHECK_LOADING_DATA = 52;
    protected static final int MSG_HIDE_TIP = 54;
    protected static final int MSG_MIC_SPEAK_TIP = 55;
    protected static final int MSG_SENSOR_LISTEN_START = 56;
    protected static final int MSG_REPLAY_PROGRESS_SYNC = 57;
    protected static final int MSG_RENDER_LIVE_TIME = 58;
    protected static final int MSG_PLAY_SUCC_COUNT = 59;
    protected static final int MSG_HIDE_TOP_MESSAGE_LAND = 60;
    /**
     * Tags for fragment lookup. getStrokeFragment finds the stroke fragment added in initView by
     * this exact tag, so both uses must stay in sync.
     */
    private static final String strokeFragmentTag = "com.vallenix.android.uni.Replay.stroke";
    private static final String chatFragmentTag = "com.vallenix.android.uni.Replay.chat";
    /**
     * Keynote width-to-height ratio used by initVideoSize to derive the portrait play-area height
     * from the screen width.
     */
    private static final float keynoteWidthHeightRate = 4.0f / 3.0f;
    /**
     * Holds the two portrait tabs. getPortChatFragment reads page 0 and getPortMicFragment reads
     * page 1, so the order in which pages are added in initView matters.
     */
    private FragmentPagerItemAdapter chatPortAdapter = null;
    protected ChatFragmentLand chatFragmentLand = null;
    /**
     * Kept so that a repeated load, and onDestroy, can cancel a call that is still in flight
     * before its callback posts to mHandler.
     */
    private GetEpisodeApi episodeApi;
    private EpisodeAssistantApi assistantApi;
    /**
     * Filled by readIntent before initView runs; initView passes episodeId to the stroke fragment,
     * so readIntent has to come first.
     */
    protected int playType;
    protected int lectureId;
    protected int episodeId;
    protected String from;
    protected boolean isFromDownload;
    /**
     * Created in initHandler, which onCreate calls before initView. initView already posts
     * MSG_HIDE_BAR through delayHideBar, so that order is required.
     */
    protected Handler mHandler;
    /**
     * Set by the GetEpisodeApi success callback. An episode without a ticket is treated as
     * unavailable and leads to MSG_EPISODE_LOAD_ERROR.
     */
    protected Episode episode;
    /**
     * Stays null until the engine's first room-state message; that null check is what makes
     * MSG_ROOM_ENTER fire only once. Code that reads it, such as renderTopMessageLand, assumes
     * that message has arrived.
     */
    protected RoomInfo roomInfo;


    ////////////////////////////////////////////////
    // View

    @ViewId(R.id.keynote_container)
    protected ViewGroup videoContainer;
    @ViewId(R.id.keynote_inner_container)
    protected ViewGroup keynoteContainer;
    @ViewId(R.id.keynote_wrapper)
    KeynoteContainer keynoteWrapperView;
    @ViewId(R.id.refresh_keynote_container)
    protected ViewGroup refreshKeynoteContainer;
    @ViewId(R.id.keynote_reload)
    protected View keynoteReloadView;
    @ViewId(R.id.keynote_view)
    protected ImageView keynoteView;
    protected View fullScreenBtn;
    protected TextView pageIndexView;
    /**
     * Portrait height of the play area, computed once by initVideoSize and reused by
     * resizeVideoContainer each time the screen returns to portrait.
     */
    private int keynoteH;
    @ViewId(R.id.cover_page)
    protected ViewGroup coverContainer;
    @ViewId(R.id.cover_load_progress)
    protected ProgressBar coverLoadProgressView;
    @ViewId(R.id.cover_episode_title)
    protected TextView coverEpisodeTitleView;
    @ViewId(R.id.cover_teacher_name)
    protected TextView coverTeacherNameView;
    @ViewId(R.id.cover_episode_time)
    protected TextView coverEpisodeTimeView;
    @ViewId(R.id.play_tip_container)
    protected ViewGroup tipContainer;
    @ViewId(R.id.play_tip_text)
    protected TextView tipTextView;
    @ViewId(R.id.play_tip_img)
    protected ImageView tipImgView;
    @ViewId(R.id.chat_area)
    protected ViewGroup chatArea;
    @ViewId(R.id.bottom_bar)
    protected ViewGroup bottomBar;
    @ViewId(R.id.chat_input)
    protected EditText chatInputView;
    @ViewId(R.id.chat_input_area)
    protected ViewGroup chatInputArea;
    @ViewId(R.id.title_bar)
    protected View titleBarContainer;
    @ViewId(R.id.title_bar_port)
    protected View titleBarPort;
    @ViewId(R.id.back_port)
    protected View backPortView;
    @ViewId(R.id.video_top_tip)
    protected View topTipContainer;
    @ViewId(R.id.title_bar_land)
    protected ViewGroup titleBarLand;
    @ViewId(R.id.video_bar_mask)
    protected View barMaskView;
    @ViewId(R.id.chat_port_main_container)
    protected ViewPager chatPortContainer;
    @ViewId(R.id.chat_port_tabs)
    protected SmartTabLayout chatPortTabs;
    @ViewId(R.id.play_chat_switch)
    protected ImageView chatSwitchView;
    /**
     * Right margins for the landscape chat toggle, computed in initView: a small padding when the
     * side panel is hidden, and nearly the panel width when it is shown, so the button sits by the
     * panel edge.
     */
    private int chatSwitchExpandMargin;
    private int chatSwitchCollapseMargin;
    @ViewId(R.id.port_play_guide)
    protected View portGuideView;
    @ViewId(R.id.land_play_guide)
    protected View landGuideView;
    @ViewId(R.id.land_bar_back)
    protected View landBarBackView;
    @ViewId(R.id.land_bar_title)
    protected TextView landBarTitle;
    @ViewId(R.id.right_container_land)
    protected ViewGroup landRightContainer;
    @ViewId(R.id.play_area_mask)
    private View playAreaMask;
    @ViewId(R.id.play_area)
    protected ViewGroup playArea;
    @ViewId(R.id.play_area_wrapper)
    protected ViewGroup playAreaWrapper;
    @ViewId(R.id.more_menu)
    private ViewGroup moreMenu;
    @ViewId(R.id.port_favorite_switch)
    private ImageView portFavoriteSwitch;
    @ViewId(R.id.land_favorite_switch)
    private ImageView landFavoriteSwitch;
    @ViewId(R.id.land_lock_switch)
    private ImageView landLockSwitch;
    @ViewId(R.id.land_bar_more)
    private View landBarMoreView;
    @ViewId(R.id.more_menu_brightness_bar)
    private SeekBar brightnessBar;
    @ViewId(R.id.chat_top_message_land)
    protected TextView topMessageLandView;
    @ViewId(R.id.mic_queue_land)
    protected ListView micQueueListLand;
    @ViewId(R.id.mic_queue_switch_land)
    protected ImageView micQueueSwitchViewLand;
    @ViewId(R.id.mic_queue_land_divider)
    protected View micQueueDividerLand;
    @ViewId(R.id.mic_student_area_land)
    protected ViewGroup studentMicAreaLand;
    @ViewId(R.id.mic_student_name_land)
    protected TextView studentNameViewLand;
    @ViewId(R.id.mic_teacher_name_land)
    protected TextView teacherNameViewLand;
    @ViewId(R.id.mic_teacher_name_online_land)
    protected TextView teacherOnlineViewLand;
    /**
     * Drives the landscape mic area. It is created and initialized in initView and redrawn through
     * renderMic.
     */
    protected MicRenderLand micRenderLand = null;
    /////////////////////////////////////////////
    // audio

    protected AudioManager audioManager;
    /**
     * Turns vertical drag percentages into stream volume changes; see VolumeController.
     */
    protected VolumeController volumeController;

    /////////////////////////////////////////////
    // Orientation

    protected int currOrientation;
    /**
     * Baseline angle in degrees for the orientation listener, or ORIENTATION_INITIAL until the
     * first reading after delayEnableSensor.
     */
    private int startRotation;
    /**
     * Set first thing in onDestroy. handleMessage, the engine callback handler and
     * MicRenderLand.render return early once it is true.
     */
    protected boolean destroy = false;
    /**
     * Set when the engine reports error code 409. After that, the engine error branch shows no
     * further dialogs.
     */
    protected boolean isKickout = false;
    /**
     * Fixed at 1 and passed to the episode, keynote and render calls.
     */
    protected int courseId = 1;
    /**
     * Replaced by the assistant list on success and otherwise left as this empty list. It is
     * copied into each RoomInfo received from the engine.
     */
    protected List<Integer> assistantList = new ArrayList<Integer>();

    /**
     * Message pinned at the top of the landscape chat. It is cleared when
     * MSG_HIDE_TOP_MESSAGE_LAND fires one minute after it was rendered.
     */
    private Message topMessage;
    ////////////////////////////////////////////////
    // keynote

    private MuPDFCore pdfCore = null;
    private MuPDFCore.Cookie pdfCookie = null;
    /**
     * Render target for the current page. showKeynote reuses it while the size stays the same, and
     * onDestroy recycles it.
     */
    private Bitmap keynoteBitmap = null;
    /**
     * Factor applied to the page size before rendering, set to 1.0 or 0.5 by initPdfScaleRate
     * depending on device memory and API level.
     */
    private float pdfScaleRate = 1.0F;
    /**
     * At most one download task runs. The field is not cleared when the task finishes, so
     * loadKeynote does nothing afterwards until reloadKeynote clears it.
     */
    private FetchKeynoteTask fetchKeynoteTask = null;

    /**
     * Keynote id, page count and current page. It comes from the engine, or initKeynote builds it
     * starting at page 0.
     */
    protected KeynoteInfo keynoteInfo;

    //////////////////////////////////////////////
    // event

    protected com.vallenix.truman.engine.Callback playCallback;
    protected CoreDispatcher coreDispatcher;

    /**
     * Fed by the keynote container's touch listener. gestureListener is kept separately because
     * onUp has to be called by hand.
     */
    protected GestureDetector mGestureDetector;
    protected MyGestureListener gestureListener;

    //////////////////////////////////////
    // 屏幕旋转
    private boolean isLocked = false;
    protected OrientationEventListener orientationListener;


    ////////////////////////////////////////////
    // 更多
    private boolean isFavorite = false;
    /////////////////////////////////
    // 亮度
    private int curBrightness = 0;
    /**
     * Last brightness actually applied from the slider. onProgressChanged only writes a new value
     * when the slider has moved more than 15 away from it.
     */
    private int lastBrightness = curBrightness;
    /**
     * isSystemAutoBrightness records the mode found at resume, which recoverBrightness restores.
     * isPresentAutoBrightness turns false once the slider has switched the device to manual mode.
     */
    private boolean isSystemAutoBrightness = true;
    private boolean isPresentAutoBrightness = true;
    /**
     * System brightness captured at menu setup and on every resume; recoverBrightness writes it
     * back when the system was in manual mode.
     */
    private int originalBrightness = 0;
    /**
     * Stream that volume gestures change and that the hardware volume keys control through
     * setVolumeControlStream.
     */
    int audioStream = AudioManager.STREAM_MUSIC;
    /**
     * True while initMoreMenu sets the slider's first position, so onProgressChanged ignores that
     * programmatic change and does not touch system brightness.
     */
    private boolean isInitProgress = true;
    private final String KEY_SAVED_INSTANCE_STATE_BRIGHTNESS = "brightness";

    /**
     * Order matters here. The intent is read before views use the episode id, the handler exists
     * before initView posts to it, and the scale rate is set before any keynote render. Portrait
     * is forced at first, and MSG_INITIALIZED starts the load chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(LOG_TAG, "onCreate");
        readIntent();
        initHandler();
        initView();
        initPdfScaleRate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeController = new VolumeController();
        setVolumeControlStream(audioStream);
        gestureListener = new MyGestureListener();
        mGestureDetector = new GestureDetector(this, gestureListener);
        initReceiver();
        // Starts in portrait whatever the device is holding; delayEnableSensor then lets the
        // orientation listener unlock rotation a second later.
        innerRequestOrientation(Configuration.ORIENTATION_PORTRAIT);
        mHandler.sendEmptyMessage(MSG_INITIALIZED);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }

    /**
     * Keeps the screen on while visible; onStop clears the same flag.
     */
    @Override
    protected void onStart() {
        super.onStart();
        forbidScreenOff();
    }

    /**
     * Rebuilds the layout for the new orientation whenever the configuration change reaches the
     * activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d(LOG_TAG, "onConfigurationChanged");
        renderOrientation();
    }

    /**
     * The chosen slider brightness survives a process restart through the bundle, and
     * onRestoreInstanceState puts it back into curBrightness.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //保存亮度变量值
        outState.putInt(KEY_SAVED_INSTANCE_STATE_BRIGHTNESS, curBrightness);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //恢复亮度变量值
        curBrightness = savedInstanceState.getInt(KEY_SAVED_INSTANCE_STATE_BRIGHTNESS);
    }

    /**
     * In landscape, back returns to portrait instead of leaving. Only in portrait does
     * preProcessOnBack run and the activity close.
     */
    @Override
    public void onBackPressed() {
        if (isLandscape()) {
            backToPort();
        } else {
            preProcessOnBack();
            super.onBackPressed();
        }
    }

    /**
     * Hook for subclasses to run work just before a back press closes the screen; empty here.
     */
    protected void preProcessOnBack() {

    }

    /**
     * initBrightness runs before super.onResume, so the saved brightness is applied as the screen
     * comes back.
     */
    @Override
    protected void onResume() {
        initBrightness();
        super.onResume();
    }

    /**
     * Restores the system brightness and mode that were present before this screen changed them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        recoverBrightness();
    }

    @Override
    protected void onStop() {
        super.onStop();
        enableScreenOff();
    }

    /**
     * Marks the screen destroyed and drops every queued message. It then cancels the network calls
     * and keynote download, unregisters the receivers, recycles the page bitmap and resets the
     * brightness counter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d(LOG_TAG, "onDestroy");
        destroy = true;
        mHandler.removeCallbacksAndMessages(null);
        if (episodeApi != null) {
            episodeApi.cancel();
        }
        if (assistantApi != null) {
            assistantApi.cancel();
        }
        if (fetchKeynoteTask != null) {
            fetchKeynoteTask.cancel(true);
        }
        destroyReceiver();
        if (keynoteBitmap != null && !keynoteBitmap.isRecycled()) {
            keynoteBitmap.recycle();
        }
        initBrightnessTimes = 0;
        // When the episode is not marked favorite at exit, a local "disfavor" broadcast carries
        // the episode id. This includes the cases where the favorite state was never loaded, such
        // as offline playback.
        if (!isFavorite) {
            Intent intent = new Intent("disfavor");
            intent.putExtra("episode_id", episodeId);
            ((UniRuntime) UniRuntime.getInstance()).sendLocalBroadCast(intent);
        }
    }

    /**
     * Adds "mkds.notify.exam" to the actions this activity listens for; onBroadcast finishes the
     * screen when it arrives.
     */
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        BroadcastConfig broadcastConfig = super.onCreateBroadcastConfig();
        return broadcastConfig.addConfig("mkds.notify.exam", this);
    }

    /**
     * A button click on one of the listed dialogs finishes the activity and is not passed on. Any
     * other dialog click, and every other action, goes to the base class. The "mkds.notify.exam"
     * action finishes the screen and is also passed on.
     */
    @Override
    public void onBroadcast(Intent intent) {
        boolean processed = false;
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dialogButtonClickIntent = new DialogButtonClickIntent(intent);

            processed = true;
            Class<?>[] finishDialogs = new Class<?>[]{
                    EndClassAlertDialog.class,
                    InitFailDialog.class,
                    AuthErrorAlertDialog.class,
                    NetworkErrorAlertDialog.class,
                    KickedErrorAlertDialog.class,
                    ServerErrorAlertDialog.class,
            };
            boolean needFinish = false;
            for (Class<?> dialogClass : finishDialogs) {
                if (dialogButtonClickIntent.match(this, dialogClass)) {
                    needFinish = true;
                }
            }

            if (needFinish) {
                finish();
            } else {
                processed = false;
            }
        } else if (intent.getAction().equals("mkds.notify.exam")) {
            finish();
        }

        if (!processed) {
            super.onBroadcast(intent);
        }
    }

    /**
     * Runs on the main thread for mHandler. The load chain goes MSG_INITIALIZED, then
     * MSG_EPISODE_LOADED, then MSG_ASSISTANTS_LOAD_END, which starts the engine. Messages that
     * arrive after onDestroy are dropped and reported as unhandled.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        if (destroy) {
            return false;
        }
        L.d(LOG_TAG, "handleMessage: " + msg.what);
        BuglyLog.d(LOG_TAG, "handleMessage: " + msg.what);
        boolean handled = true;
        switch (msg.what) {
            case MSG_INITIALIZED:
                L.d(LOG_TAG, "MSG_INITIALIZED");
                // The init progress dialog stays up until the engine's first room state
                // (MSG_ROOM_ENTER) or until a load or engine error dismisses it.
                mContextDelegate.showDialog(InitDialog.class);
                loadEpisode();
                break;
            case MSG_INIT_ERROR:
            case MSG_EPISODE_LOAD_ERROR:
                mContextDelegate.dismissDialog(InitDialog.class);
                mContextDelegate.showDialog(InitFailDialog.class);
                break;
            case MSG_EPISODE_LOADED:
                L.d(LOG_TAG, "MSG_EPISODE_LOADED");
                renderCover();
                loadAssistants();
                break;
            case MSG_ROOM_ENTER:
                mContextDelegate.dismissDialog(InitDialog.class);
                // After one minute in the room, a single "video.count" local broadcast is sent;
                // onDestroy removes it if the user leaves sooner.
                mHandler.sendEmptyMessageDelayed(MSG_PLAY_SUCC_COUNT, 60000L);
                break;
            case MSG_KEYNOTE_LOAD_START:
                coverLoadProgressView.setVisibility(View.VISIBLE);
                break;
            case MSG_KEYNOTE_LOADED:
                initKeynote();
                break;
            case MSG_KEYNOTE_LOAD_ERROR:
                showKeynoteLoadFail();
                break;
            case MSG_KEYNOTE_LOAD_PROGRESS: {
                int progress = msg.getData().getInt(KEY_KEYNOTE_DOWNLOAD_PROGRESS);
                coverLoadProgressView.setProgress(progress);
                break;
            }
            case MSG_KEYNOTE_EXIST:
                coverLoadProgressView.setProgress(100);
                break;
            // Sent from the assistant call's onFinish, so the engine starts whether the assistant
            // list loaded or not.
            case MSG_ASSISTANTS_LOAD_END:
                initVideo();
                break;
            case MSG_HIDE_BAR:
                showBar(false);
                break;
            case MSG_HIDE_TIP:
                hideTip();
                break;
            case MSG_SENSOR_LISTEN_START:
                orientationListener.enable();
                break;
            case MSG_PLAY_SUCC_COUNT:
                ((UniRuntime) UniRuntime.getInstance()).sendLocalBroadCast("video.count");
                break;
            case MSG_HIDE_TOP_MESSAGE_LAND:
                topMessageLandView.setVisibility(View.GONE);
                topMessage = null;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Stores the pinned message; in portrait it is only shown later, when renderLand calls
     * renderTopMessageLand.
     */
    public void setTopMessage(Message message) {
        topMessage = message;
        if (isLandscape(currOrientation)) {
            renderTopMessageLand();
        }
    }

    private void initHandler() {
        mHandler = new Handler(this);
    }

    /**
     * A PHONE_STATE broadcast whose state is idle calls onPhoneIdle. Any other state, or an
     * outgoing call, calls onPhoneBusy.
     */
    BroadcastReceiver telephoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    onPhoneIdle();
                } else {
                    onPhoneBusy();
                }
            } else if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                onPhoneBusy();
            }
        }
    };

    protected void onPhoneBusy() {

    }

    protected abstract void onPhoneIdle();

    /**
     * onHeadsetOff runs when a wired plug broadcast carries state 0 or when A2DP reports
     * STATE_DISCONNECTED. Plug-in and connect events call nothing.
     */
    BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                boolean hasHeadset = intent.getIntExtra("state", -1) == 0;
                if (hasHeadset) {
                    onHeadsetOff();
                }
            } else if ("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED"
                    .equals(intent.getAction())) {
                boolean hasHeadset = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1)
                        == BluetoothProfile.STATE_DISCONNECTED;
                if (hasHeadset) {
                    onHeadsetOff();
                }
            }
        }
    };

    protected void onHeadsetOff() {

    }

    /**
     * Every connectivity change re-checks the network type and shows a toast on mobile data.
     */
    BroadcastReceiver networkTypeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                remindMobileNetworkPlayingIfNeed();
            }
        }
    };

    /**
     * Registers three receivers on the activity context. destroyReceiver in onDestroy unregisters
     * the same three objects, so the two lists must stay matched.
     */
    private void initReceiver() {
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE");
            filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
            registerReceiver(telephoneReceiver, filter);
        }
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkTypeChangeReceiver, filter);
        }
        {
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
            registerReceiver(headsetReceiver, filter);
        }
    }

    private void destroyReceiver() {
        unregisterReceiver(telephoneReceiver);
        unregisterReceiver(networkTypeChangeReceiver);
        unregisterReceiver(headsetReceiver);
    }

    /**
     * Missing extras become -1. With no intent, or with a negative episode id, the activity
     * finishes and the rest is not read. A negative play type also finishes the activity, but
     * reading continues.
     */
    protected void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        lectureId = intent.getIntExtra(KEY_LECTURE_ID, -1);
        episodeId = intent.getIntExtra(KEY_EPISODE_ID, -1);
        if (episodeId < 0) {
            finish();
            return;
        }
        playType = intent.getIntExtra(KEY_PLAY_TYPE, -1);
        if (playType < 0) {
            finish();
        }
        from = intent.getStringExtra("from");
        isFromDownload = intent.getBooleanExtra(KEY_IS_FROM_DOWNLOAD, false);
    }

    protected void initView() {
        // Example: with a 400 px right container and a 48 px button, the collapse margin is 400 -
        // 24 = 376 px, which centers the button on the inner edge of the open panel.
        chatSwitchExpandMargin = getResources().getDimensionPixelOffset(R.dimen.padding_normal);
        chatSwitchCollapseMargin = getResources().getDimensionPixelOffset(R.dimen.play_right_container_w)
                - getResources().getDimensionPixelOffset(R.dimen.image_btn_size) / 2;
        initVideoSize();
        showCover();
        showBar(true);
        // The bars start visible and hide after the default five seconds unless touched.
        delayHideBar();
        renderTopTipPort();
        fullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.getInstance().onEvent(getActivity(), "video_fullscreen");
                innerRequestOrientation(Configuration.ORIENTATION_LANDSCAPE);
            }
        });
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBar();
            }
        });
        backPortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        landBarBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToPort();
            }
        });

        {
            // The stroke fragment is added by tag so that getStrokeFragment can find it. Its page,
            // keynote and stroke ids start at -1 until renderCurrPage supplies real ones.
            FragmentManager fm = getSupportFragmentManager();
            StrokeFragment strokeFragment = StrokeFragment.newInstance(episodeId, -1, -1, -1);
            fm.beginTransaction()
                    .add(R.id.stroke_container, strokeFragment, strokeFragmentTag).commit();
        }
        // Page order defines the indexes used later: chat is 0 and mic is 1, matching
        // sendTabSwitchEvent and the two getters.
        chatPortAdapter = new FragmentPagerItemAdapter(
                getActivity().getSupportFragmentManager(), FragmentPagerItems.with(getActivity())
                .add(R.string.play_tab_chat, ChatFragment.class)
                .add(R.string.play_tab_mic, MicFragment.class)
                .create());
        chatPortContainer.setAdapter(chatPortAdapter);
        chatPortTabs.setViewPager(chatPortContainer);
        chatPortTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sendTabSwitchEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs once enabled. The first reading becomes the baseline, and the angle difference is
        // folded into 0–180. Example: baseline 350 and reading 45 give |350-45| = 305, folded to
        // 55. Since that is above 30, the listener disables itself and, unless locked, allows
        // full-sensor rotation. A reading of 20 would fold to 30 and change nothing.
        orientationListener = new OrientationEventListener(getBaseContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (ORIENTATION_INITIAL == startRotation) {
                    startRotation = rotation;
                }
                int change = Math.abs(startRotation - rotation);
                if (change > 180) {
                    change = 360 - change;
                }
                if (change > 30) {
                    disable();
                    if (!isLocked) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    }
                }
            }
        };

        micRenderLand = new MicRenderLand();
        micRenderLand.init();

        // The landscape chat fragment is added untagged and kept only through the field;
        // commitAllowingStateLoss avoids an exception if state has already been saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        chatFragmentLand = new ChatFragmentLand();
        ft.add(R.id.chat_container_land, chatFragmentLand);
        ft.commitAllowingStateLoss();
        // Toggles the landscape chat panel. Opening it scrolls the chat to the newest message and
        // moves the button to the panel edge; closing it brings the button back to the screen
        // edge.
        chatSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (landRightContainer.getVisibility() == View.VISIBLE) {
                    landRightContainer.setVisibility(View.GONE);
                    chatSwitchView.setImageResource(R.drawable.video_chat_expand);
                    marginChatSwitch(chatSwitchExpandMargin);
                    Statistics.getInstance().onEvent(getActivity(), "fb_video_chat_land_collapse");
                    if (playType == PLAY_TYPE_LIVE) {
                        Statistics.getInstance().onEvent("video", "fold_chat", "live");
                    } else if (playType == PLAY_TYPE_REPLAY) {
                        Statistics.getInstance().onEvent("video", "fold_chat", "playback");
                    }
                } else {
                    landRightContainer.setVisibility(View.VISIBLE);
                    chatFragmentLand.slideListViewToBottom();
                    chatSwitchView.setImageResource(R.drawable.video_chat_collapse);
                    marginChatSwitch(chatSwitchCollapseMargin);
                    Statistics.getInstance().onEvent(getActivity(), "fb_video_chat_land_expand");
                    if (playType == PLAY_TYPE_LIVE) {
                        Statistics.getInstance().onEvent("video", "unfold_chat", "live");
                    } else if (playType == PLAY_TYPE_REPLAY) {
                        Statistics.getInstance().onEvent("video", "unfold_chat", "playback");
                    }
                }
            }
        });
        // GestureDetector reports no separate up event, so ACTION_UP is passed to onUp by hand to
        // end a volume drag. Returning true keeps the whole gesture on this view.
        keynoteContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    gestureListener.onUp(event);
                }
                return true;
            }
        });
        keynoteReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadKeynote();
            }
        });
        // Either guide overlay hides on its first touch but returns false, so the touch still
        // reaches the views below it.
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
        // A press on the mask stops the pending bar hide and the release restarts the five-second
        // timer. Every event is then passed on to the play area underneath.
        playAreaMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearDelayHideBar();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    delayHideBar();
                }
                playArea.dispatchTouchEvent(event);
                return true;
            }
        });
        // Applied last, after all the views it shows or hides have their listeners and fragments.
        renderOrientation();
        initMoreMenu();
    }

    /**
     * Only the two tab positions built in initView are logged; any other position is ignored.
     */
    private void sendTabSwitchEvent(int position) {
        if (position == 0) {
            Statistics.getInstance().onEvent("video", "open_chat", "");
        } else if (position == 1) {
            Statistics.getInstance().onEvent("video", "open_mic", "");
        }
    }

    /**
     * Leaving landscape always clears the rotation lock, so the sensor can again unlock rotation
     * after the switch back.
     */
    protected void backToPort() {
        isLocked = false;
        landLockSwitch.setImageResource(R.drawable.video_rotate_unlock);
        innerRequestOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Example: on a 720x1280 screen the height is 720/(4/3) = 540, which is below half the screen
     * (640), so 540 is kept. On 1200x1600, 900 is capped to 800.
     */
    private void initVideoSize() {
        int w = DataSource.getInstance().getPrefStore().getScreenWidth();
        int h = DataSource.getInstance().getPrefStore().getScreenHeight();

        keynoteH = (int) ((float) w / keynoteWidthHeightRate);
        if (keynoteH > h / 2) {
            keynoteH = h / 2;
        }
        resizeVideoContainer();
    }

    /**
     * Only the right margin changes; the other three margins are kept as they are.
     */
    protected void marginChatSwitch(int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) chatSwitchView.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin, margin, lp.bottomMargin);
    }

    /**
     * Any value other than landscape, including undefined, requests portrait. The sensor is then
     * re-armed after one second, so the listener does not react to the forced turn itself.
     */
    protected void innerRequestOrientation(int orientation) {
        if (isLandscape(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        delayEnableSensor();
    }

    /**
     * Clears the baseline and removes any queued start so that only one enable is pending. The
     * listener is enabled one second later, and the angle it reads then becomes the new reference.
     */
    private void delayEnableSensor() {
        startRotation = -1;
        mHandler.removeMessages(MSG_SENSOR_LISTEN_START);
        mHandler.sendEmptyMessageDelayed(MSG_SENSOR_LISTEN_START, 1000L);
    }

    /**
     * Orientations that are neither landscape nor portrait leave the layout as it is, apart from
     * updating currOrientation.
     */
    protected void renderOrientation() {
        currOrientation = getResources().getConfiguration().orientation;
        if (isLandscape(currOrientation)) {
            renderLand();
        } else if (isPortrait(currOrientation)) {
            renderPort();
        }
    }

    /**
     * Landscape hides the portrait chat and fills the screen with the play area. The landscape
     * chat starts collapsed, and any pinned message is shown again.
     */
    protected void renderLand() {
        Statistics.getInstance().onEvent(getActivity(), "fb_video_cross");
        fullScreen();
        chatArea.setVisibility(View.GONE);
        updatePlayContainerSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        updateViewSize(topTipContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        renderLandBar();
        chatSwitchView.setImageResource(R.drawable.video_chat_expand);
        chatSwitchView.setVisibility(View.VISIBLE);
        marginChatSwitch(chatSwitchExpandMargin);
        topMessageLandView.setVisibility(View.VISIBLE);
        renderTopMessageLand();
    }

    /**
     * Portrait top tip is sized to the stored screen width rather than to its parent.
     */
    private void renderTopTipPort() {
        int width = DataSource.getInstance().getPrefStore().getScreenWidth();
        updateViewSize(topTipContainer, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Undoes everything renderLand did: leaves full screen, sets the 4:3 height again, shows the
     * portrait chat, and hides the landscape panel, chat toggle and pinned message.
     */
    protected void renderPort() {
        Statistics.getInstance().onEvent(getActivity(), "fb_video_vertical");
        clearFullScreen();
        resizeVideoContainer();
        renderTopTipPort();
        chatArea.setVisibility(View.VISIBLE);
        renderPortBar();
        chatSwitchView.setVisibility(View.GONE);
        landRightContainer.setVisibility(View.GONE);
        topMessageLandView.setVisibility(View.GONE);
    }

    private void resizeVideoContainer() {
        updatePlayContainerSize(ViewGroup.LayoutParams.MATCH_PARENT, keynoteH);
    }

    /**
     * With no message or empty content, the view is hidden. Otherwise the role label and name are
     * chosen by whether the sender is the room's teacher, with every other sender labeled
     * assistant. The text is shown selected and hidden again after 60 seconds, a timer that
     * restarts on each new message.
     */
    private void renderTopMessageLand() {
        if (topMessage == null || topMessage.getContent() == null || topMessage.getContent().length() == 0) {
            topMessageLandView.setVisibility(View.GONE);
            return;
        }
        boolean isT = topMessage.getUserId() == roomInfo.getTeacherId();
        String identity = isT ? getString(R.string.user_role_teacher) : getString(R.string.user_role_assistant);
        String username = isT ? roomInfo.getTeacherName() : UserInfoLogic.getInstance().getUserName(topMessage.getUserId());
        topMessageLandView.setText(String.format(getString(R.string.chat_role), identity) + username + getString(R.string.colon_zh) + topMessage.getContent());
        topMessageLandView.setSelected(true);
        topMessageLandView.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_HIDE_TOP_MESSAGE_LAND);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOP_MESSAGE_LAND, 60 * 1000L);
    }

    /**
     * Switching bars always closes the more menu, so it never carries over from one orientation to
     * the other.
     */
    protected void renderLandBar() {
        titleBarLand.setVisibility(View.VISIBLE);
        titleBarPort.setVisibility(View.GONE);
        bottomBar.setBackgroundResource(R.color.video_bar_bg);
        fullScreenBtn.setVisibility(View.GONE);
        showMoreMenu(false);
    }

    protected void renderPortBar() {
        titleBarLand.setVisibility(View.GONE);
        titleBarPort.setVisibility(View.VISIBLE);
        bottomBar.setBackgroundResource(android.R.color.transparent);
        fullScreenBtn.setVisibility(View.VISIBLE);
        showMoreMenu(false);
    }

    /**
     * Changes the LayoutParams object in place; the new size takes effect at the view's next
     * layout pass.
     */
    private void updateViewSize(View v, int w, int h) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = w;
        lp.height = h;
    }

    private void updatePlayContainerSize(int w, int h) {
        ViewGroup.LayoutParams lp = playAreaWrapper.getLayoutParams();
        lp.width = w;
        lp.height = h;
    }

    /**
     * Refreshes the mic and chat views from the roomInfo field, then passes the room id to the
     * stroke fragment. The engine callback sets the field to this same object before calling.
     */
    protected void onRoomInfo(RoomInfo roomInfo) {
        renderMic();
        renderChat();
        StrokeFragment strokeFragment = getStrokeFragment();
        if (strokeFragment != null) {
            strokeFragment.setRoomId(roomInfo.getRoomId());
        }
    }

    /**
     * The first tab's title shows the online user count, and the room info goes to both the
     * portrait and landscape chat fragments.
     */
    private void renderChat() {
        ChatFragment portChatFragment = getPortChatFragment();
        TextView chatTitleView = (TextView) chatPortTabs.getTabAt(0);
        chatTitleView.setText(getString(R.string.play_tab_chat_number, roomInfo.getOnlineUserCount()));
        if (portChatFragment != null) {
            portChatFragment.onRoomInfo(roomInfo);
        }
        if (chatFragmentLand != null) {
            chatFragmentLand.onRoomInfo(roomInfo);
        }
    }

    /**
     * Each chat message goes to both chat fragments; the portrait one is told the play type first.
     */
    protected void onChatMessage(Message message) {
        ChatFragment portChatFragment = getPortChatFragment();
        if (portChatFragment != null) {
            portChatFragment.setFrom(playType);
            portChatFragment.onChatMessage(message);
        }
        if (chatFragmentLand != null) {
            chatFragmentLand.onChatMessage(message);
        }
    }

    /**
     * Called after a user enters or leaves; it updates the online count in the tab title and the
     * landscape chat.
     */
    protected void onOnlineUserChange() {
        TextView chatTitleView = (TextView) chatPortTabs.getTabAt(0);
        if (chatTitleView != null) {
            chatTitleView.setText(getString(R.string.play_tab_chat_number, roomInfo.getOnlineUserCount()));
        }
        if (chatFragmentLand != null) {
            chatFragmentLand.onOnlineCountChange();
        }
    }

    /**
     * Portrait mic state goes through the mic fragment; the landscape panel redraws through
     * MicRenderLand, which skips drawing until roomInfo exists.
     */
    protected void renderMic() {
        MicFragment micFragment = getPortMicFragment();
        if (micFragment != null) {
            micFragment.onUpdateRoomInfo(roomInfo);
        }
        if (micRenderLand != null) {
            micRenderLand.render();
        }
    }

    /**
     * Null when the adapter does not exist yet; otherwise it returns page 1, which initView
     * creates as the mic tab.
     */
    protected MicFragment getPortMicFragment() {
        return chatPortAdapter != null ? (MicFragment) chatPortAdapter.getPage(1) : null;
    }

    /**
     * Fills the cover with the episode title, teacher name and formatted start–end period, and
     * puts the title in the landscape bar. The cover also becomes the visible pane again.
     */
    protected void renderCover() {
        landBarTitle.setText(episode.getTitle());
        long startTime = episode.getStartTime();
        showCover();
        coverEpisodeTitleView.setText(episode.getTitle());
        coverTeacherNameView.setText(episode.getTeacher().getName());
        String timeString = TimeUtils.formatPeriod(startTime, episode.getEndTime());
        coverEpisodeTimeView.setText(timeString);
    }

    /**
     * Hook for horizontal drags, given -1..1 of 80% of the container width; no-op here.
     */
    protected void scrollHorizontal(float percent) {

    }

    /**
     * Screen Y grows downward, so an upward drag is negative and is negated to raise the volume.
     * Example: an upward drag of 40% of the height gives -0.4/0.8 = -0.5, and onChange receives
     * 0.5.
     */
    protected void scrollVertically(float percent) {
        volumeController.onChange(-percent);
    }

    /**
     * Hook for double taps; returning false leaves the event unconsumed.
     */
    protected boolean doubleTap() {
        return false;
    }

    protected void scrollEnd() {
        volumeController.onEnd();
    }

    /**
     * The title bar's visibility stands for all three bar views, since showBar always changes them
     * together.
     */
    protected boolean isBarVisible() {
        return titleBarContainer.getVisibility() == View.VISIBLE;
    }

    private void toggleBar() {
        showBar(!isBarVisible());
    }

    /**
     * Title bar, bottom bar and mask always change together, and hiding them also closes the more
     * menu.
     */
    protected void showBar(boolean visible) {
        if (visible) {
            titleBarContainer.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            barMaskView.setVisibility(View.VISIBLE);
        } else {
            titleBarContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            barMaskView.setVisibility(View.GONE);
        }
        if (!visible) {
            showMoreMenu(false);
        }
    }

    /**
     * Default auto-hide delay of five seconds.
     */
    protected void delayHideBar() {
        delayHideBar(5000L);
    }

    /**
     * Adds a hide message without removing any already queued; the mask's touch handler pairs it
     * with clearDelayHideBar on press so the timer restarts.
     */
    protected void delayHideBar(long delayMills) {
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_BAR, delayMills);
    }

    protected void clearDelayHideBar() {
        mHandler.removeMessages(MSG_HIDE_BAR);
    }

    /**
     * Removes any pending auto-hide so that a tip shown again stays up.
     */
    protected void showTip() {
        clearHideTip();
        tipContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the tip and hides it after three seconds.
     */
    protected void showDelayHideTip() {
        showTip();
        delayHideTip(3000L);
    }

    protected void hideTip() {
        tipContainer.setVisibility(View.GONE);
    }

    protected void clearHideTip() {
        mHandler.removeMessages(MSG_HIDE_TIP);
    }

    protected void delayHideTip(long delayMills) {
        clearHideTip();
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TIP, delayMills);
    }

    /**
     * Cover, keynote and reload prompt share one space; each of these three methods shows exactly
     * one and hides the other two.
     */
    protected void showCover() {
        coverContainer.setVisibility(View.VISIBLE);
        keynoteContainer.setVisibility(View.GONE);
        refreshKeynoteContainer.setVisibility(View.GONE);
    }

    private void showKeynote() {
        keynoteContainer.setVisibility(View.VISIBLE);
        refreshKeynoteContainer.setVisibility(View.GONE);
        coverContainer.setVisibility(View.GONE);
    }

    private void showKeynoteLoadFail() {
        refreshKeynoteContainer.setVisibility(View.VISIBLE);
        keynoteContainer.setVisibility(View.GONE);
        coverContainer.setVisibility(View.GONE);
    }


    /**
     * A statistics event is logged on every call, including the hides from bar changes and
     * orientation rendering, not just taps on the menu button.
     */
    private void showMoreMenu(boolean show) {
        if (show) {
            Statistics.getInstance().onEvent(getActivity(), "fb_video_more_menu_show");
            moreMenu.setVisibility(View.VISIBLE);
        } else {
            Statistics.getInstance().onEvent(getActivity(), "fb_video_more_menu_hide");
            moreMenu.setVisibility(View.GONE);
        }
    }

    private void toggleMoreMenu() {
        showMoreMenu(moreMenu.getVisibility() != View.VISIBLE);
    }

    /**
     * The instance checks use currOrientation; the static versions compare any configuration
     * value.
     */
    protected boolean isPortrait() {
        return isPortrait(currOrientation);
    }

    protected static boolean isPortrait(int orientation) {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    protected boolean isLandscape() {
        return isLandscape(currOrientation);
    }

    protected static boolean isLandscape(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * An episode that already has a ticket skips the network and goes straight to
     * MSG_EPISODE_LOADED. Otherwise any earlier request is cancelled first, so only the newest
     * result can post to the handler.
     */
    protected void loadEpisode() {
        if (episode == null || episode.getTicket() == null) {
            // 请求该章节信息
            if (episodeApi != null) {
                episodeApi.cancel();
            }
            episodeApi = new GetEpisodeApi(courseId, episodeId, from) {
                @Override
                protected void onSuccess(Episode fetchedEpisode) {
                    super.onSuccess(fetchedEpisode);
                    episode = fetchedEpisode;
                    if (isAvailableEpisode()) {
                        loadEpisodeSucc();
                    } else {
                        mHandler.sendEmptyMessage(MSG_EPISODE_LOAD_ERROR);
                    }
                }

                @Override
                protected void onFailed(ApiException e) {
                    super.onFailed(e);
                    mHandler.sendEmptyMessage(MSG_EPISODE_LOAD_ERROR);
                }
            };
            episodeApi.call(getActivity());
        } else {
            loadEpisodeSucc();
        }
    }

    /**
     * An episode needs a ticket to be played; an episode without one counts as a load error.
     */
    private boolean isAvailableEpisode() {
        return episode != null && episode.getTicket() != null;
    }

    /**
     * Overridable step that continues the chain by posting MSG_EPISODE_LOADED.
     */
    protected void loadEpisodeSucc() {
        mHandler.sendEmptyMessage(MSG_EPISODE_LOADED);
    }

    /**
     * For subclasses to report a failed start; handleMessage treats it the same as an episode load
     * error and shows InitFailDialog.
     */
    protected void initError() {
        mHandler.sendEmptyMessage(MSG_INIT_ERROR);
    }

    /**
     * Called from initVideo after playCallback and coreDispatcher are built; the engine should
     * report back through them.
     */
    protected abstract void initEngine();

    /**
     * While a task object exists, further calls return at once. That also holds after the task has
     * finished, since only reloadKeynote clears the field.
     */
    protected void loadKeynote() {
        L.d(LOG_TAG, "loadKeynote");
        if (fetchKeynoteTask == null) {
            L.d(LOG_TAG, "loadKeynote start");
            mHandler.sendEmptyMessage(MSG_KEYNOTE_LOAD_START);
            fetchKeynoteTask = new FetchKeynoteTask();
            fetchKeynoteTask.execute();
        }
    }

    /**
     * Used by the reload button: it cancels any running download, clears the guard and starts a
     * fresh task.
     */
    protected void reloadKeynote() {
        if (fetchKeynoteTask != null) {
            fetchKeynoteTask.cancel(true);
            fetchKeynoteTask = null;
        }
        loadKeynote();
    }


    /**
     * Any previous request is cancelled. On success the list replaces assistantList. onFinish
     * posts MSG_ASSISTANTS_LOAD_END in either case, which continues startup.
     */
    protected void loadAssistants() {
        if (assistantApi != null) {
            assistantApi.cancel();
        }
        assistantApi = new EpisodeAssistantApi(episodeId) {
            @Override
            protected void onSuccess(List<Integer> list) {
                super.onSuccess(list);
                assistantList = list;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mHandler.sendEmptyMessage(MSG_ASSISTANTS_LOAD_END);
            }
        };
        assistantApi.call(getActivity());
    }

    /**
     * The callback has to exist before initEngine, because the engine reports through playCallback
     * and coreDispatcher.
     */
    private void initVideo() {
        initPlayCallback();
        initEngine();
    }

    /**
     * Opens the document if needed. Keynote info already sent by the engine is kept; otherwise it
     * is built from the episode's keynote id and page count, starting at page 0.
     */
    private void initKeynote() {
        initPdfReader();
        if (keynoteInfo == null) {
            int keynoteId = episode.getKeynoteId();
            keynoteInfo = new KeynoteInfo(keynoteId, pdfCore.countPages(), 0);
        }
        renderCurrPage();
    }

    /**
     * Draws the current page. When the stroke fragment holds a different page, its strokes are
     * erased first. By default it then reloads strokes for this page from the room's latest stroke
     * id; subclasses can turn that off through shouldReloadStroke.
     */
    private void renderCurrPage() {
        int currPageIndex = keynoteInfo.getCurrentPageIndex();
        showKeynote(courseId, keynoteInfo.getId(), currPageIndex);
        StrokeFragment strokeFragment = getStrokeFragment();
        if (strokeFragment != null) {
            if (strokeFragment.getPageIndex() != currPageIndex) {
                eraseStroke();
            }
            if (shouldReloadStroke()) {
                strokeFragment.onKeynoteInfo(keynoteInfo.getId(), currPageIndex, roomInfo.getLatestStrokeId());
                strokeFragment.loadStroke();
            }
        }
    }

    /**
     * Opens the downloaded keynote from the episode's path once, and counts pages right away so a
     * bad file fails here. Any exception leaves pdfCore null and posts the load error and end
     * messages.
     */
    private void initPdfReader() {
        if (pdfCore == null) {
            try {
                String keynotePath = EpisodeChunkManager.getKeynotePath(episodeId);
                pdfCore = new MuPDFCore(getActivity(), keynotePath);
                pdfCore.countPages();
                pdfCookie = pdfCore.new Cookie();
                return;
            } catch (NoSdcardException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            keynoteLoadError();
        }
    }

    /**
     * Example: a 960x720 page at rate 0.5 renders into a 480x360 ARGB_8888 bitmap of 480*360*4 =
     * 691,200 bytes. The page counter is shown 1-based, so page 0 of 12 reads "1/12". Nothing is
     * drawn while pdfCore is null.
     */
    private void showKeynote(int courseId, int keynoteId, int page) {
        if (pdfCore != null) {
            PointF pdfSize = pdfCore.getPageSize(page);
            int pdfW = (int) pdfSize.x;
            int pdfH = (int) pdfSize.y;
            keynoteWrapperView.setKeynoteWH(pdfW, pdfH);

            int w = (int) (pdfW * pdfScaleRate);
            int h = (int) (pdfH * pdfScaleRate);
            L.d(LOG_TAG, String.format("w:%d h:%d", w, h));
            // The bitmap is reused while the page size stays the same and reallocated when it
            // changes. The current one is recycled in onDestroy.
            if (keynoteBitmap == null || keynoteBitmap.getWidth() != w || keynoteBitmap.getHeight() != h) {
                keynoteBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            L.i(LOG_TAG, "loadKeynote pageIndex: " + page);
            pdfCore.drawPage(keynoteBitmap, page, w, h, 0, 0, w, h, pdfCookie);

            if (keynoteBitmap != null) {
                showKeynote();
                keynoteView.setImageBitmap(keynoteBitmap);
            } else {
                L.e(LOG_TAG, String.format("Empty keynote %d page %d", keynoteId, page));
            }
            pageIndexView.setText(page + 1 + "/" + keynoteInfo.getTotalPageNumber());
        }
    }

    /**
     * Below API 16 the rate is always 0.5. Otherwise totalMem is read by reflection, and devices
     * under 1.5 GiB (1,610,612,736 bytes) get 0.5. If the reflective read fails, the rate stays
     * 1.0.
     */
    private void initPdfScaleRate() {
        pdfScaleRate = 1.0f;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            pdfScaleRate = 0.5f;
        } else {
            try {
                long totalMem = (Long) memoryInfo.getClass().getField("totalMem").get(memoryInfo);
                long threshold = (long) (1.5 * 1024 * 1024 * 1024);
                if (totalMem < threshold) {
                    pdfScaleRate = (float) 0.5;
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Engine events are handled on the main looper. Subclasses see each message first through
     * handlePlayCallback, and returning true skips the shared handling below. Nothing is handled
     * after onDestroy.
     */
    private void initPlayCallback() {
        playCallback = new com.vallenix.truman.engine.Callback(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (destroy) {
                    return;
                }
                L.d(LOG_TAG, "playCallback:" + msg.what);
                if (handlePlayCallback(msg)) {
                    return;
                }

                L.d(LOG_TAG, "Engine callback msg.what:" + msg.what);
                switch (msg.what) {
                    case 10: // room state info
                        // Only the first room state posts MSG_ROOM_ENTER, which closes the init
                        // dialog. Later states just replace the room info.
                        if (roomInfo == null) {
                            mHandler.sendEmptyMessage(MSG_ROOM_ENTER);
                        }
                        roomInfo = (RoomInfo) msg.obj;
                        // Each new RoomInfo gets the teacher name from the episode, the login user
                        // id (skipped when not logged in) and the current assistant list, before
                        // the views are refreshed.
                        roomInfo.setTeacherName(episode.getTeacher().getName());
                        try {
                            roomInfo.setLoginUserId(UserLogic.getInstance().getUserId());
                        } catch (NotLoginException e) {
                            e.printStackTrace();
                        }
                        roomInfo.setAssistantList(assistantList);
                        onRoomInfo(roomInfo);
                        break;
                    case 11: { // user enter
                        int userId = msg.arg1;
                        int roomId = msg.arg2;
                        // A user entering is applied only when the event's room id matches the
                        // current room; quit events apply without that check.
                        if (roomInfo.getRoomId() == roomId) {
                            roomInfo.userEnter(userId);
                            renderMic();
                            onOnlineUserChange();
                        }
                        break;
                    }
                    case 12: { // user quit
                        int userId = msg.arg1;
                        roomInfo.userQuit(userId);
                        onOnlineUserChange();
                        renderMic();
                        break;
                    }
                    case 29: { // chat message
                        Message message = (Message) msg.obj;
                        onChatMessage(message);
                        break;
                    }
                    case 27: { // add stroke
                        Stroke stroke = (Stroke) msg.obj;
                        StrokeFragment strokeFragment = getStrokeFragment();
                        if (strokeFragment != null) {
                            strokeFragment.onSyncStroke(stroke);
                        }
                        break;
                    }
                    case 28: { // erase stroke
                        eraseStroke();
                        break;
                    }
                    case 25: { // show keynote
                        // The first keynote event triggers the download, and initKeynote renders
                        // once it is loaded; later events re-render straight from the open
                        // document.
                        keynoteInfo = (KeynoteInfo) msg.obj;
                        if (pdfCore == null) {
                            loadKeynote();
                        } else {
                            renderCurrPage();
                        }
                        break;
                    }
                    case 26: { // show keynote page
                        Integer pageIndex = (Integer) msg.obj;
                        // Only the page index changes; the keynote id and page count stay as
                        // already received.
                        keynoteInfo.setCurrentPageIndex(pageIndex);
                        renderCurrPage();
                        break;
                    }
                    case 6: { // class end
                        mContextDelegate.showDialog(EndClassAlertDialog.class);
                        break;
                    }
                    case 40: { // mic applied
                        int userId = msg.arg1;
                        L.d(LOG_TAG, "mic applied: " + userId);
                        roomInfo.micApplied(userId);
                        renderMic();
                        break;
                    }
                    case 41: { // mic approved
                        int userId = msg.arg1;
                        L.d(LOG_TAG, "mic approved: " + userId);
                        roomInfo.micApproved(userId);
                        renderMic();
                        break;
                    }
                    case 42: { // mic canceled
                        int userId = msg.arg1;
                        L.d(LOG_TAG, "mic canceled: " + userId);
                        roomInfo.micCanceled(userId);
                        renderMic();
                        break;
                    }
                    case 43: { // mic queue closed
                        roomInfo.closeMicQueue();
                        UIUtils.toast("学生禁麦");
                        renderMic();
                        break;
                    }
                    case 44: { // mic queue opened
                        roomInfo.openMicQueue();
                        UIUtils.toast("学生禁麦关闭，可以发言了");
                        renderMic();
                        break;
                    }
                    case 45: { // cancel all mics
                        roomInfo.micCancelAll();
                        renderMic();
                        break;
                    }
                    case 51: { // loading data start
                        mContextDelegate.showDialog(BaseActivity.LoadingDataDialog.class);
                        break;
                    }
                    case 52: // loading data end
                        mContextDelegate.dismissDialog(BaseActivity.LoadingDataDialog.class);
                        break;
                    case 999: { // engine error
                        // The init dialog is dismissed first whatever the code. The listed codes
                        // each open the matching alert, and clicking any of them finishes the
                        // activity through onBroadcast. Other codes show nothing, and once kicked,
                        // later errors are ignored.
                        mContextDelegate.dismissDialog(InitDialog.class);
                        if (!isKickout) {
                            Integer errorCode = (Integer) msg.obj;
                            if (errorCode == 401) {
                                ((UniRuntime) UniRuntime.getInstance()).refreshCookie();
                                mContextDelegate.showDialog(AuthErrorAlertDialog.class);
                            } else if (errorCode == 403) {
                                mContextDelegate.showDialog(AuthErrorAlertDialog.class);
                            } else if (errorCode == 400 || errorCode == 402 || errorCode == 405) {
                                mContextDelegate.showDialog(NetworkErrorAlertDialog.class);
                            } else if (errorCode == 409) {
                                // Set before the dialog is shown, so any further engine errors are
                                // silent.
                                isKickout = true;
                                Statistics.getInstance().onEvent(getActivity(), "fb_confirm_kicked_alert");
                                mContextDelegate.showDialog(KickedErrorAlertDialog.class);
                            } else if (errorCode == 500) {
                                mContextDelegate.showDialog(ServerErrorAlertDialog.class);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // Wraps the callback for the engine; created fresh every time initPlayCallback runs.
        coreDispatcher = new CoreDispatcher(playCallback);
    }

    /**
     * Hook; returning false stops renderCurrPage from reloading strokes on each page render.
     */
    protected boolean shouldReloadStroke() {
        return true;
    }

    /**
     * Sets up the favorite buttons, the rotation lock, the more-menu toggle and the brightness
     * slider. isInitProgress blocks the slider listener until its first position is set at the
     * end.
     */
    protected void initMoreMenu() {
        initTitleBar();
        portFavoriteSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavorite();
            }
        });
        landFavoriteSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavorite();
            }
        });
        // Locking pins the current orientation. Unlocking re-arms the sensor through
        // delayEnableSensor, so a device turned more than 30 degrees from its position one second
        // later unlocks rotation again.
        landLockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLocked) {
                    isLocked = true;
                    landLockSwitch.setImageResource(R.drawable.video_rotate_lock);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    Toast.makeText(getBaseContext(), R.string.play_orientation_lock_on, Toast.LENGTH_SHORT).show();
                    Statistics.getInstance().onEvent(getBaseContext(), "fb_video_screen_lock");
                } else {
                    isLocked = false;
                    landLockSwitch.setImageResource(R.drawable.video_rotate_unlock);
                    delayEnableSensor();
                    Toast.makeText(getBaseContext(), R.string.play_orientation_lock_off, Toast.LENGTH_SHORT).show();
                    Statistics.getInstance().onEvent(getBaseContext(), "fb_video_screen_unlock");
                }
            }
        });
        landBarMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMoreMenu();
            }
        });
        //滑动条最大255
        brightnessBar.setMax(255);
        //获取系统亮度
        originalBrightness = BrightnessUtils.getScreenBrightness(getActivity());
        // The slider's range is 0–255, and its value is passed straight to the system brightness.
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // On release the final position becomes both the value saved for resume and the
            // baseline for the 15-step threshold.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                curBrightness = seekBar.getProgress();
                lastBrightness = curBrightness;
                seekBar.setProgress(curBrightness);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The first user change in auto mode switches the system to manual at the current
            // brightness. After that, a new value is applied only when it differs from the last
            // applied one by more than 15. Example: last 100, slider 110 is skipped; slider 120 is
            // applied and becomes the new baseline.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //拖动滚动条
                if (isInitProgress) {
                    return;
                }
                if (isPresentAutoBrightness) {
                    curBrightness = BrightnessUtils.getScreenBrightness(getActivity());
                    BrightnessUtils.stopAutoBrightness(getActivity());
                    BrightnessUtils.setBrightness(getActivity(), curBrightness, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    isPresentAutoBrightness = false;
                }
                int brightness = brightnessBar.getProgress();
                if (brightness - lastBrightness > 15 || lastBrightness - brightness > 15) {
                    BrightnessUtils.setBrightness(getActivity(), brightness, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    BrightnessUtils.getScreenBrightness(getActivity(), -1);
                    BrightnessUtils.setBrightness(VideoActivity.this, brightness, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                    lastBrightness = brightness;
                }
                Statistics.getInstance().onEvent(getActivity(), "fb_video_light_screen");
                Statistics.getInstance().onEvent("video_more", "drag_light_up", "");
            }
        });
        // In manual mode the slider starts at the system brightness; in auto mode it starts at
        // 127, the middle of the range.
        if (!BrightnessUtils.isAutoBrightness(getActivity())) {
            //根据现在的系统亮度改变滚动条的滚动
            curBrightness = originalBrightness;
            brightnessBar.setProgress(originalBrightness);
        } else {
            brightnessBar.setProgress(127);
        }
        // From here on, slider changes reach onProgressChanged's brightness logic.
        isInitProgress = false;
    }

    protected void initTitleBar() {
        //判断是否是下载来的离线课
        if (!isFromDownload) {
            // Episodes played from a download do not query favorite state, so isFavorite stays
            // false for them.
            portFavoriteSwitch.setVisibility(View.VISIBLE);
            landFavoriteSwitch.setVisibility(View.VISIBLE);
            initEpisodeExtractInfo();
        } else {
            landFavoriteSwitch.setVisibility(View.GONE);
        }
    }

    //请求章节附加信息，判断是否收藏
    protected void initEpisodeExtractInfo() {
        try {
            // Sets the favorite flag and icons from the server's answer; a null answer changes
            // nothing. Failures are only logged, and any exception thrown while creating the call
            // is caught.
            new EpisodeExtractInfoApi(lectureId, episodeId) {
                @Override
                protected void onSuccess(EpisodeExtractInfo episodeExtractInfo) {
                    if (episodeExtractInfo != null) {
                        if (episodeExtractInfo.isInFavorites()) {
                            isFavorite = true;
                        } else {
                            isFavorite = false;
                        }
                        updateFavoriteIcon();
                    }
                }

                @Override
                protected void onFailed(ApiException e) {
                    super.onFailed(e);
                    L.e(getActivity(), e);
                }
            }.call(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Portrait uses the circled icon set and landscape the plain one; both always show the same
     * state.
     */
    private void updateFavoriteIcon() {
        if (!isFavorite) {
            //未收藏
            portFavoriteSwitch.setImageResource(R.drawable.video_rotate_favorite_circle);
            landFavoriteSwitch.setImageResource(R.drawable.video_rotate_favorite);
        } else {
            //已收藏
            portFavoriteSwitch.setImageResource(R.drawable.video_rotate_favorite_circle_ok);
            landFavoriteSwitch.setImageResource(R.drawable.video_rotate_favorite_ok);
        }
    }

    //收藏、取消收藏
    private void onFavorite() {
        // The current flag picks which call to make. The flag, icon and toast change only in the
        // success callback, so a failed call leaves everything as it was.
        if (isFavorite) {
            //取消收藏
            new EpisodeDisfavorApi(episodeId) {
                @Override
                protected void onSuccess(Boolean isInFavorites) {
                    super.onSuccess(isInFavorites);
                    isFavorite = false;
                    UIUtils.toast(R.string.episode_disfavor_ok);
                    updateFavoriteIcon();
                    Statistics.getInstance().onEvent(getActivity(), "fb_video_cancel_collect");
                }
            }.call(this);
        } else {
            //收藏
            new EpisodeFavoriteApi(lectureId, episodeId, GetEpisodeApi.convertFrom(from)) {
                @Override
                protected void onSuccess(Boolean isInFavorites) {
                    super.onSuccess(isInFavorites);
                    isFavorite = true;
                    UIUtils.toast(R.string.episode_favor_ok);
                    updateFavoriteIcon();
                    Statistics.getInstance().onEvent(getActivity(), "fb_video_collect");
                }
            }.call(this);
        }
    }

    /**
     * Toasts only when the network type string equals the mobile-network value from NetworkUtils.
     */
    private void remindMobileNetworkPlayingIfNeed() {
        if (NetworkUtils.getNetWorkType(getActivity()).equals("NETWORKTYPE_MOBILE")) {
            Toast.makeText(getActivity(), getString(R.string.play_with_mobile_network_remind), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records the system brightness and mode on every resume. From the second resume on, in manual
     * mode, it reapplies the user's slider value to the system and the slider.
     */
    private void initBrightness() {
        originalBrightness = BrightnessUtils.getScreenBrightness(getActivity());
        if (BrightnessUtils.isAutoBrightness(this)) {
            isSystemAutoBrightness = true;
            isPresentAutoBrightness = true;
        } else {
            isSystemAutoBrightness = false;
            isPresentAutoBrightness = false;
        }
        if (initBrightnessTimes > 0 && !isPresentAutoBrightness) {
            BrightnessUtils.setBrightness(getActivity(), curBrightness, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            brightnessBar.setProgress(curBrightness);
        }
        initBrightnessTimes++;
    }

    /**
     * Returns the device to auto mode if it was in auto at resume; otherwise it writes back the
     * brightness recorded then.
     */
    private void recoverBrightness() {
        if (isSystemAutoBrightness) {
            BrightnessUtils.startAutoBrightness(getActivity());
        } else {
            BrightnessUtils.setBrightness(getActivity(), originalBrightness, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            BrightnessUtils.getScreenBrightness(getActivity(), -1);
            BrightnessUtils.setBrightness(getActivity(), originalBrightness, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }

    /**
     * Does nothing when the stroke fragment cannot be found by its tag.
     */
    private void eraseStroke() {
        StrokeFragment strokeFragment = getStrokeFragment();
        if (strokeFragment != null) {
            strokeFragment.onEraseStroke();
        }
    }

    protected StrokeFragment getStrokeFragment() {
        return (StrokeFragment) getSupportFragmentManager().findFragmentByTag(strokeFragmentTag);
    }

    /**
     * Null when the adapter does not exist yet; otherwise it returns page 0, the chat tab.
     */
    protected ChatFragment getPortChatFragment() {
        return chatPortAdapter != null ? (ChatFragment) chatPortAdapter.getPage(0) : null;
    }

    /**
     * Posts the loaded message and then the end message, so handleMessage renders the page first.
     * The same order holds for the error path.
     */
    protected void keynoteLoadSucc() {
        mHandler.sendEmptyMessage(MSG_KEYNOTE_LOADED);
        keynoteLoadEnd();
    }

    protected void keynoteLoadError() {
        mHandler.sendEmptyMessage(MSG_KEYNOTE_LOAD_ERROR);
        keynoteLoadEnd();
    }

    protected void keynoteLoadEnd() {
        mHandler.sendEmptyMessage(MSG_KEYNOTE_LOAD_END);
    }

    /**
     * Null until the engine's first room state has been received.
     */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Landscape hides the status bar with FLAG_FULLSCREEN; portrait clears it again.
     */
    private void fullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void clearFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // keep the screen on while playing
    private void forbidScreenOff() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void enableScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Default is false, so every engine message goes to the shared switch in initPlayCallback.
     */
    protected boolean handlePlayCallback(android.os.Message message) {
        return false;
    }

    /**
     * Downloads the keynote on a background thread. Only a result of 1 from the download call
     * counts as success, and any exception becomes false. onPostExecute runs on the main thread
     * and is skipped for a cancelled task.
     */
    private class FetchKeynoteTask extends AsyncTask<Void, Void, Boolean> {

        private HttpDownloader downloader = null;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                ProgressWatcher progressWatcher = new ProgressWatcher();
                progressWatcher.watch();
                int keynoteId = episode.getKeynoteId();
                if (EpisodeLogic.syncGetKeynoteFromServer(courseId, episodeId, keynoteId, progressWatcher) == 1) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Stops and drops the downloader if one is set, then lets AsyncTask finish the
         * cancellation.
         */
        @Override
        protected void onCancelled() {
            if (downloader != null) {
                downloader.stop();
                downloader = null;
            }
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Boolean succ) {

            super.onPostExecute(succ);
            if (succ) {
                keynoteLoadSucc();
            } else {
                keynoteLoadError();
            }
        }
    }

    /**
     * Adds up byte counts during the download and posts the running percentage of totalBytes to
     * mHandler. Example: 250,000 of 1,000,000 bytes gives 25. Negative counts are ignored. watch()
     * resets the total before use.
     */
    class ProgressWatcher implements HttpDownloader.DownloadListener {
        long downloadedBytes;

        public void watch() {
            downloadedBytes = 0;
        }

        @Override
        public void onProgress(long downloadBytes, long downloadedBytes, long totalBytes) {
            if (downloadBytes >= 0) {
                this.downloadedBytes += downloadBytes;

                android.os.Message msg = new android.os.Message();
                msg.what = MSG_KEYNOTE_LOAD_PROGRESS;
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_KEYNOTE_DOWNLOAD_PROGRESS, (int) (this.downloadedBytes * 100 / totalBytes));
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Direction of the current drag: DIRECTION_IDLE until a gesture passes the threshold in
     * onScroll.
     */
    protected int getDirection() {
        return gestureListener.getDirection();
    }

    /**
     * Locks each drag to one axis and reports it as a clamped percentage. onDown resets the axis,
     * onScroll picks it and scales the distance, and onUp, called by hand from the touch listener,
     * ends the volume change.
     */
    protected class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        public static final int DIRECTION_IDLE = 0;
        public static final int DIRECTION_HORIZONTAL = 1;
        public static final int DIRECTION_VERTICAL = 2;

        int direction = DIRECTION_IDLE;
        boolean isScroll = false;

        public int getDirection() {
            return direction;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            direction = DIRECTION_IDLE;
            return super.onDown(e);
        }

        /**
         * Ends a drag only if onScroll saw one, so a plain tap does not trigger scrollEnd or its
         * statistics.
         */
        public boolean onUp(MotionEvent e) {
            boolean ret = false;
            if (isScroll) {
                isScroll = false;
                scrollEnd();
                ret = true;
            }
            return ret;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            toggleBar();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return doubleTap();
        }

        /**
         * Distances are measured from the gesture start, not between events. Below a tenth of the
         * shorter side, the axis stays undecided and nothing happens. Example: 800x600 gives a 60
         * px threshold; a drag of 100 px right and 20 px down is horizontal, with 100/(800*0.8) =
         * 0.156. Results are clamped to -1..1.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            isScroll = true;
            float totalDistanceX = e2.getX() - e1.getX();
            float totalDistanceY = e2.getY() - e1.getY();
            float distance = Math.max(Math.abs(totalDistanceX), Math.abs(totalDistanceY));
            final int w = keynoteContainer.getWidth();
            final int h = keynoteContainer.getHeight();
            int min = Math.min(w, h);
            if (direction == DIRECTION_IDLE) {
                if (distance < min / 10) {
                    return false;
                }
                if (Math.abs(totalDistanceX) > Math.abs(totalDistanceY)) {
                    direction = DIRECTION_HORIZONTAL;
                } else {
                    direction = DIRECTION_VERTICAL;
                }
            }
            if (DIRECTION_HORIZONTAL == direction) {
                float scrollPercent = (float) (totalDistanceX / (w * 0.8));
                if (scrollPercent > 1) {
                    scrollPercent = 1.0f;
                }
                if (scrollPercent < -1) {
                    scrollPercent = -1.0f;
                }
                scrollHorizontal(scrollPercent);
            } else {
                float scrollPercent = (float) (totalDistanceY / (h * 0.8));
                if (scrollPercent > 1) {
                    scrollPercent = 1.0f;
                }
                if (scrollPercent < -1) {
                    scrollPercent = -1.0f;
                }
                scrollVertically(scrollPercent);
            }

            return true;
        }
    }

    /**
     * Volume follows the drag from the level captured at its start, not step by step. Example:
     * start 5, max 15, percent 0.5 gives 5 + 15*0.5*0.8 = 11.
     */
    private class VolumeController {
        int initVolume = -1;

        public void onChange(float percent) {
            // -1 marks "not captured yet". The start volume is read on the first change of a
            // gesture and cleared by onEnd.
            if (initVolume == -1) {
                initVolume = audioManager.getStreamVolume(audioStream);
            }
            int maxVolume = audioManager.getStreamMaxVolume(audioStream);
            int destVolume = (int) (initVolume + maxVolume * percent * 0.8);
            audioManager.setStreamVolume(audioStream, destVolume, AudioManager.FLAG_SHOW_UI);
        }

        /**
         * Clears the captured start volume so the next drag reads it again, and logs the gesture.
         */
        public void onEnd() {
            initVolume = -1;
            Statistics.getInstance().onEvent(getActivity(), "fb_video_volume_screen");
            if (playType == PLAY_TYPE_REPLAY) {
                Statistics.getInstance().onEvent("video", "slide_up&down", "playback");
            }
        }
    }

    /**
     * Progress dialog whose cancellation, like that of InitDialog and EnterRoomDialog, finishes
     * the activity.
     */
    public static class LoadKeynoteDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.play_load_keynote);
        }

        @Override
        protected void onCancel() {
            super.onCancel();
            getActivity().finish();
        }
    }

    /**
     * A single-button alert. Its button click finishes the activity through onBroadcast, and
     * cancelling it finishes the activity too.
     */
    public static class InitFailDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.play_offline_init_fail);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }

        @Override
        protected void onCancel() {
            super.onCancel();
            getActivity().finish();
        }
    }

    public static class InitDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.play_init);
        }

        @Override
        protected void onCancel() {
            super.onCancel();
            getActivity().finish();
        }
    }

    public static class EnterRoomDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.progress_enter_room);
        }

        @Override
        protected void onCancel() {
            super.onCancel();
            getActivity().finish();
        }
    }

    /**
     * The single-button engine error alerts; their clicks are matched in onBroadcast and finish
     * the activity.
     */
    public static class AuthErrorAlertDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.engine_auth_error);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    public static class KickedErrorAlertDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.engine_kicked_error);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    public static class ServerErrorAlertDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.engine_server_error);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    public static class NetworkErrorAlertDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.engine_network_error);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    public static class EndClassAlertDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.live_class_end);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }

    }

    /**
     * Draws the landscape mic panel from roomInfo: the teacher's name and online color, the
     * current speaker, and up to MIC_QUEUE_MAX_SHOW waiting users.
     */
    private class MicRenderLand {

        private MicQueueAdapter micQueueAdapter;

        /**
         * The arrow collapses or expands the waiting list and its divider. render shows them again
         * whenever the queue has waiting users.
         */
        public void init() {
            micQueueSwitchViewLand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (micQueueListLand.getVisibility() == View.VISIBLE) {
                        micQueueSwitchViewLand.setImageResource(R.drawable.arrow_right);
                        micQueueListLand.setVisibility(View.GONE);
                        micQueueDividerLand.setVisibility(View.GONE);
                    } else {
                        micQueueSwitchViewLand.setImageResource(R.drawable.arrow_bottom);
                        micQueueListLand.setVisibility(View.VISIBLE);
                        micQueueDividerLand.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        /**
         * Skips drawing after destroy or before the first room state.
         */
        public void render() {
            if (destroy || roomInfo == null) {
                return;
            }
            renderTeacherName();
            renderMicQueueArea();
        }

        /**
         * An empty queue hides the whole area. Otherwise the current speaker is named (id 0 means
         * none) and the waiting list skips that speaker and stops at three. Example: queue
         * A(current), B, C, D, E shows B, C, D.
         */
        private void renderMicQueueArea() {
            if (roomInfo.getMicQueueSize() == 0) {
                studentMicAreaLand.setVisibility(View.GONE);
                return;
            }
            studentMicAreaLand.setVisibility(View.VISIBLE);
            int currMicUserId = roomInfo.getMicCurrUserId();
            if (currMicUserId == 0) {
                studentNameViewLand.setVisibility(View.GONE);
            } else {
                studentNameViewLand.setVisibility(View.VISIBLE);
                studentNameViewLand.setText(UserInfoLogic.getInstance().getUserName(currMicUserId));
            }

            int max = MIC_QUEUE_MAX_SHOW;
            ArrayList<Integer> micQueueData = new ArrayList<>();
            for (UserInfo user : roomInfo.getMicQueue()) {
                if (user.getId() == roomInfo.getMicCurrUserId()) {
                    continue;
                }
                if (micQueueData.size() >= max) {
                    break;
                }
                micQueueData.add(user.getId());
            }


            if (micQueueData.size() == 0) {
                micQueueSwitchViewLand.setVisibility(View.GONE);
                micQueueListLand.setVisibility(View.GONE);
                micQueueDividerLand.setVisibility(View.GONE);
            } else {
                micQueueSwitchViewLand.setImageResource(R.drawable.arrow_bottom);
                micQueueSwitchViewLand.setVisibility(View.VISIBLE);
                micQueueListLand.setVisibility(View.VISIBLE);
                micQueueDividerLand.setVisibility(View.VISIBLE);

                renderMicQueueList(micQueueData);
            }
        }

        /**
         * The adapter is created and attached once, then only its items are replaced and the list
         * notified.
         */
        private void renderMicQueueList(ArrayList<Integer> micQueueData) {
            if (micQueueAdapter == null) {
                micQueueAdapter = new MicQueueAdapterLand(getActivity());
                micQueueListLand.setAdapter(micQueueAdapter);
            }
            micQueueAdapter.setItems(micQueueData);
            micQueueAdapter.notifyDataSetChanged();
        }

        /**
         * The teacher's online state is shown only by text color, blue when online and light black
         * when not.
         */
        private void renderTeacherName() {
            teacherNameViewLand.setText(roomInfo.getTeacherName());
            if (roomInfo.isTeacherOnline()) {
                teacherOnlineViewLand.setTextColor(getResources().getColor(R.color.text_blue));
            } else {
                teacherOnlineViewLand.setTextColor(getResources().getColor(R.color.text_black_light));
            }
        }

    }

}
