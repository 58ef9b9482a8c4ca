/*
 * Runs the student side of a live lecture: it loads the episode, fetches the server config, builds
 * the Live engine, enters the room and then reacts to engine messages for class start and end,
 * keynote pages, drawn strokes, the mic queue and network samples. Startup is a handler chain:
 * message 11 loads the episode and starts the clock loop, a successful server-config call posts
 * 36, and 36 starts the engine. roomInfo, keynoteInfo and the destroyed flag are shared across
 * these handlers, and destroyed gates them all. Pausing releases the engine, and resuming replays
 * the chain from message 11.
 */
package com.vallenix.android.module.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.module.video.api.EpisodeLiveStrokeDataUrlApi;
import com.vallenix.android.module.video.api.GetTicketApi;
import com.vallenix.android.module.video.api.LiveServerListApi;
import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.ServerConfig;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.data.Stroke;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.module.video.fragment.ChatFragment;
import com.vallenix.android.module.video.fragment.MicFragment;
import com.vallenix.android.module.video.refact.webrtc.live.LiveBarPresenter;
import com.vallenix.android.module.video.view.VideoMicTimeView;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Cookie;

import unnamed.UserSession;
import unnamed.ApiCallback;
import unnamed.CollectionUtils;
import unnamed.CookieManager;
import unnamed.DialogResult;
import unnamed.InsetsHelper;
import unnamed.EventLogger;
import unnamed.ErrorLogger;
import unnamed.ToastUtils;
import unnamed.LiveStatReporter;
import unnamed.LiveViewModel;
import unnamed.PermissionUtils;
import unnamed.R;
import unnamed.ResultCallback;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.StrokeDataApi;

import unnamed.WindowUtils;
import androidx.lifecycle.ViewModelProviders;

@Deprecated
public class LiveActivity extends VideoActivity {
    /**
     * Set by recordNetworkSample and reset by resetNetworkSamples; updateNetworkWeakView mirrors
     * it onto networkWeakView.
     */
    private boolean networkWeak = false;

    /**
     * Speaking time in seconds given to each mic user; taken from room info and replaced by engine
     * message 46.
     */
    private int micTime = 0;
    /**
     * Makes the one-minute toast appear once per countdown; startMicCountdown clears it.
     */
    private boolean micTimeWarned = false;

    private GetTicketApi ticketApi;
    private ServerConfig serverConfig;
    private Live live = null;

    /**
     * Strokes cached by page index. A page is present only after a fetch completed, and later live
     * strokes for that page are appended to the same list.
     */
    private HashMap<Integer, List<Stroke>> strokesByPage = new HashMap<Integer, List<Stroke>>();
    /**
     * At most one stroke fetch runs; a new loadStrokes or message 28 cancels the previous one.
     */
    private AsyncTask strokeLoadTask;
    /**
     * Network samples in arrival order, oldest first, trimmed to a 30 second window in
     * recordNetworkSample.
     */
    private ArrayDeque<TimedSample> networkSamples = new ArrayDeque<TimedSample>();

    /**
     * True once the class has started (room info or message 5) and false after it ends (message
     * 6); onBackPressed then asks before leaving.
     */
    private boolean showQuitDialog = false;

    /**
     * Set only when the class ends, and sent with the stats in reportLiveStat.
     */
    private boolean quitting = false;

    // 麦克风状态 -> 图标
    private static HashMap<Integer, Integer> portMicIcons = new HashMap<Integer, Integer>();
    /**
     * Keys are the values of roomInfo.getMyMicStatus(); 20 and 25 share the apply icon, and 60 and
     * 999 share the unavailable icon. onResumeHook reads both maps.
     */
    private static HashMap<Integer, Integer> landMicIcons = new HashMap<Integer, Integer>();
    static {
        portMicIcons.put(10, R.drawable.mic_idle_port);
        portMicIcons.put(20, R.drawable.mic_apply_port);
        portMicIcons.put(25, R.drawable.mic_apply_port);
        portMicIcons.put(30, R.drawable.mic_approved_port);
        portMicIcons.put(60, R.drawable.mic_unavailable_port);
        portMicIcons.put(999, R.drawable.mic_unavailable_port);

        landMicIcons.put(10, R.drawable.mic_idle_land);
        landMicIcons.put(20, R.drawable.mic_apply_land);
        landMicIcons.put(25, R.drawable.mic_apply_land);
        landMicIcons.put(30, R.drawable.mic_approved_land);
        landMicIcons.put(60, R.drawable.mic_unavailable_land);
        landMicIcons.put(999, R.drawable.mic_unavailable_land);
    }

    protected ImageView chatMicPortIcon;
    @BindView
    View chatSendBtn;
    @BindView
    protected ViewGroup micTipContainer;
    @BindView
    protected ImageView micTipImgView;
    @BindView
    protected TextView micTipTextView;

    private TextView liveTimeView;

    /**
     * Only one countdown exists; startMicCountdown cancels the old timer before it builds a new
     * one.
     */
    private CountDownTimer micCountdownTimer;
    /**
     * User whose speaking time is being counted; 0 when no countdown runs. Message 42 compares
     * against it.
     */
    private int micUserId;

    LiveViewModel viewModel;
    LiveBarPresenter liveBarPresenter;

