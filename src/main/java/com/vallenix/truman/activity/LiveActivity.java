/*
 * Runs the student side of a live lecture: it makes sure the user has a nickname, fetches a live
 * server configuration, enters the room through a Live engine and reacts to the engine's messages.
 * Messages arrive on two paths. handleMessage takes UI handler messages such as server list
 * results and the half-second clock tick. handleLiveMessage takes engine events such as mic
 * changes, network quality samples, page turns and strokes. Mic state in roomInfo drives the mic
 * icons, the video capture switch, the mic tips and a speaking countdown, and whiteboard strokes
 * are cached per keynote page. Leaving the room disposes the engine and, once class has started,
 * schedules a delayed progress report alarm.
 */
package com.vallenix.truman.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StringUtils;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.pdfrender.ArrayDeque;
import com.vallenix.pdfrender.AsyncTask;
import com.vallenix.truman.activity.base.VideoActivity;
import com.vallenix.truman.api.EpisodeLiveStrokeDataUrlApi;
import com.vallenix.truman.api.GetEpisodeApi;
import com.vallenix.truman.api.LiveServerListApi;
import com.vallenix.truman.data.KeynoteInfo;
import com.vallenix.truman.data.RoomInfo;
import com.vallenix.truman.data.ServerConfig;
import com.vallenix.truman.data.Speaker;
import com.vallenix.truman.data.Stroke;
import com.vallenix.truman.engine.Live;
import com.vallenix.truman.ui.VideoMicTimeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import okhttp3.Cookie;

import unnamed.ApiException;
import unnamed.AppPreferences;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CollectionUtils;
import unnamed.CookieHolder;
import unnamed.DialogBroadcastIntent;
import unnamed.EpisodeNavigator;
import com.vallenix.android.servant.exception.NotLoginException;
import unnamed.PageRouter;
import unnamed.ProgressReporter;
import unnamed.RequestAbortException;
import unnamed.EventLogger;
import unnamed.StrokeDataApi;
import unnamed.TimeFormatter;

import unnamed.ToastUtils;
import android.widget.Toast;
import unnamed.UserSession;

@Route("/{kePrefix}/lecture/{lectureId}/episode/{episodeId}/live")
public class LiveActivity extends VideoActivity {
    /**
     * Drawable for the portrait mic icon, keyed by the user's own mic status; the static block
     * fills both maps with the same six status keys.
     */
    private static HashMap<Integer, Integer> micIconPortByStatus;
    private static HashMap<Integer, Integer> micIconLandByStatus;
    /**
     * Portrait mic button, found inside the chat input area in initBottomBar rather than bound by
     * annotation.
     */
    private ImageView micIconPort;
    @ViewId(R.id.live_mic_land)
    private ImageView micIconLand;
    /**
     * Countdown for the current speaker's mic time; startMicTimer replaces it and stopMicTimer
     * cancels it.
     */
    private CountDownTimer micCountDownTimer;
    /**
     * User id whose speaking time the countdown shows, or 0 when no countdown runs; engine
     * messages 41 and 42 compare against it.
     */
    private int micUserId;
    @ViewId(R.id.mic_student_land_time)
    VideoMicTimeView micLandTimeView;
    /**
     * Set from the server list response in handleMessage and handed to the engine in initLive.
     */
    ServerConfig serverConfig;
    @ViewId(R.id.play_mic_tip_container)
    protected ViewGroup micTipContainer;
    @ViewId(R.id.play_mic_tip_img)
    protected ImageView micTipImgView;
    @ViewId(R.id.play_mic_tip_text)
    protected TextView micTipTextView;
    private boolean networkWeak;
    @ViewId(R.id.network_weak_tip)
    private View networkWeakView;
    /**
     * Full speaking time in seconds granted per mic turn, taken from roomInfo and from engine
     * message 46.
     */
    private int micTime;
    /**
     * Keeps the under-one-minute toast to one showing per countdown; startMicTimer clears it.
     */
    boolean micWarningShown;
    private Live live;
    /**
     * Strokes per keynote page index; loadStrokes reads from it before fetching, and engine
     * messages 27 and 28 append to it and clear it.
     */
    private HashMap<Integer, List<Stroke>> pageStrokes;
    /**
     * The in-flight stroke fetch, if any; it is cancelled before a new fetch starts and when
     * strokes are cleared.
     */
    private AsyncTask strokeLoadTask;
    private TextView liveTimeText;
    /**
     * Network quality samples, oldest first, that handleLiveMessage trims to a 30-second window.
     */
    private ArrayDeque<QualitySample> recentQualitySamples;
    @ViewId(R.id.chat_send_btn)
    private View chatSendBtn;
    private boolean sessionActive;
    private boolean finished;
    /**
     * Mic status seen at the last tip decision, so a tip shows only when the status changes; it
     * starts at 10.
     */
    private int lastMicStatus;
    /**
     * Fallback video capture state, used when roomInfo has no speaker entry for this user.
     */
    private boolean videoCaptureOn;

    /**
     * Sets the per-instance defaults; the engine stays null until initLive builds it.
     */
    public LiveActivity() {
        this.networkWeak = false;
        this.micTime = 0;
        this.micWarningShown = false;
        this.live = null;
        this.pageStrokes = new HashMap();
        this.recentQualitySamples = new ArrayDeque();
        this.sessionActive = false;
        this.finished = false;
        this.lastMicStatus = 10;
        this.videoCaptureOn = true;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        EventLogger.getInstance().logEvent(getActivity(), "fb_live_lecture");
    }

