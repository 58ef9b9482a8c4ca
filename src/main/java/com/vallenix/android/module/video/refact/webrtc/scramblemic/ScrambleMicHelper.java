/*
 * Runs the scramble-for-the-mic flow for a live or replay engine. The engine kind is fixed once in
 * the constructor, and most methods act only for a live engine. For a replay engine, only
 * onRemoteFrame and the replay branch of onSpeakerStart do anything. The permission flow runs from
 * requestMicPermission through PermissionResultCallback, and handlePermissionResult then either
 * opens the mic dialog or offers to ask again. When the signed-in user is the current speaker, an
 * overlay with close and video-switch controls is added to the root container, and a one-second
 * timer shows elapsed speaking time. Lifecycle callbacks pause and reopen video capture and stop
 * that timer.
 */
package com.vallenix.android.module.video.refact.webrtc.scramblemic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.play.page.common.chat.mic.MicBasePresenter;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.data.UserInfo;
import com.vallenix.android.truman.common.data.YUVData;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.LiveEngine;
import com.vallenix.android.truman.engine.ReplayEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ClickBinder;
import unnamed.CloseMicConfirmListener;
import io.reactivex.disposables.Disposable;
import unnamed.LifecycleComponent;
import unnamed.LifecycleHelper;
import unnamed.MicController;
import io.reactivex.Observable;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.PermissionDialogListener;
import unnamed.PermissionRequest;
import unnamed.PermissionResultCallback;
import unnamed.ResourceUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.ScrambleMicDialog;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.UserUtils;

/**
 * 抢麦-管理helper
 */
public class ScrambleMicHelper implements LifecycleComponent {

    public FbActivity activity;
    public MicBasePresenter presenter;
    public BaseEngine engine;
    /**
     * Set once from the engine's runtime type. When false, onRemoteFrame and onSpeakerStart cast
     * the engine to ReplayEngine.
     */
    public boolean isLiveEngine;
    //暂停视频
    public boolean videoPaused;

    /**
     * Holds at most one dialog: showPermissionDialog dismisses the previous one before replacing
     * it, and dismissMicDialog clears the field.
     */
    public ScrambleMicDialog micDialog;
    /**
     * Non-null only while an overlay is attached. removeScrambleView clears it, which lets
     * showScrambleView detect a leftover overlay.
     */
    public View scrambleView;
    // 发言计时
    public Disposable timerDisposable;

    public ScrambleMicHelper(@NonNull FbActivity activity, @NonNull BaseEngine engine,
                             @NonNull MicBasePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.engine = engine;
        isLiveEngine = engine instanceof LiveEngine;
        // Registers this helper with the activity so that the @OnLifecycleEvent methods below can
        // receive its pause, resume and destroy events.
        LifecycleHelper.register(activity, this);
    }

    // 申请麦克风和摄像头权限
    public static void startPermissionRequest(ScrambleMicHelper helper, FragmentActivity activity,
                                              DialogManager dialogManager, LiveEngine liveEngine) {
        // Static entry point that only forwards to the instance method, so the helper passed in
        // must be non-null.
        helper.requestMicPermission(activity, dialogManager, liveEngine);
    }

    /**
     * Asks for audio recording and camera access in one request. The result goes to a
     * PermissionResultCallback that carries this helper, the activity, the dialog manager and the
     * engine.
     */
    public final void requestMicPermission(FragmentActivity activity, @NonNull final DialogManager dialogManager,
                                           final LiveEngine liveEngine) {
        PermissionRequest request = PermissionRequest.with(activity);
        request.permissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        request.request(new PermissionResultCallback(this, activity, dialogManager, liveEngine));
    }

    public final void dismissMicDialog() {
        // The field is nulled after dismissing, so a second call, or a call with no dialog open,
        // does nothing.
        if (micDialog != null) {
            micDialog.dismiss();
            micDialog = null;
        }
    }

    public void removeScrambleView(@NonNull ConstraintLayout parentView) {
        // The field is cleared after removal, so the next showScrambleView starts without an old
        // overlay.
        parentView.removeView(scrambleView);
        scrambleView = null;
    }

    /**
     * 请求权限的结果
     */
    public void handlePermissionResult(FragmentActivity activity, DialogManager dialogManager, LiveEngine engine, boolean allGranted) {
        // If both permissions were granted, the mic dialog opens. Otherwise a non-cancelable alert
        // lets the user request again or exit, and its PermissionDialogListener gets the same
        // activity, dialog manager and engine to act on the choice.
        if (allGranted) {
            showPermissionDialog(activity, dialogManager, engine);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.dialogManager(dialogManager);
            builder.message("此功能需要允许麦克风和摄像头权限");
            builder.cancelable(false);
            builder.positiveButton("申请权限");
            builder.negativeButton("退出");
            builder.listener(new PermissionDialogListener(this, activity, dialogManager, engine));
            AlertDialog dialog =builder.create();
            dialog.show();
        }
    }