    @BindView
    VideoMicTimeView micLandTimeView;
    @BindView
    protected ImageView micIconLand;

    @BindView
    View networkWeakView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so that playArea and the content view exist before insets are
        // applied.
        super.onCreate(savedInstanceState);
        EventLogger.getInstance().logEvent(getContext(), "fb_live_lecture");

        // On API 23 and above, the inset adjustment is posted so it runs after the first layout,
        // once the window can report whether it has a navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            playArea.post(this::adjustLayoutForInsets);
        } else {
            InsetsHelper.fitStatusBar(this.findViewById(android.R.id.content));
        }
        initLive();
    }

    /**
     * When the window has no navigation bar, the second argument is true.
     */
    private void adjustLayoutForInsets() {
        InsetsHelper.fitSystemBars(this.findViewById(android.R.id.content), !WindowUtils.hasNavigationBar(getWindow()));
    }

    /**
     * The engine is built with the base context here; startEngine builds its replacements with the
     * activity itself.
     */
    private void initLive() {
        live = new Live(getBaseContext());
        initEngineCallback();
        live.setCallback(engineCallback);

        // The factory passes the course prefix and the lecture, episode and business ids, so the
        // ViewModel is keyed to this episode.
        viewModel = ViewModelProviders.of(this, new LiveViewModel.Factory(kePrefix,
                lectureId, episodeId, bizType))
                .get(LiveViewModel.class);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        liveBarPresenter.init();
    }

    @Override
    protected void sendInitMessage() {
        if (!requestNicknameIfMissing()) {
            super.sendInitMessage();
        }
    }

    /**
     * Returns true when the nickname editor was opened with request code 101. The init message is
     * then held back until onActivityResult.
     */
    protected boolean requestNicknameIfMissing() {
        // 未设置昵称时先跳转到昵称编辑页
        if (StringUtils.isEmpty(UserSession.getInstance().getNickname())) {
            return Router.getInstance().openForResult(getContext(), "/account/nick/edit?title=设置昵称", 101);
        } else {
            return false;
        }
    }

    /**
     * Request 101 is the nickname editor. If the user comes back still without a nickname, the
     * activity closes; otherwise it sends the init message that sendInitMessage skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode) {
            if (StringUtils.isEmpty(UserSession.getInstance().getNickname())) {
                finish();
            } else {
                super.sendInitMessage();
            }
        }
    }

    public void onResume() {
        super.onResume();
        EventLogger.getInstance().logEvent(getContext(), "live_resume");
    }

    /**
     * When the activity never finished initialising there is no room state, so it skips the stats
     * report and engine release and only lets the base class clean up.
     */
    public void onDestroy() {
        if (!initialized) {
            super.onDestroy();
            return;
        }
        // Stats are reported before the engine is released, while roomInfo still holds the start
        // time.
        reportLiveStat();
        cancelLiveTimeUpdate();
        releaseLive();
        super.onDestroy();
    }

    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().add("DIALOG_BUTTON_CLICKED", this);
    }

    /**
     * A button click in any of the six dialogs nested in this class closes the activity, and the
     * quit dialog also logs an exit event. Cancelling the quit dialog only logs that the user
     * stayed. Every other intent, and each unmatched dialog, goes to the base class.
     */
    public void onBroadcast(Intent intent) {
        boolean handled = false;
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogResult result = new DialogResult(intent);
            if (result.matches(this, AuthErrorAlertDialog.class)) {
                finish();
                handled = true;
            } else if (result.matches(this, ServerErrorAlertDialog.class)) {
                finish();
                handled = true;
            } else if (result.matches(this, NetworkErrorAlertDialog.class)) {
                finish();
                handled = true;
            } else if (result.matches(this, KickedErrorAlertDialog.class)) {
                finish();
                handled = true;
            } else if (result.matches(this, QuitRoomAlertDialog.class)) {
                EventLogger.getInstance().logEvent(getContext(), "fb_live_lecture_exit");
                finish();
                handled = true;
            } else if (result.matches(this, ClassNotStartDialog.class)) {
                finish();
                handled = true;
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogResult result = new DialogResult(intent);
            if (result.matches(this, QuitRoomAlertDialog.class)) {
                EventLogger.getInstance().logEvent(getContext(), "fb_live_lecture_continue");
            }
        }
        if (!handled) {
            super.onBroadcast(intent);
        }
    }

    /**
     * Back first leaves landscape, then asks for confirmation while the class is running, and only
     * otherwise leaves.
     */
    public void onBackPressed() {
        if (isLandscapeMode()) {
            exitFullscreen();
        } else if (showQuitDialog) {
            dialogHelper.show(QuitRoomAlertDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The bottom bar is inflated and its views are looked up before super.initViews, so the base
     * setup sees these fields already assigned.
     */
    protected void initViews() {
        View root = inflateBottomBar();

        liveTimeView = (TextView) root.findViewById(R.id.live_time);
        pageIndicatorView = (TextView) root.findViewById(R.id.live_page_index);
        fullscreenView = root.findViewById(R.id.live_to_land);

        chatMicPortIcon = (ImageView) chatInputArea.findViewById(R.id.chat_mic_port);
        // The portrait and landscape mic icons share this listener. The mic is applied for or
        // revoked only when both permissions are already held; otherwise the system dialog opens
        // and onRequestPermissionsResult continues with request code 100.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> requestList = new ArrayList<>();
                requestList.add(Manifest.permission.RECORD_AUDIO);
                requestList.add(Manifest.permission.CAMERA);
                if (checkPermissions(requestList, 100)) {
                    applyOrRevokeMic();
                }
            }
        };
        micIconLand.setOnClickListener(clickListener);
        chatMicPortIcon.setOnClickListener(clickListener);

        chatInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The send button shows only while the input holds text.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    chatSendBtn.setVisibility(View.VISIBLE);
                } else {
                    chatSendBtn.setVisibility(View.GONE);
                }
            }
        });

        // Empty input shows a tip and refocuses the field; otherwise the text goes to the engine
        // and the field is cleared. In both cases the chat list scrolls to the bottom.
        chatSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.getInstance().logEvent(getContext(), "fb_live_lecture_discuss");
                String content = chatInputView.getEditableText().toString();
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), R.string.chat_input_empty_tip, Toast.LENGTH_SHORT).show();
                    chatInputView.requestFocus();
                } else {
                    live.sendChatMessage(content);
                    chatInputView.setText("");
                }
                ChatFragment chatFragment = getChatFragment();
                if (chatFragment != null){
                    chatFragment.scrollToBottom();
                }
            }
        });

        super.initViews();
    }

    /**
     * Because attachToRoot is true, inflate returns bottomBar itself, which the cast to ViewGroup
     * relies on.
     */
    protected ViewGroup inflateBottomBar() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.play_live_bottom_bar,
                bottomBar, true);
    }

    /**
     * Returns true when every permission is held, and always on API levels below 23, where
     * permissions are granted at install. Otherwise it requests only the missing ones and returns
     * false, and the caller waits for the result callback.
     */
    private boolean checkPermissions(List<String> requestList, int requestCode) {
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String item : requestList) {
                if (checkSelfPermission(item) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(item);
                }
            }
            if (permissionList.size() > 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PermissionUtils.isEmpty(grantResults)) {
            switch (requestCode) {
                case 100:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        applyOrRevokeMic();
                    } else {
                        Toast.makeText(getContext(), "请开启权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void applyPortraitLayout() {
        super.applyPortraitLayout();

        EventLogger.getInstance().logEvent(getContext(), "live_lecture_vertical");
        chatInputArea.setVisibility(View.VISIBLE);

        onResumeHook();
    }

    /**
     * hideSoftKeyboard runs before the input area is hidden, because it needs chatInputView's
     * window token.
     */
    protected void applyLandscapeLayout() {
        super.applyLandscapeLayout();

        EventLogger.getInstance().logEvent(getContext(), "live_lecture_cross");
        hideSoftKeyboard();
        // The chat input is hidden in landscape, so hideSoftKeyboard closes the soft keyboard
        // first.
        chatInputArea.setVisibility(View.GONE);

        onResumeHook();
    }

    /**
     * After the base class refreshes the queue, this redraws the mic icons and capture switches
     * and shows the tip when my mic status has changed.
     */
    @Override
    protected void updateMicQueue() {
        super.updateMicQueue();
        onResumeHook();
        updateMicStatusTip();
    }

    protected void onPrepareHook() {
        super.onPrepareHook();

        // videoCaptureOn is first re-read from my speaker entry, then the engine is told the
        // opposite, and the flag is flipped to the new state.
        View.OnClickListener onVideoCapture = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (live != null) {
                    videoCaptureOn = isMicApplyAllowed();
                    if (videoCaptureOn) {
                        live.closeVideoCapture();
                    } else {
                        live.openVideoCapture();
                    }
                    videoCaptureOn = !videoCaptureOn;
                }
            }
        };
        videoCaptureSwitchPortView.setOnClickListener(onVideoCapture);
        videoCaptureSwitchLandView.setOnClickListener(onVideoCapture);
    }

    /**
     * Last known camera state for the local user; isMicApplyAllowed falls back to it when no
     * speaker entry exists.
     */
    private boolean videoCaptureOn = true;

    /**
     * The switches show only while the mic queue is open and mic video is on. Their icons and tags
     * then follow the current camera state, and only the switch for the current orientation is
     * visible.
     */
    protected void hideCaptureSwitches() {
        super.hideCaptureSwitches();
        if (roomInfo == null) {
            return;
        }
        if (!roomInfo.isMicQueueClosed() && roomInfo.isMicVideoOn) {
            videoCaptureOn = isMicApplyAllowed();
            videoCaptureSwitchPortView.setImageResource(videoCaptureOn ?
                    R.drawable.video_capture_switch_on_port : R.drawable.video_capture_switch_off_port);
            videoCaptureSwitchLandView.setImageResource(videoCaptureOn ?
                    R.drawable.video_capture_switch_on_land : R.drawable.video_capture_switch_off_land);

            videoCaptureSwitchPortView.setTag(videoCaptureOn);
            videoCaptureSwitchLandView.setTag(videoCaptureOn);
            toggleViews(isPortraitMode(), videoCaptureSwitchPortView, videoCaptureSwitchLandView);
        }
    }

    /**
     * My speaker entry in the room decides, through its isVideoOpen. If there is no room info or
     * no entry for my uid, the cached videoCaptureOn is returned.
     */
    protected boolean isMicApplyAllowed() {
        if (roomInfo == null) {
            return videoCaptureOn;
        }
        Speaker speaker = roomInfo.getSpeakerByUid(UserSession.getInstance().getUid());
        if (speaker != null) {
            return speaker.isVideoOpen;
        }
        return videoCaptureOn;
    }

    /**
     * The mic time shows in three places: the mic fragment when it exists, the landscape view and
     * the big video view.
     */
    private void showMicTimeViews() {
        MicFragment micFragment = getMicFragment();
        if (micFragment != null) {
            micFragment.getMicTimeView().setVisibility(View.VISIBLE);
        }
        micLandTimeView.setVisibility(View.VISIBLE);
        videoBigView.showMicTime(true, 0);
    }

    private void hideMicTimeViews() {
        MicFragment micFragment = getMicFragment();
        if (micFragment != null) {
            micFragment.getMicTimeView().setVisibility(View.GONE);
        }
        micLandTimeView.setVisibility(View.GONE);
        videoBigView.showMicTime(false, 0);
    }

    private void updateMicTimer(int time) {
        MicFragment micFragment = getMicFragment();
        if (micFragment != null) {
            micFragment.getMicTimeView().setRemainSeconds(time);
        }
        micLandTimeView.setRemainSeconds(time);
        videoBigView.showMicTime(true, time);
    }

    /**
     * A countdown starts only if the room reports a busy mic and seconds remaining, as checked in
     * startMicCountdown.
     */
    @Override
    protected void onRoomInfoLoaded(RoomInfo info) {
        super.onRoomInfoLoaded(info);
        micTime = info.getMicTime();
        showQuitDialog = info.isClassStart();
        startMicCountdown(info.getMicTimeRemain());
    }

    /**
     * Statuses 20, 25 and 30 revoke. Any other status sets 20 locally before applying, so
     * onResumeHook shows the apply icon at once, before the engine replies.
     */
    private void applyOrRevokeMic() {
        if (roomInfo == null) {
            ToastUtils.show("数据初始化中，请稍候");
            return;
        }
        if (roomInfo.isMicQueueClosed()) {
            ToastUtils.show("当前学生禁麦，无法发言");
            return;
        }
        // If no user is logged in, myId stays 0 and revokeMic receives 0.
        int myId = 0;
        try {
            myId = UserSession.getInstance().getLoginUserId();
        } catch (NotLoginException e) {
            e.printStackTrace();
        }
        boolean micAvailable = false;
        int status = roomInfo.getMyMicStatus();
        // 已申请、排队中或已上麦时再次点击为撤销
        if (status == 20 || status == 25 || status == 30) {
            micAvailable = true;
        }
        if (micAvailable) {
            live.revokeMic(myId);
        } else {
            EventLogger.getInstance().logEvent(getContext(), "fb_live_lecture_mirophone");
            roomInfo.setMyMicStatus(20);
            live.applyMic();
        }
        onResumeHook();
    }

    /**
     * Reports nothing unless the class has started. The timestamp is the current time shifted
     * forward by a whole number of seconds from 0 to 29, for example now plus 17000 ms. The
     * durations are seconds since the room start and seconds since pageLoadTime.
     */
    private void reportLiveStat() {
        if (roomInfo == null || !roomInfo.isClassStart()) {
            return;
        }
        final long ts = System.currentTimeMillis()
                + new Random().nextInt(30) * 1000;
        LiveStatReporter.getInstance().report(kePrefix, episodeId, bizType, ts,
                (int) ((System.currentTimeMillis() - roomInfo.getStartTime()) / 1000),
                0, (SystemClock.elapsedRealtime() - pageLoadTime) / 1000, true, quitting, lectureId);
    }

    /**
     * Needs roomInfo, and my mic status must be a key of both icon maps. It shows the mic icon for
     * the current orientation and refreshes the capture switches.
     */
    protected void onResumeHook() {
        if (roomInfo == null) {
            return;
        }
        toggleViews(isPortraitMode(), chatMicPortIcon, micIconLand);
        chatMicPortIcon.setImageResource(portMicIcons.get(roomInfo.getMyMicStatus()));
        micIconLand.setImageResource(landMicIcons.get(roomInfo.getMyMicStatus()));
        hideCaptureSwitches();
    }

    /**
     * Cancels any pending auto-hide, so a tip shown this way stays until hideMicTip runs. It also
     * closes the keyboard so the tip is not covered.
     */
    protected void showMicTip() {
        cancelMicTipHide();
        micTipContainer.setVisibility(View.VISIBLE);
        InputMethodManager manager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(chatInputView.getWindowToken(), 0);
    }

    protected void showMicTipBriefly() {
        showMicTip();
        scheduleMicTipHide(3000);
    }

    protected void hideMicTip() {
        micTipContainer.setVisibility(View.GONE);
    }

    protected void cancelMicTipHide() {
        handler.removeMessages(54);
    }

    /**
     * The pending hide is removed first, so only one message 54 is ever queued and the most recent
     * delay wins.
     */
    protected void scheduleMicTipHide(long delay) {
        cancelMicTipHide();
        handler.sendEmptyMessageDelayed(54, delay);
    }

    /**
     * Starts at 10, the status that has the idle icon, so the first tip appears only when my
     * status leaves that value.
     */
    private int lastMicStatus = 10;

    /**
     * Needs roomInfo to be non-null. Runs only when my mic status differs from the last one it
     * handled; statuses other than 30 and 25 hide the tip.
     */
    private void updateMicStatusTip() {
        if (roomInfo.getMyMicStatus() == lastMicStatus) {
            return;
        }
        switch (roomInfo.getMyMicStatus()) {
            // The approved and queued tips hide themselves after 3 s, through showMicTipBriefly
            // and message 54.
            case 30:
                EventLogger.getInstance().logEvent(getContext(), "fb_live_lecture_speak");
                micTipImgView.setImageResource(R.drawable.mic_queue_alarm);
                micTipTextView.setText(R.string.play_mic_approved);
                showMicTipBriefly();
                break;
            case 25:
                micTipImgView.setImageResource(R.drawable.mic_queue_default);
                micTipTextView.setText(R.string.play_mic_apply);
                showMicTipBriefly();
                break;
            default:
                hideMicTip();
                break;
        }
        lastMicStatus = roomInfo.getMyMicStatus();
    }

    /**
     * There are three texts. Once the room has a start time, it shows time elapsed since then.
     * Before that, it shows how long the scheduled start has passed, or the countdown to it.
     */
    private void updateLiveTime() {
        if (episode == null || roomInfo == null) {
            return;
        }

        long ts = System.currentTimeMillis();
        String timeText;
        if (roomInfo.getStartTime() > 0) {
            timeText = String.format(
                    getString(R.string.play_live_time_play),
                    formatDuration(ts - roomInfo.getStartTime()));
        } else {
            if (ts > episode.getStartTime()) {
                timeText = String.format(
                        getString(R.string.play_live_time_expired),
                        formatDuration(ts - episode.getStartTime()));
            } else {
                timeText = String.format(
                        getString(R.string.play_live_time_preplay),
                        formatDuration(episode.getStartTime() - ts));
            }
        }
        liveTimeView.setText(timeText);
    }

    /**
     * Takes milliseconds and drops the hours field when it is zero. For example, 3725000 gives hh
     * 1, mm 2, ss 5, which is 01:02:05, and 125000 gives 02:05.
     */
    private static String formatDuration(long duration) {
        long hh = duration / (60 * 60 * 1000);
        long mm = duration % (60 * 60 * 1000) / (60 * 1000);
        long ss = duration / 1000 % 60;
        if (hh > 0) {
            return String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            return String.format("%02d:%02d", mm, ss);
        }
    }

    public boolean handleMessage(Message msg) {
        boolean handled = false;

        // While destroyed is set, every message is dropped, including the base class's. Only
        // resumeLive clears the flag.
        if (destroyed) {
            return false;
        }

        switch (msg.what) {
            // Episode loaded: the 500 ms clock loop starts and the server config is requested, and
            // its success later posts message 36.
            case 11:
                onEpisodeLoaded();
                scheduleLiveTimeUpdate();
                requestServerConfig();
                handled = true;
                break;
            // Posted by requestServerConfig after serverConfig is stored, so the engine starts
            // with a config in place.
            case 36:
                initEngine();
                handled = true;
                break;
            // Posted by scheduleMicTipHide; it is not marked handled, so the base class also
            // receives it.
            case 54:
                hideMicTip();
                break;
            // Message 58 re-posts itself through scheduleLiveTimeUpdate, which makes a 500 ms loop.
            // Only cancelLiveTimeUpdate breaks it.
            case 58:
                updateLiveTime();
                scheduleLiveTimeUpdate();
                handled = true;
                break;
        }

        if (handled) {
            return true;
        }

        return super.handleMessage(msg);
    }

    /**
     * Returns false without passing to the base class when the engine has been released. Cases
     * that are not marked handled, such as 10, 25, 27 and the mic cases, also reach
     * super.handleEngineMessage.
     */
    protected boolean handleEngineMessage(Message msg) {
        if (live == null) {
            return false;
        }
        boolean handled = false;
        switch (msg.what) {
            case 2:
                live.invokeAsync((Long) msg.obj);
                handled = true;
                break;
            case 5:
                // The class start time arrives here; from now on updateLiveTime shows elapsed time
                // and back asks for confirmation.
                roomInfo.setStartTime((Long) msg.obj);
                showQuitDialog = true;
                updateLiveTime();
                handled = true;
                break;
            case 6: {
                // 课程结束，跳转到评价页
                showQuitDialog = false;
                // The clock loop stops and the stats will report quitting. The comment editor
                // opens with the episode, its business type and the source "live" before the
                // activity closes.
                quitting = true;
                cancelLiveTimeUpdate();
                RouteRequest.Builder builder = new RouteRequest.Builder()
                        .uri(String.format("/%s/episode/comment/edit/%s", kePrefix, Long.valueOf(episode.getId())))
                        .addParam("baseEpisode", episode)
                        .addParam("bizType", Integer.valueOf(episode.getBizType()))
                        .addParam("from", "live");
                Router.getInstance().open(getContext(), builder.build());
                finish();
                handled = true;
                break;
            }
            case 10:
                live.setNickname(UserSession.getInstance().getNickname());
                break;
            // The page index comes from the keynote info in the message; a null info loads
            // nothing.
            case 25: {
                KeynoteInfo info = (KeynoteInfo) msg.obj;
                if (info != null) {
                    loadStrokes(info.getCurrentPageIndex());
                }
                break;
            }
            // The stored page changes only when keynote info exists, but the strokes for the given
            // page load in either case.
            case 26: {
                Integer pageIndex = (Integer) msg.obj;
                if (keynoteInfo != null) {
                    keynoteInfo.setCurrentPageIndex(pageIndex);
                    refreshKeynotePage();
                }
                loadStrokes(pageIndex);
                handled = true;
                break;
            }
            case 27: {
                if (keynoteInfo == null) {
                    break;
                }
                Stroke stroke = (Stroke) msg.obj;
                if (stroke.getPageIndex() != keynoteInfo.getCurrentPageIndex()) {
                    break;
                }
                // Live strokes are appended to the page's cached list, so a later loadStrokes on
                // this page shows them without a fetch. Until the first load they are not cached,
                // and the page fetch brings them in.
                if (strokesByPage.containsKey(stroke.getPageIndex())) {
                    strokesByPage.get(stroke.getPageIndex()).add(stroke);
                }
                break;
            }
            // Cancels any stroke fetch in progress and empties the cached list for the current
            // page, so the page shows no strokes until new ones arrive.
            case 28:
                if (strokeLoadTask != null) {
                    strokeLoadTask.cancel(true);
                }
                if (keynoteInfo != null
                        && strokesByPage.containsKey(keynoteInfo.getCurrentPageIndex())) {
                    strokesByPage.get(keynoteInfo.getCurrentPageIndex()).clear();
                }
                break;
            // Action 0 for a user whose type is neither 1 nor 4, and who is not the user already
            // being timed, restarts the countdown with the full micTime.
            case 41: {
                int action = msg.arg1;
                Speaker speaker = (Speaker) msg.obj;
                int uid = speaker.userInfo.getUid();
                int type = speaker.userInfo.getUserType();
                if (action == 0 && 1 != type &&
                        4 != type && uid != micUserId) {
                    startMicCountdown(micTime);
                }
                break;
            }
            // Stops the countdown only when arg1 is the user being timed.
            case 42:
                if (((int) msg.arg1) == micUserId) {
                    stopMicCountdown();
                }
                break;
            case 43:
            case 45:
                stopMicCountdown();
                break;
            // The new mic time comes as a string-convertible object; 0 turns the countdown off and
            // any other value restarts it with that many seconds.
            case 46:
                micTime = Integer.valueOf(msg.obj.toString());
                roomInfo.setMicTime(micTime);
                if (micTime == 0) {
                    stopMicCountdown();
                } else {
                    startMicCountdown(micTime);
                }
                break;
            case 980:
                recordNetworkSample((float) msg.obj);
                handled = true;
                break;
        }
        if (handled) {
            return true;
        }
        return super.handleEngineMessage(msg);
    }

    /**
     * A null result stores nothing and posts nothing, so the engine does not start. A failure
     * posts 37 to the handler.
     */
    private void requestServerConfig() {
        LiveServerListApi getServerConfigApi = new LiveServerListApi(kePrefix, episodeId, bizType) {
            @Override
            protected void onSuccess(LiveServerListApi.ApiResult data) {
                super.onSuccess(data);
                if (data == null) {
                    return;
                }
                serverConfig = data.getServerConfig();
                handler.sendEmptyMessage(36);
            }

            @Override
            public void onFailed(ApiException exception) {
                super.onFailed(exception);
                handler.sendEmptyMessage(37);
            }
        };
        getServerConfigApi.call(this);
    }

    /**
     * Any earlier ticket request is cancelled first, so only the latest callback fires. The biz id
     * is passed only when it is positive.
     */
    protected void requestTicket(ResultCallback<GetTicketApi.ApiResult> cb) {
        if (ticketApi != null) {
            ticketApi.cancel();
        }
        if (bizId > 0) {
            ticketApi = new GetTicketApi(kePrefix,
                    episodeId, bizType, bizId, cb);
        } else {
            ticketApi = new GetTicketApi(kePrefix, episodeId, bizType, cb);
        }
        ticketApi.call(getContext());
    }

    /**
     * A cached page is shown from a copy, so later appends from message 27 do not reach a list the
     * fragment holds. Otherwise the running fetch is cancelled and a background fetch replaces it.
     */
    private void loadStrokes(final int page) {
        if (strokesByPage.containsKey(page)) {
            List<Stroke> strokes = strokesByPage.get(page);
            ArrayList<Stroke> copyStrokes = new ArrayList<Stroke>(strokes);
            if (getStrokeFragment() != null) {
                getStrokeFragment().showStrokes(page, copyStrokes);
            }
            return;
        }
        if (strokeLoadTask != null) {
            strokeLoadTask.cancel(true);
        }
        strokeLoadTask = new AsyncTask<Void, Void, Boolean>() {
            List<Stroke> strokes;

            @Override
            protected Boolean doInBackground(Void... values) {
                return fetchStrokes(values);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                onStrokesLoaded(result);
            }

            // Runs off the main thread. It first asks for the page's data URL and then loads
            // strokes from it. A null result or a thrown API error returns false, so nothing is
            // cached and the next load tries again. An empty URL returns true with no strokes,
            // which caches an empty page.
            protected Boolean fetchStrokes(Void... values) {
                try {
                    EpisodeLiveStrokeDataUrlApi.ApiResult urlResult =
                            (EpisodeLiveStrokeDataUrlApi.ApiResult)
                                    new EpisodeLiveStrokeDataUrlApi(episodeId, bizType, page)
                                            .syncCall((ApiCallback) null);
                    if (urlResult == null) {
                        return false;
                    }
                    if (StringUtils.isEmpty(urlResult.getUrl())) {
                        return true;
                    }
                    strokes = (List<Stroke>) new StrokeDataApi(urlResult.getUrl()).syncCall((ApiCallback) null);
                    if (strokes == null) {
                        return false;
                    }
                    return true;
                } catch (RequestAbortedException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                return false;
            }

            // Runs on the main thread. Only a true result caches the page; a null or empty list is
            // stored as a new empty list, so a page without strokes is not fetched again.
            protected void onStrokesLoaded(Boolean result) {
                super.onPostExecute(result);
                if (!result) {
                    return;
                }
                if (!CollectionUtils.isEmpty(strokes)) {
                    if (getStrokeFragment() != null) {
                        ArrayList<Stroke> copyStrokes = new ArrayList<Stroke>(strokes);
                        getStrokeFragment().showStrokes(page, copyStrokes);
                    }
                } else {
                    strokes = new ArrayList<Stroke>();
                }
                strokesByPage.put(page, strokes);
            }
        };
        strokeLoadTask.execute();
    }

    /**
     * Needs roomInfo. Nothing happens unless the room reports a busy mic and time is positive. The
     * user being timed is taken from the room.
     */
    private void startMicCountdown(int time) {
        if (!roomInfo.isMicBusy() || time <= 0) {
            return;
        }
        if (micCountdownTimer != null) {
            micCountdownTimer.cancel();
        }
        showMicTimeViews();
        micTimeWarned = false;
        micUserId = roomInfo.getMicCurrUserId();
        // Ticks each second; for time 120 the first tick shows about 119 seconds left. The warning
        // toast fires once, only while my own status is 30, on the first tick under 60 seconds.
        micCountdownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (roomInfo.getMyMicStatus() == 30
                        && !micTimeWarned && millisUntilFinished < 60 * 1000) {
                    micTimeWarned = true;
                    ToastUtils.show(getContext(), "发言时间只剩1分钟");
                }
                int leftSecond = (int) (millisUntilFinished / 1000);
                roomInfo.setMicTimeRemain(leftSecond);
                updateMicTimer(leftSecond);
            }

            @Override
            public void onFinish() {
                stopMicCountdown();
            }
        };
        micCountdownTimer.start();
    }

    /**
     * Hides all three time views and clears micUserId, so message 42 no longer matches any user.
     */
    private void stopMicCountdown() {
        if (micCountdownTimer != null) {
            micCountdownTimer.cancel();
        }
        hideMicTimeViews();
        micUserId = 0;
    }

    /**
     * Needs ticket and serverConfig to be set, since enterRoom copies them into the request. An
     * engine is created only if none exists; the callback is set again each time.
     */
    protected void startEngine() {
        ErrorLogger.log("LiveActivity", "initEngine");
        // live is null after releaseLive released it. That engine is recreated here with the
        // activity as context.
        if (live == null) {
            live = new Live(this);
            live.setCallback(engineCallback);
        }
        live.init(coreDispatcher);
        live.registerCallback(engineCallback);
        reportPlayStatus();

        enterRoom();
    }

    protected void reportEngineError(int errorType, int code, String message) {
        if (live != null) {
            live.setClientInfo(errorType, code, message);
        }
    }

    protected void resumeEngine() {
        ErrorLogger.log("LiveActivity", "onPhoneIdle");
        resumeLive();
    }

    protected void pauseEngine() {
        ErrorLogger.log("LiveActivity", "onPhoneBusy");
        pauseLive();
    }

    /**
     * Each message 58 calls this again, so the clock refreshes every 500 ms until
     * cancelLiveTimeUpdate removes the pending message.
     */
    private void scheduleLiveTimeUpdate() {
        // 每 500ms 刷新一次直播时间
        handler.sendEmptyMessageDelayed(58, 500);
    }

    private void cancelLiveTimeUpdate() {
        handler.removeMessages(58);
    }

    /**
     * If an engine still exists, only the destroyed flag is cleared. Otherwise the cover and the
     * entering dialog show, and message 11 replays the whole startup chain.
     */
    private void resumeLive() {
        destroyed = false;
        if (live != null) {
            return;
        }

        showCoverOnly();
        dialogHelper.show(EnterRoomDialog.class);

        handler.sendEmptyMessage(11);

    }

    /**
     * Shows the cover so the last video frame is not left visible while the engine is gone.
     */
    private void pauseLive() {
        showCoverOnly();
        releaseLive();
    }

    /**
     * Setting destroyed makes handleMessage ignore messages until resumeLive runs. The engine
     * is released and nulled so startEngine builds a new one, and the network-sample state is
     * reset.
     */
    private void releaseLive() {
        destroyed = true;
        if (live != null) {
            live.release();
            live = null;
        }
        resetNetworkSamples();
    }

    protected void hideSoftKeyboard() {
        InputMethodManager manager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(chatInputView.getWindowToken(), 0);
        }
    }

    /**
     * The first cookie named sess becomes the ticket cookie, or null if none exists. The entering
     * dialog closes whether the engine's return value is negative, which counts as failure, or
     * not.
     */
    private void enterRoom() {
        ErrorLogger.log("LiveActivity", "real enterRoom");
        String sess = null;
        List<Cookie> list = CookieManager.getInstance().getCookies();
        for (Cookie item : list) {
            if (item.name().equals("sess")) {
                sess = item.value();
                break;
            }
        }
        ticket.setCookie(sess);
        ticket.setServerConfig(serverConfig);
        ticket.setNickname(UserSession.getInstance().getNickname());
        ticket.setAppVersion(FbAppConfig.getInstance().getVersionName());

        int ret = live.enterRoom(ticket);
        if (ret < 0) {
            ErrorLogger.log("LiveActivity", String.format("Enter Room Failed: %d", ret));
        } else {
            ErrorLogger.log("LiveActivity", String.format("Enter Room Successed: %d", ret));
        }
        dialogHelper.dismiss(EnterRoomDialog.class);
    }

    /**
     * Needs an engine; the engine's return value is passed back unchanged.
     */
    protected int answerQuestion(long questionId, int[] optionSids) {
        return live.answerQuestion(questionId, optionSids);
    }

    @Override
    protected boolean isQuestionEnabled() {
        return true;
    }

    @Override
    protected int getChatRole() {
        return 1;
    }

    // 统计最近 30 秒内的样本，达到 3 个超过阈值即提示网络较弱
    private void recordNetworkSample(float speed) {
        // The first sample whose age reaches 30 s starts the evaluation; until then it returns
        // early. Each evaluation drops samples 30 s old or older and counts the rest whose value
        // is at least 0.03. For example, samples of 0.05, 0.01, 0.04 and 0.06 inside the window
        // give a count of 3, which turns the hint on.
        TimedSample sample;
        long now = System.currentTimeMillis();
        networkSamples.add(new TimedSample(now, speed));

        sample = networkSamples.peekFirst();
        if (sample == null || now - sample.timestamp < 30 * 1000) {
            return;
        }

        int weakCount = 0;
        for (TimedSample s : networkSamples) {
            if (now - s.timestamp >= 30 * 1000) {
                networkSamples.remove(s);
                continue;
            }
            if (s.value >= 0.03f) {
                weakCount++;
            }
        }

        if (weakCount >= 3) {
            networkWeak = true;
        } else {
            networkWeak = false;
        }
        updateNetworkWeakView();
    }

    /**
     * Called when the engine is released, so a resumed session starts with an empty window and the
     * hint hidden.
     */
    private void resetNetworkSamples() {
        networkSamples.clear();
        networkWeak = false;
        updateNetworkWeakView();
    }

    private void updateNetworkWeakView() {
        if (networkWeak) {
            showNetworkWeak();
        } else {
            hideNetworkWeak();
        }
    }

    private void showNetworkWeak() {
        networkWeakView.setVisibility(View.VISIBLE);
    }

    private void hideNetworkWeak() {
        networkWeakView.setVisibility(View.GONE);
    }

    @Override
    protected void applyOrientationLayout() {
        super.applyOrientationLayout();
    }

    /**
     * One engine sample with its arrival time in milliseconds; recordNetworkSample compares the
     * time against the 30 s window.
     */
    public static class TimedSample {
        public long timestamp;
        public float value;

        public TimedSample(long timestamp, float value) {
            this.timestamp = timestamp;
            this.value = value;
        }
    }

    /**
     * These dialogs are matched by class in onBroadcast. Each returns a null title and a message
     * from a string resource, except the quit dialog, which sets only a message.
     */
    public static class KickedErrorAlertDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        protected String getMessageText() {
            return getString(R.string.engine_kicked_error);
        }

        protected String getTitleText() {
            return null;
        }
    }

    public static class AuthErrorAlertDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        protected String getMessageText() {
            return getString(R.string.engine_auth_error);
        }

        protected String getTitleText() {
            return null;
        }
    }

    public static class NetworkErrorAlertDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        protected String getMessageText() {
            return getString(R.string.engine_network_error);
        }

        protected String getTitleText() {
            return null;
        }
    }

    public static class ServerErrorAlertDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        protected String getMessageText() {
            return getString(R.string.engine_server_error);
        }

        protected String getTitleText() {
            return null;
        }
    }

    public static class QuitRoomAlertDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        protected String getMessageText() {
            return getString(R.string.quit_starting_room_alert);
        }
    }

    public static class ClassNotStartDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        protected String getMessageText() {
            return getString(R.string.live_class_not_start);
        }

        protected String getTitleText() {
            return null;
        }
    }
}