    /**
     * Entering needs a nickname, so without one the nickname edit page opens with request code 4
     * and onActivityResult resumes the entry from there.
     */
    @Override
    protected final void tryEnterRoom() {
        if (StringUtils.isEmpty(UserSession.getInstance().getNickname())) {
            PageRouter.getInstance().open(this.getActivity(), "/account/nick/edit?title=\u8bbe\u7f6e\u6635\u79f0", 4);
        }
        else {
            super.tryEnterRoom();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 4 is the nickname page started by tryEnterRoom; the nickname is checked
        // again, and if it is still empty the activity closes instead of prompting in a loop.
        if (4 == requestCode) {
            if (StringUtils.isEmpty(UserSession.getInstance().getNickname())) {
                this.finish();
            }
            else {
                super.tryEnterRoom();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.getInstance().logEvent(this.getActivity(), "live_resume");
    }

    /**
     * The report is built before disposeLive and super.onDestroy, while roomInfo and the episode
     * fields can still be read.
     */
    @Override
    public void onDestroy() {
        if (this.roomInfo != null && this.roomInfo.isClassStart()) {
            // Schedule a delayed progress report for this live episode
            final long currentTimeMillis = System.currentTimeMillis();
            // Adds a random whole-second delay of 0 to 29 seconds to the current time.
            final long reportTime = new Random().nextInt(30) * 1000 + currentTimeMillis;
            final ProgressReporter reporter = ProgressReporter.getInstance();
            final String kePrefix = this.kePrefix;
            final long episodeId = this.episodeId;
            // Seconds since the room's class start; for example, a start 125,000 ms ago gives 125.
            final int watched_length = (int)((System.currentTimeMillis() - this.roomInfo.getStartTime()) / 1000L);
            final int total_length = 0;
            final Intent intent = new Intent("ProgressReporter.addReport");
            intent.putExtra("keCourseSetPrefix", kePrefix);
            intent.putExtra("episode_id", episodeId);
            intent.putExtra("watched_length", watched_length);
            intent.putExtra("total_length", total_length);
            intent.putExtra("is_live", true);
            intent.putExtra("is_finished", this.finished);
            // A matching pending intent already registered takes these new extras.
            final PendingIntent broadcast = PendingIntent.getBroadcast(reporter.context, (int)episodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Any report already pending for this episode is removed and its alarm cancelled,
            // leaving at most one alarm per episode id.
            final PendingIntent previous = (PendingIntent)reporter.pendingReports.remove(episodeId);
            if (previous != null) {
                ProgressReporter.alarmManager.cancel(previous);
            }
            reporter.pendingReports.put(episodeId, broadcast);
            // The time is wall-clock milliseconds and the alarm wakes the device.
            ProgressReporter.alarmManager.set(AlarmManager.RTC_WAKEUP, reportTime, broadcast);
        }
        // The clock tick, the mic countdown and the engine are stopped so no callback runs after
        // the activity is gone.
        this.cancelTimeUpdate();
        if (this.micCountDownTimer != null) {
            this.micCountDownTimer.cancel();
        }
        this.disposeLive();
        super.onDestroy();
    }

    @Override
    public final BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog button clicks so the error and quit dialogs below can close the
        // activity.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    /**
     * A click on a button of any of the six dialogs declared in this class finishes the activity;
     * every other broadcast, including dialog cancels, is passed on to the superclass.
     */
    @Override
    public void onBroadcast(final Intent intent) {
        boolean handled = false;
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            final DialogBroadcastIntent dialogIntent = new DialogBroadcastIntent(intent);
            if (dialogIntent.matches(this, AuthErrorAlertDialog.class)) {
                this.finish();
                handled = true;
            }
            else if (dialogIntent.matches(this, ServerErrorAlertDialog.class)) {
                this.finish();
                handled = true;
            }
            else if (dialogIntent.matches(this, NetworkErrorAlertDialog.class)) {
                this.finish();
                handled = true;
            }
            else if (dialogIntent.matches(this, KickedErrorAlertDialog.class)) {
                this.finish();
                handled = true;
            }
            else if (dialogIntent.matches(this, QuitRoomAlertDialog.class)) {
                EventLogger.getInstance().logEvent(this.getActivity(), "fb_live_lecture_exit");
                this.finish();
                handled = true;
            }
            else if (dialogIntent.matches(this, ClassNotStartDialog.class)) {
                this.finish();
                handled = true;
            }
        }
        else if (intent.getAction().equals("DIALOG_CANCELED")) {
            // Cancelling the quit dialog only logs that the user chose to stay; handled stays
            // false, so the superclass still gets the intent.
            if (new DialogBroadcastIntent(intent).matches(this, QuitRoomAlertDialog.class)) {
                EventLogger.getInstance().logEvent(this.getActivity(), "fb_live_lecture_continue");
            }
            handled = false;
        }
        if (!handled) {
            super.onBroadcast(intent);
        }
    }

    /**
     * In landscape, back first returns to portrait and only a second press leaves.
     */
    @Override
    public void onBackPressed() {
        if (this.isLandscape()) {
            this.switchToPortrait();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected final void initBottomBar() {
        final LiveActivity activity = this;
        // With attachToRoot true the returned view is the bottom bar itself, so the lookups below
        // search the whole bar.
        final View inflate = this.getLayoutInflater().inflate(R.layout.play_live_bottom_bar, this.bottomBar, true);
        this.liveTimeText = (TextView)inflate.findViewById(R.id.live_time);
        this.pageIndexView = (TextView)inflate.findViewById(R.id.live_page_index);
        this.toLandView = inflate.findViewById(R.id.live_to_land);
        this.micIconPort = (ImageView)this.chatInputArea.findViewById(R.id.chat_mic_port);
        // One listener serves both mic icons; it does nothing until the engine exists and roomInfo
        // has arrived, and it shows a toast instead when the mic queue is closed.
        final View.OnClickListener micClickListener = new View.OnClickListener() {
            public final void onClick(final View view) {
                if (activity.live == null) {
                    return;
                }
                if (activity.roomInfo == null) {
                    ToastUtils.show("\u6570\u636e\u521d\u59cb\u5316\u4e2d\uff0c\u8bf7\u7a0d\u5019");
                    return;
                }
                if (activity.roomInfo.isMicQueueClosed()) {
                    ToastUtils.show("\u5f53\u524d\u5b66\u751f\u7981\u9ea6\uff0c\u65e0\u6cd5\u53d1\u8a00");
                    return;
                }
                int userId;
                try {
                    userId = UserSession.getInstance().getLoginUserId();
                }
                catch (NotLoginException e) {
                    ThrowableExtension.printStackTrace((Throwable)e);
                    // Without a login the revoke call gets user id 0.
                    userId = 0;
                }
                final int myMicStatus = activity.roomInfo.getMyMicStatus();
                // Statuses 20, 25 and 30 are the ones treated as already in the queue or speaking,
                // so tapping revokes; any other status applies.
                if (myMicStatus == 20 || myMicStatus == 25 || myMicStatus == 30) {
                    activity.live.revokeMic(userId);
                }
                else {
                    EventLogger.getInstance().logEvent(activity.getActivity(), "fb_live_lecture_mirophone");
                    // The status is set to 20 locally before the engine request, so updateMicViews
                    // shows the new icon at once.
                    activity.roomInfo.setMyMicStatus(20);
                    activity.live.applyMic();
                }
                activity.updateMicViews();
            }
        };
        this.micIconLand.setOnClickListener((View.OnClickListener)micClickListener);
        this.micIconPort.setOnClickListener((View.OnClickListener)micClickListener);
        this.chatInputView.addTextChangedListener((TextWatcher)new TextWatcher() {
            public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            // The send button shows only while the input holds at least one character.
            public final void afterTextChanged(final Editable editable) {
                if (editable.toString().length() > 0) {
                    activity.chatSendBtn.setVisibility(View.VISIBLE);
                }
                else {
                    activity.chatSendBtn.setVisibility(View.GONE);
                }
            }
        });
        // Sends the typed text through the engine and clears the input; an empty input gets a
        // toast and focus instead, and the chat panel collapses in both cases.
        this.chatSendBtn.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public final void onClick(final View view) {
                EventLogger.getInstance().logEvent(activity.getActivity(), "fb_live_lecture_discuss");
                final String string = activity.chatInputView.getEditableText().toString();
                if (StringUtils.isEmpty(string)) {
                    Toast.makeText(activity.getActivity(), R.string.chat_input_empty_tip, Toast.LENGTH_SHORT).show();
                    activity.chatInputView.requestFocus();
                }
                else {
                    activity.live.sendChatMessage(string);
                    activity.chatInputView.setText((CharSequence)"");
                }
                activity.getChatPanel().collapse();
            }
        });
        // The superclass runs after the live-specific views are found and their listeners set.
        super.initBottomBar();
    }

    @Override
    protected final void onPortrait() {
        super.onPortrait();
        EventLogger.getInstance().logEvent(this.getActivity(), "live_lecture_vertical");
        this.chatInputArea.setVisibility(View.VISIBLE);
        this.updateMicViews();
    }

    /**
     * The keyboard is hidden before the chat input area goes away, because that area, and so the
     * input, is gone in landscape.
     */
    @Override
    protected final void onLandscape() {
        super.onLandscape();
        EventLogger.getInstance().logEvent(this.getActivity(), "live_lecture_cross");
        final InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.chatInputView.getWindowToken(), 0);
        }
        this.chatInputArea.setVisibility(View.GONE);
        this.updateMicViews();
        this.portGuideView.setVisibility(View.GONE);
    }

    /**
     * Icons refresh on every update, but the tip logic runs only when the status differs from
     * lastMicStatus; for example, two updates in a row with status 25 show the queue tip once.
     */
    @Override
    protected final void onMicStatusUpdated() {
        super.onMicStatusUpdated();
        this.updateMicViews();
        if (this.roomInfo.getMyMicStatus() != this.lastMicStatus) {
            switch (this.roomInfo.getMyMicStatus()) {
                default: {
                    this.hideMicTip();
                    break;
                }
                case 25: {
                    this.micTipImgView.setImageResource(R.drawable.mic_queue_default);
                    this.micTipTextView.setText(R.string.play_mic_apply);
                    this.showMicTip();
                    break;
                }
                case 30: {
                    EventLogger.getInstance().logEvent(this.getActivity(), "fb_live_lecture_speak");
                    this.micTipImgView.setImageResource(R.drawable.mic_queue_alarm);
                    this.micTipTextView.setText(R.string.play_mic_approved);
                    this.showMicTip();
                    break;
                }
            }
            this.lastMicStatus = this.roomInfo.getMyMicStatus();
        }
    }

    @Override
    protected final void initVideoCaptureSwitch() {
        super.initVideoCaptureSwitch();
        final LiveActivity activity = this;
        // Reads the actual capture state from roomInfo before toggling, so a stale field cannot
        // send the wrong engine call, then stores the flipped value as the new fallback.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            public final void onClick(final View view) {
                if (activity.live == null) {
                    return;
                }
                activity.videoCaptureOn = activity.isVideoCaptureOpen();
                if (activity.videoCaptureOn) {
                    activity.live.closeVideoCapture();
                }
                else {
                    activity.live.openVideoCapture();
                }
                activity.videoCaptureOn = !activity.videoCaptureOn;
            }
        };
        this.videoCaptureSwitchPortView.setOnClickListener((View.OnClickListener)onClickListener);
        this.videoCaptureSwitchLandView.setOnClickListener((View.OnClickListener)onClickListener);
    }

    /**
     * The switch icons and tags change only when roomInfo exists, the mic queue is open and the
     * main video switch is on; each tag holds the state as a Boolean.
     */
    @Override
    protected final void updateVideoCaptureSwitch() {
        super.updateVideoCaptureSwitch();
        if (this.roomInfo != null && !this.roomInfo.isMicQueueClosed() && this.roomInfo.videoMainSwitchOn) {
            this.videoCaptureOn = this.isVideoCaptureOpen();
            this.videoCaptureSwitchPortView.setImageResource(this.videoCaptureOn
                    ? R.drawable.video_capture_switch_on_port
                    : R.drawable.video_capture_switch_off_port);
            this.videoCaptureSwitchLandView.setImageResource(this.videoCaptureOn
                    ? R.drawable.video_capture_switch_on_land
                    : R.drawable.video_capture_switch_off_land);
            this.videoCaptureSwitchPortView.setTag((Object)this.videoCaptureOn);
            this.videoCaptureSwitchLandView.setTag((Object)this.videoCaptureOn);
            this.setOrientationViewsVisible(this.shouldShowMicControls(), this.videoCaptureSwitchPortView, this.videoCaptureSwitchLandView);
        }
    }

    /**
     * The speaker entry for this user in roomInfo is preferred; the field answers when roomInfo or
     * that entry is missing.
     */
    @Override
    protected final boolean isVideoCaptureOpen() {
        boolean videoCaptureOn;
        if (this.roomInfo == null) {
            videoCaptureOn = this.videoCaptureOn;
        }
        else {
            final Speaker speakerByUid = this.roomInfo.getSpeakerByUid(UserSession.getInstance().getUserId());
            if (speakerByUid != null) {
                videoCaptureOn = speakerByUid.isVideoOpen;
            }
            else {
                videoCaptureOn = this.videoCaptureOn;
            }
        }
        return videoCaptureOn;
    }

    @Override
    protected final void onRoomInfoUpdated(final RoomInfo roomInfo) {
        super.onRoomInfoUpdated(roomInfo);
        // In portrait with an open mic queue, the first time only records the guide as shown and
        // leaves the guide view as it is; on later updates the view is hidden.
        if (this.isPortrait(this.orientation) && !roomInfo.isMicQueueClosed()) {
            if (!AppPreferences.getInstance().isGuideShown("guide.play.port")) {
                AppPreferences.getInstance().setGuideShown("guide.play.port");
            }
            else {
                this.portGuideView.setVisibility(View.GONE);
            }
        }
        this.micTime = roomInfo.getMicTime();
        // Resumes the countdown from roomInfo's remaining seconds, which startMicTimer ignores
        // unless the mic is busy and the value is above zero.
        this.startMicTimer(roomInfo.getMicTimeRemain());
    }

    /**
     * Visibility follows shouldShowMicControls and the orientation; the icon comes from the status
     * maps, so the status must be one of their keys.
     */
    @Override
    protected final void updateMicViews() {
        if (this.roomInfo != null) {
            this.setOrientationViewsVisible(this.shouldShowMicControls(), this.micIconPort, this.micIconLand);
            this.micIconPort.setImageResource((int)LiveActivity.micIconPortByStatus.get(this.roomInfo.getMyMicStatus()));
            this.micIconLand.setImageResource((int)LiveActivity.micIconLandByStatus.get(this.roomInfo.getMyMicStatus()));
            this.updateVideoCaptureSwitch();
        }
    }

    /**
     * Any pending hide is removed before a new one is posted, so the tip stays up for 3 seconds
     * after the latest show.
     */
    private void showMicTip() {
        this.cancelMicTipHide();
        this.micTipContainer.setVisibility(View.VISIBLE);
        final InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.chatInputView.getWindowToken(), 0);
        this.cancelMicTipHide();
        this.uiHandler.sendEmptyMessageDelayed(54, 3000L);
    }

    private void hideMicTip() {
        this.micTipContainer.setVisibility(View.GONE);
    }

    private void cancelMicTipHide() {
        this.uiHandler.removeMessages(54);
    }

    /**
     * After disposeLive sets liveStopped, every message returns false without reaching the
     * superclass, until onPhoneIdle clears the flag.
     */
    @Override
    public boolean handleMessage(final Message message) {
        boolean handled = false;
        if (this.liveStopped) {
            return handled;
        }
        switch (message.what) {
            case 36: {
                this.onServerConfigReady();
                handled = true;
                break;
            }
            case 34: {
                // Fetches the live server list without blocking; success stores the config and
                // posts 36, a null result posts nothing, and failure posts 37 for other handlers.
                new LiveServerListApi(this.kePrefix, this.episodeId, GetEpisodeApi.getSourceType(this.from)) {
                    @Override
                    protected final void onSuccess(final Object o) {
                        final ApiResult apiResult = (ApiResult)o;
                        super.onSuccess((Object)apiResult);
                        if (apiResult != null) {
                            LiveActivity.this.serverConfig = apiResult.getServerConfig();
                            LiveActivity.this.uiHandler.sendEmptyMessage(36);
                        }
                    }

                    @Override
                    protected final void onFailed(final ApiException e) {
                        super.onFailed(e);
                        LiveActivity.this.uiHandler.sendEmptyMessage(37);
                    }
                }.call(this);
                handled = true;
                break;
            }
            case 58: {
                // Picks one of three texts: time elapsed since class start, time since the
                // scheduled start if class has not begun after it, or the countdown to the
                // scheduled start. For example, two minutes before the start the preplay text with
                // two minutes is shown.
                if (this.episode != null && this.roomInfo != null) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    String format;
                    if (this.roomInfo.isClassStart()) {
                        format = String.format(this.getString(R.string.play_live_time_play), TimeFormatter.formatElapsed(currentTimeMillis - this.roomInfo.getStartTime()));
                    }
                    else if (currentTimeMillis > this.episode.getStartTime()) {
                        format = String.format(this.getString(R.string.play_live_time_expired), TimeFormatter.formatElapsed(currentTimeMillis - this.episode.getStartTime()));
                    }
                    else {
                        format = String.format(this.getString(R.string.play_live_time_preplay), TimeFormatter.formatElapsed(this.episode.getStartTime() - currentTimeMillis));
                    }
                    this.liveTimeText.setText((CharSequence)format);
                }
                // Each tick posts the next one after 500 ms, including when episode or roomInfo is
                // not yet set, so the clock keeps running until cancelTimeUpdate.
                this.scheduleTimeUpdate();
                handled = true;
                break;
            }
            // The tip's delayed hide; handled stays false, so the superclass also receives the
            // message.
            case 54: {
                this.hideMicTip();
                break;
            }
            // Starts the clock tick loop; the message also goes on to the superclass.
            case 11: {
                this.scheduleTimeUpdate();
                break;
            }
        }
        if (!handled) {
            handled = super.handleMessage(message);
        }
        return handled;
    }

    @Override
    protected final boolean handleLiveMessage(final Message message) {
        boolean handled = false;
        // Before initLive and after disposeLive, engine messages are not handled here and not
        // passed to the superclass.
        if (this.live == null) {
            return handled;
        }
        switch (message.what) {
            case 980: {
                // Network quality samples: the network is marked weak when at least
                // three samples within the last 30 seconds reach the loss threshold
                final float floatValue = (float)message.obj;
                final long currentTimeMillis = System.currentTimeMillis();
                this.recentQualitySamples.add(new QualitySample(currentTimeMillis, floatValue));
                final QualitySample qualitySample = (QualitySample)this.recentQualitySamples.peekFirst();
                // Pruning and the weak check run only once the oldest sample is at least 30
                // seconds old, so the flag first changes after the deque spans a full window.
                if (qualitySample != null && currentTimeMillis - qualitySample.timeMillis >= 30000L) {
                    int n = 0;
                    for (final QualitySample qualitySample2 : this.recentQualitySamples) {
                        if (currentTimeMillis - qualitySample2.timeMillis >= 30000L) {
                            this.recentQualitySamples.remove((Object)qualitySample2);
                        }
                        else {
                            // A rate of 0.03 or more counts; for example, rates 0.05, 0.01, 0.04
                            // and 0.03 inside the window give three counted samples, so the
                            // network is marked weak.
                            if (qualitySample2.rate < 0.03f) {
                                continue;
                            }
                            ++n;
                        }
                    }
                    if (n >= 3) {
                        this.networkWeak = true;
                    }
                    else {
                        this.networkWeak = false;
                    }
                    this.updateNetworkWeakView();
                }
                handled = true;
                break;
            }
            case 27: {
                // Only strokes for the page now shown are cached. Once an entry exists for a page,
                // loadStrokes serves that list and skips the fetch.
                if (this.currentKeynote != null) {
                    final Stroke stroke = (Stroke)message.obj;
                    if (stroke.getPageIndex() == this.currentKeynote.getCurrentPageIndex()) {
                        if (this.pageStrokes.containsKey(stroke.getPageIndex())) {
                            this.pageStrokes.get(stroke.getPageIndex()).add(stroke);
                        }
                        else {
                            final ArrayList<Stroke> list = new ArrayList<Stroke>();
                            list.add(stroke);
                            this.pageStrokes.put(stroke.getPageIndex(), list);
                        }
                    }
                }
                break;
            }
            case 45:
            case 43: {
                this.stopMicTimer();
                break;
            }
            // A mic end for another user leaves the current countdown running.
            case 42: {
                if (message.arg1 == this.micUserId) {
                    this.stopMicTimer();
                }
                break;
            }
            case 41: {
                final int arg1 = message.arg1;
                final int id = ((Speaker)message.obj).userInfo.getId();
                // A new countdown with the full mic time starts only for arg1 0, for a speaker who
                // is neither teacher nor assistant, and when that user's countdown is not already
                // running.
                if (arg1 == 0 && !this.roomInfo.isTeacher(id) && !this.roomInfo.isAssistant(id) && id != this.micUserId) {
                    this.startMicTimer(this.micTime);
                }
                break;
            }
            case 46: {
                // The new mic time arrives as text and is parsed to an int; 0 stops the countdown
                // and any other value restarts it at full length.
                this.micTime = Integer.valueOf(message.obj.toString());
                this.roomInfo.setMicTime(this.micTime);
                if (this.micTime == 0) {
                    this.stopMicTimer();
                    break;
                }
                this.startMicTimer(this.micTime);
                break;
            }
            // The page index is stored on the keynote before strokes load, so later stroke
            // messages match the new page.
            case 26: {
                final Integer currentPageIndex = (Integer)message.obj;
                if (this.currentKeynote != null) {
                    this.currentKeynote.setCurrentPageIndex((int)currentPageIndex);
                    this.updatePageIndexView();
                }
                this.loadStrokes((int)currentPageIndex);
                handled = true;
                break;
            }
            // Not marked handled, so the superclass also receives the keynote.
            case 25: {
                final KeynoteInfo keynoteInfo = (KeynoteInfo)message.obj;
                if (keynoteInfo != null) {
                    this.loadStrokes(keynoteInfo.getCurrentPageIndex());
                    break;
                }
                break;
            }
            // The engine reports the end of the episode: the finished flag is what onDestroy puts
            // in the progress report, and the activity closes after the episode-finished
            // navigation.
            case 6: {
                this.sessionActive = false;
                this.finished = true;
                this.cancelTimeUpdate();
                EpisodeNavigator.onEpisodeFinished(this.getActivity(), this.kePrefix, this.episode, "live");
                this.finish();
                handled = true;
                break;
            }
            case 2: {
                this.live.invokeAsync((Long)message.obj);
                handled = true;
                break;
            }
            // Cancels any stroke fetch in flight and empties the current page's cached list; the
            // entry stays, so the page is not fetched again.
            case 28: {
                if (this.strokeLoadTask != null) {
                    this.strokeLoadTask.cancel(true);
                }
                if (this.currentKeynote != null && this.pageStrokes.containsKey(this.currentKeynote.getCurrentPageIndex())) {
                    this.pageStrokes.get(this.currentKeynote.getCurrentPageIndex()).clear();
                    break;
                }
                break;
            }
            case 10: {
                this.live.setNickname(UserSession.getInstance().getNickname());
                break;
            }
        }
        if (!handled) {
            handled = super.handleLiveMessage(message);
        }
        return handled;
    }

    /**
     * A cached page is copied before it goes to the stroke view, so later appends from engine
     * message 27 do not change the list the view holds. Otherwise the previous fetch is cancelled
     * and a new one fetches and caches this page.
     */
    private void loadStrokes(final int pageIndex) {
        if (this.pageStrokes.containsKey(pageIndex)) {
            final List<Stroke> list = this.pageStrokes.get(pageIndex);
            final ArrayList<Stroke> strokes = new ArrayList<Stroke>(list);
            this.getStrokeView().setStrokes(strokes);
        }
        else {
            if (this.strokeLoadTask != null) {
                this.strokeLoadTask.cancel(true);
            }
            this.strokeLoadTask = new AsyncTask<Void, Void, Boolean>() {
                private List<Stroke> strokes;

                @Override
                protected final Boolean doInBackground(final Void... array) {
                    return this.fetchStrokes();
                }

                @Override
                protected final void onPostExecute(final Boolean success) {
                    super.onPostExecute(success);
                    // On success with no strokes, an empty list is cached so the page is not
                    // fetched again, and the stroke view is cleared. On failure nothing is
                    // cached, so the next visit to the page retries.
                    if (success) {
                        if (!CollectionUtils.isEmpty(this.strokes)) {
                            final ArrayList<Stroke> strokes = new ArrayList<Stroke>(this.strokes);
                            LiveActivity.this.getStrokeView().setStrokes(strokes);
                        }
                        else {
                            this.strokes = new ArrayList<Stroke>();
                            LiveActivity.this.getStrokeView().setStrokes(new ArrayList<Stroke>());
                        }
                        LiveActivity.this.pageStrokes.put(pageIndex, this.strokes);
                    }
                }

                // Runs on the background thread. A null first response gives false; an empty
                // stroke URL gives true with no strokes; otherwise the strokes are downloaded from
                // the URL and success means a non-null list. Abort and API errors give false.
                private Boolean fetchStrokes() {
                    Boolean b = false;
                    try {
                        final EpisodeLiveStrokeDataUrlApi.ApiResult apiResult = (EpisodeLiveStrokeDataUrlApi.ApiResult)new EpisodeLiveStrokeDataUrlApi(LiveActivity.this.episodeId, pageIndex).syncCall(null);
                        Boolean b2;
                        if (apiResult == null) {
                            b2 = b;
                        }
                        else if (StringUtils.isEmpty(apiResult.getUrl())) {
                            b2 = true;
                        }
                        else {
                            this.strokes = (List<Stroke>)new StrokeDataApi(apiResult.getUrl()).syncCall(null);
                            if (this.strokes != null) {
                                b = true;
                            }
                            b2 = b;
                        }
                        return b2;
                    }
                    catch (final RequestAbortException e) {
                        ThrowableExtension.printStackTrace((Throwable)e);
                        return b;
                    }
                    catch (final ApiException e) {
                        ThrowableExtension.printStackTrace((Throwable)e);
                        return b;
                    }
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * Only runs when roomInfo reports the mic busy and more than zero seconds remain; it replaces
     * any running countdown and records the current mic user so later end messages can be matched.
     */
    private void startMicTimer(final int micTimeRemain) {
        if (this.roomInfo.isMicBusy()) {
            if (micTimeRemain > 0) {
                if (this.micCountDownTimer != null) {
                    this.micCountDownTimer.cancel();
                }
                this.getPortVideoView().timeView.setVisibility(View.VISIBLE);
                this.micLandTimeView.setVisibility(View.VISIBLE);
                this.videoBigView.showMicTime(true, 0);
                this.micWarningShown = false;
                this.micUserId = this.roomInfo.getMicCurrUserId();
                // Ticks every second over micTimeRemain seconds; for example, 90 gives ticks
                // starting at 90 seconds remaining.
                this.micCountDownTimer = new CountDownTimer(micTimeRemain * 1000, 1000L) {
                    public final void onTick(final long millisUntilFinished) {
                        // Warn the speaking student once when less than a minute is left
                        if (LiveActivity.this.roomInfo.getMyMicStatus() == 30 && !LiveActivity.this.micWarningShown && millisUntilFinished < 60000L) {
                            LiveActivity.this.micWarningShown = true;
                            LiveActivity.this.getActivity();
                            ToastUtils.showLong("\u53d1\u8a00\u65f6\u95f4\u53ea\u52691\u5206\u949f");
                        }
                        // Whole seconds, rounded down; 59,999 ms left shows 59, and the value is
                        // written back to roomInfo so a later onRoomInfoUpdated can resume from
                        // it.
                        final int remainingSeconds = (int)(millisUntilFinished / 1000L);
                        LiveActivity.this.roomInfo.setMicTimeRemain(remainingSeconds);
                        LiveActivity.this.getPortVideoView().timeView.setRemainingSeconds(remainingSeconds);
                        LiveActivity.this.micLandTimeView.setRemainingSeconds(remainingSeconds);
                        LiveActivity.this.videoBigView.showMicTime(true, remainingSeconds);
                    }

                    public final void onFinish() {
                        LiveActivity.this.stopMicTimer();
                    }
                };
                this.micCountDownTimer.start();
            }
        }
    }

    /**
     * Hides both time views and the big view's time, and resets micUserId to 0 so engine messages
     * 41 and 42 no longer match the old speaker.
     */
    final void stopMicTimer() {
        if (this.micCountDownTimer != null) {
            this.micCountDownTimer.cancel();
        }
        this.getPortVideoView().timeView.setVisibility(View.GONE);
        this.micLandTimeView.setVisibility(View.GONE);
        this.videoBigView.showMicTime(false, 0);
        this.micUserId = 0;
    }

    /**
     * Returns at once if an engine exists, so repeated calls keep one engine. The engine is
     * initialised and its callback registered before the room is entered.
     */
    @Override
    protected final void initLive() {
        if (this.live != null) {
            return;
        }
        final int enterRoom;
        boolean entered = true;
        this.live = new Live(this.getBaseContext());
        this.live.init(this.engineConfig);
        this.live.registerCallback(this.engineCallback);
        this.setupRenderViews();
        // Session cookie passed to the live engine, null when not logged in
        String value = null;
        // Takes the value of the first cookie named sess; the loop stops there.
        final Iterator<Cookie> iterator = CookieHolder.getInstance().getCookies().iterator();
        while (iterator.hasNext()) {
            final Cookie cookie = iterator.next();
            if (!cookie.name().equals("sess")) {
                continue;
            }
            value = cookie.value();
            break;
        }
        this.enterRoomParams.setCookie(value);
        this.enterRoomParams.setServerConfig(this.serverConfig);
        this.enterRoomParams.setNickname(UserSession.getInstance().getNickname());
        enterRoom = this.live.enterRoom(this.enterRoomParams);
        // A negative result from enterRoom means the entry failed.
        if (enterRoom < 0) {
            entered = false;
        }
        if (entered) {
            String.format("Enter Room Successed: %d", enterRoom);
        }
        else {
            String.format("Enter Room Failed: %d", enterRoom);
        }
        // The enter dialog is dismissed whether or not the entry succeeded.
        this.dialogManager.dismissDialog(EnterRoomDialog.class);
    }

    @Override
    protected final void setClientInfo(final int platform, final int version, final String name) {
        if (this.live != null) {
            // Passed to the engine only when it exists.
            this.live.setClientInfo(platform, 2, name);
        }
    }

    /**
     * Clears liveStopped so messages are handled again; if the engine was disposed, the views
     * reset, the enter dialog shows and message 11 restarts the clock tick.
     */
    @Override
    protected final void onPhoneIdle() {
        BuglyLog.d("LiveActivity", "onPhoneIdle");
        this.liveStopped = false;
        if (this.live == null) {
            this.resetViews();
            this.dialogManager.showDialog(EnterRoomDialog.class, null);
            this.uiHandler.sendEmptyMessage(11);
        }
    }

    /**
     * Disposing sets liveStopped, so handleMessage ignores messages until onPhoneIdle.
     */
    @Override
    protected final void onPhoneBusy() {
        BuglyLog.d("LiveActivity", "onPhoneBusy");
        this.resetViews();
        this.disposeLive();
    }

    private void scheduleTimeUpdate() {
        this.uiHandler.sendEmptyMessageDelayed(58, 500L);
    }

    private void cancelTimeUpdate() {
        this.uiHandler.removeMessages(58);
    }

    /**
     * Sets liveStopped before disposing; a second call skips the dispose because live is already
     * null. The quality samples and the weak flag are reset so a new session starts with an empty
     * window.
     */
    private void disposeLive() {
        this.liveStopped = true;
        if (this.live != null) {
            this.live.dispose();
            this.live = null;
        }
        this.recentQualitySamples.clear();
        this.networkWeak = false;
        this.updateNetworkWeakView();
    }

    @Override
    protected final boolean isLive() {
        return true;
    }

    @Override
    protected final int getPlayType() {
        return 1;
    }

    /**
     * Delegates to the engine, so it needs initLive to have run.
     */
    @Override
    protected final int answerQuestion(final long questionId, final int[] answer) {
        return this.live.answerQuestion(questionId, answer);
    }

    /**
     * Shows the weak network banner when the last 30-second check or reset set networkWeak.
     */
    private void updateNetworkWeakView() {
        if (this.networkWeak) {
            this.networkWeakView.setVisibility(View.VISIBLE);
        }
        else {
            this.networkWeakView.setVisibility(View.GONE);
        }
    }

    static {
        LiveActivity.micIconPortByStatus = new HashMap<Integer, Integer>();
        LiveActivity.micIconLandByStatus = new HashMap<Integer, Integer>();
        LiveActivity.micIconPortByStatus.put(10, R.drawable.mic_idle_port);
        LiveActivity.micIconPortByStatus.put(20, R.drawable.mic_apply_port);
        LiveActivity.micIconPortByStatus.put(25, R.drawable.mic_apply_port);
        LiveActivity.micIconPortByStatus.put(30, R.drawable.mic_approved_port);
        LiveActivity.micIconPortByStatus.put(60, R.drawable.mic_unavailable_port);
        LiveActivity.micIconPortByStatus.put(999, R.drawable.mic_unavailable_port);
        LiveActivity.micIconLandByStatus.put(10, R.drawable.mic_idle_land);
        LiveActivity.micIconLandByStatus.put(20, R.drawable.mic_apply_land);
        LiveActivity.micIconLandByStatus.put(25, R.drawable.mic_apply_land);
        LiveActivity.micIconLandByStatus.put(30, R.drawable.mic_approved_land);
        LiveActivity.micIconLandByStatus.put(60, R.drawable.mic_unavailable_land);
        LiveActivity.micIconLandByStatus.put(999, R.drawable.mic_unavailable_land);
    }

    /**
     * One network quality sample: the wall-clock time it arrived, in milliseconds, and the rate
     * the engine sent.
     */
    public static final class QualitySample
    {
        public long timeMillis;
        public float rate;

        public QualitySample(final long timeMillis, final float rate) {
            this.timeMillis = timeMillis;
            this.rate = rate;
        }
    }

    /**
     * Each of the error dialogs below returns a null negative button text and its own message
     * string; clicking a button in any of them finishes the activity through onBroadcast.
     */
    public static class AuthErrorAlertDialog extends FbAlertDialogFragment
    {
        @Override
        protected final String getNegativeButtonText() {
            return null;
        }

        @Override
        protected final String getMessage() {
            return this.getString(R.string.engine_auth_error);
        }
    }

    public static class KickedErrorAlertDialog extends FbAlertDialogFragment
    {
        @Override
        protected final String getNegativeButtonText() {
            return null;
        }

        @Override
        protected final String getMessage() {
            return this.getString(R.string.engine_kicked_error);
        }
    }

    public static class NetworkErrorAlertDialog extends FbAlertDialogFragment
    {
        @Override
        protected final String getNegativeButtonText() {
            return null;
        }

        @Override
        protected final String getMessage() {
            return this.getString(R.string.engine_network_error);
        }
    }

    public static class ServerErrorAlertDialog extends FbAlertDialogFragment
    {
        @Override
        protected final String getNegativeButtonText() {
            return null;
        }

        @Override
        protected final String getMessage() {
            return this.getString(R.string.engine_server_error);
        }
    }

    /**
     * Keeps the base class's negative button text; its cancel is logged in onBroadcast and the
     * activity stays open.
     */
    public static class QuitRoomAlertDialog extends FbAlertDialogFragment
    {
        @Override
        protected final String getMessage() {
            return this.getString(R.string.quit_starting_room_alert);
        }
    }

    public static class ClassNotStartDialog extends FbAlertDialogFragment {
        @Override
        protected final String getNegativeButtonText() {
            return null;
        }

        @Override
        protected final String getMessage() {
            return this.getString(R.string.live_class_not_start);
        }
    }
}