    public void onAudioData(byte[] bytes) {
        // Any incoming audio chunk closes the mic dialog on a live engine. The bytes themselves
        // are never inspected.
        if (isLiveEngine) {
            dismissMicDialog();
        }
    }

    public void onUserJoinedMic(UserInfo joinUser, int roster, boolean micOpen, boolean cameraOpen, boolean silentMicrophone, boolean silentCamera) {
        // None of the parameters are read. The decision depends only on whether the room's current
        // speaker id equals the signed-in user's id.
        boolean that = presenter.getRoomInfo().getCurrSpeaker() != null
                && presenter.getRoomInfo().getCurrSpeaker().getId() == UserUtils.getInstance().getUserId();
        // On a live engine, when this user is the current speaker, video capture is closed and a
        // toast prompts them to speak.
        if (isLiveEngine && that) {
            ((LiveEngine) engine).closeVideoCapture(true);
            ToastUtils.show("你已上麦，请发言");
        }
    }

    public void stopTimerIfLive() {
        if (isLiveEngine) {
            cancelTimer();
        }
    }

    public void startMicSession() {
        if (isLiveEngine) {
            LiveEngine liveEngine = ((LiveEngine)engine);
            // Acts only in mic mode 2. The mic dialog is opened right after the permission request
            // is started, without waiting for its result.
            if (liveEngine.getRoomInfo().getMicMode() != 2) {
                return;
            }
            requestMicPermission(activity, activity.getDialogManager(), liveEngine);
            showPermissionDialog(activity, activity.getDialogManager(), liveEngine);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        // Stops the speaking timer on destroy so the interval no longer updates the controller.
        if (isLiveEngine) {
            cancelTimer();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (isLiveEngine) {
            LiveEngine liveEngine = ((LiveEngine)engine);
            // Only the current speaker's capture is touched. For anyone else, or with no room
            // info, both capture and the flag stay as they are.
            boolean that = presenter.getRoomInfo() != null
                    && presenter.getRoomInfo().getCurrSpeaker() != null
                    && presenter.getRoomInfo().getCurrSpeaker().getId() == UserUtils.getInstance().getUserId();
            if (presenter.getRoomInfo() == null || !that) {
                return;
            }
            // The flag records that this pause closed capture, so onResume reopens capture only in
            // that case.
            liveEngine.closeVideoCapture(false);
            videoPaused = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (isLiveEngine) {
            LiveEngine liveEngine = ((LiveEngine)engine);
            boolean that = presenter.getRoomInfo() != null
                    && presenter.getRoomInfo().getCurrSpeaker() != null
                    && presenter.getRoomInfo().getCurrSpeaker().getId() == UserUtils.getInstance().getUserId();
            // Capture reopens only if onPause closed it and this user is still the speaker.
            // Otherwise the flag stays true until a later resume meets both conditions.
            if (videoPaused && engine != null && presenter.getRoomInfo() != null && that) {
                liveEngine.openVideoCapture(false);
                videoPaused = false;
            }
        }
    }
    
    public void onMicQueueChanged(RoomInfo roomInfo) {
        if (isLiveEngine) {
            // On a live engine, permissions are requested again only when applying isn't paused,
            // the queue is open and mic mode is 2. Any other state does nothing.
            if (!roomInfo.isMicApplyPause()) {
                if (roomInfo.isMicrophoneQueueOpen() && roomInfo.getMicMode() == 2) {
                    requestMicPermission(activity, activity.getDialogManager(), (LiveEngine) engine);
                }
            }
        }
    }

    public void onRemoteFrame(int userId, int logicalId, YUVData.Frame yuvFrame) {
        // Room info is read from whichever concrete engine is held. Frames are drawn only in mic
        // mode 2, never for a teacher's logical id, and are dropped when no controller exists. The
        // userId argument is not used.
        RoomInfo roomInfo = isLiveEngine ? ((LiveEngine)engine).getRoomInfo() : ((ReplayEngine)engine).getRoomInfo();
        if (roomInfo.getMicMode() != 2 || roomInfo.isTeacher(logicalId)) {
            return;
        }
        MicController controller = presenter.getMicController();
        if (controller == null) {
            return;
        }
        controller.renderFrame(logicalId, yuvFrame);
    }

    public void onSpeakerStart() {
        if (isLiveEngine) {
            LiveEngine liveEngine = (LiveEngine) engine;
            RoomInfo roomInfo = liveEngine.getRoomInfo();
            MicController controller = presenter.getMicController();
            if (controller == null) {
                return;
            }
            final Speaker speaker = roomInfo.getCurrSpeaker();
            if (speaker == null) {
                return;
            }
            // Live path: the controller is told a speaker started, and its callback decides the
            // display. The current user gets the overlay, while for others the visible flag
            // chooses between the speaking and idle states.
            controller.notifySpeaker(speaker, true, (visible)->{

                boolean isSelf = speaker.getId() == UserUtils.getInstance().getUserId();
                boolean shouldShowScrambleView = isSelf;

                if (shouldShowScrambleView) {
                    showScrambleView(activity.findViewById(R.id.root_container), activity.getDialogManager(), liveEngine, speaker, controller);
                } else {
                    if (visible) {
                        controller.showSpeaking();
                    } else {
                        controller.showIdle();
                    }
                }
            });
            // The timer starts right after notifySpeaker returns, not from inside the callback,
            // and counts from the speaker's start timestamp.
            startCountdown(controller, speaker.getSpeakStart());
        } else {
            // Replay path: a teacher speaker is skipped, and no callback, overlay or timer is set
            // up.
            ReplayEngine replayEngine = (ReplayEngine) engine;
            RoomInfo roomInfo = replayEngine.getRoomInfo();
            Speaker speaker = roomInfo.getCurrSpeaker();
            if (speaker != null && !roomInfo.isTeacher(speaker.getId())) {
                MicController controller = presenter.getMicController();
                if (controller == null) {
                    return;
                }
                controller.notifySpeaker(speaker, true, null);
            }
        }
    }

    public void showScrambleView(final @NonNull ConstraintLayout parentView,
                                 final DialogManager dialogManager, @NonNull final LiveEngine liveEngine,
                                 final Speaker currentSpeaker,
                                 final MicController controller) {
        // Removing any earlier overlay first keeps at most one attached.
        if (scrambleView != null) {
            removeScrambleView(parentView);
        }
        // Inflated without attaching, then added with match-parent params so it covers the whole
        // parent.
        scrambleView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.video_scramble_mic_close, parentView, false);

        parentView.addView(scrambleView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
        ClickBinder clickBinder = new ClickBinder(scrambleView);
        clickBinder.bindClick(R.id.video_scramble_mic_close, (view) -> {
            removeScrambleView(parentView);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The overlay is removed before the confirmation dialog appears. CloseMicConfirmListener
        // gets this helper and the engine to act on the user's choice.
        clickBinder.bindClick(R.id.close_mic, (view) -> {
            removeScrambleView(parentView);
            AlertDialog.Builder builder = new AlertDialog.Builder(parentView.getContext());
            builder.dialogManager(dialogManager);
            builder.title("正在发言中，确认退出发言吗？");
            builder.negativeButton("返回");
            builder.positiveButton("确定");
            builder.listener(new CloseMicConfirmListener(this, liveEngine));
            AlertDialog dialog =builder.create();
            dialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Looked up through parentView, which finds the button because the overlay was just added
        // to it.
        TextView videoSwitchButton = parentView.findViewById(R.id.video_switch);
        // The icon and label reflect the speaker's video state when the overlay is built. An open
        // video shows the close icon and the close label, and a closed video shows the open ones.
        Drawable drawable = ResourceUtils.getDrawable(parentView.getResources(),
                currentSpeaker.isVideoOpen() ? R.drawable.video_chat_mic_video_close_white :
                        R.drawable.video_chat_mic_video_open_white, null);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size here. A missing drawable is passed on as null.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        videoSwitchButton.setCompoundDrawables(null, drawable, null, null);
        videoSwitchButton.setText(currentSpeaker.isVideoOpen() ? "关闭视频" : "打开视频");
        videoSwitchButton.setOnClickListener(v -> {
            // The video state is read again at click time. Closing stops capture and then removes
            // the overlay. Opening removes the overlay first, shows the speaking state, then
            // starts capture.
            if (currentSpeaker.isVideoOpen()) {
                liveEngine.closeVideoCapture(true);
                removeScrambleView(parentView);
            } else {
                removeScrambleView(parentView);
                controller.showSpeaking();
                liveEngine.openVideoCapture(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public final void showPermissionDialog(Context context, DialogManager dialogManager, @NonNull final LiveEngine liveEngine) {
        // Any open mic dialog is replaced, so only the newest one is tracked and can be dismissed.
        // The third constructor argument is passed as null.
        dismissMicDialog();
        micDialog = new ScrambleMicDialog(context, dialogManager, null, liveEngine);
        micDialog.show();
    }


    public final void startCountdown(@NonNull MicController controller, long speakStart) {
        // A running timer is disposed first, so two intervals never write to the same controller.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Ticks at once and then each second. The interval is subscribed on an io thread, and
        // results are delivered on the main thread, where the controller is updated.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Elapsed whole seconds since speakStart, in milliseconds. For example, a
                    // start 125500 ms before now gives 125, which TimeFormatter then formats.
                    String time = TimeFormatter.formatDuration((System.currentTimeMillis() - speakStart)/1000);
                    controller.setCountdownText(time);
                });
    }


    public final void cancelTimer() {
        // The field is nulled only when a live timer is disposed, and repeated calls do nothing
        // once it is gone.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }
}
