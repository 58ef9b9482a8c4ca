/*
 * Runs the mic-grab flow for a live room and shows a non-teacher speaker's video in both live and
 * offline playback. Each constructor registers an EngineCallback, and the live one also observes
 * the activity lifecycle. In mic mode 2, an open mic queue starts a RECORD_AUDIO and CAMERA
 * permission request. A granted result shows the mic dialog, and a refusal shows an alert that can
 * ask again. An apply pause closes the dialog. Approved non-teacher speakers go to the presenter's
 * speaker view, which also gets their YUV frames. Video capture closes on pause and reopens on
 * resume while the user speaks.
 */
package com.vallenix.android.module.video.refact.webrtc.scramblemic;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.UserInfo;
import com.vallenix.android.module.video.engine.EngineCallback;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.module.video.engine.OfflinePlay;
import com.vallenix.android.module.video.refact.webrtc.common.MicBasePresenter;

import unnamed.LifecycleUtils;
import unnamed.MicContract;
import unnamed.ScrambleMicDialog;
import unnamed.VideoRenderer;
import unnamed.dtv;
import unnamed.ecm;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ScrambleMicComponent implements LifecycleObserver {
    /**
     * Created together with permissionRequester on the first checkPermission call and reused for
     * every later request, including the retry from the refusal alert.
     */
    ecm<Boolean> permissionSubscription;
    dtv permissionRequester;
    private ScrambleMicDialog micDialog;
    protected MicBasePresenter micPresenter;
    private Live live;
    /**
     * Set only when onPause closed the capture, so onResume reopens only a capture this component
     * closed.
     */
    private boolean resumeVideoCapture;

    public ScrambleMicComponent(final FragmentActivity activity, final DialogManager dialogManager,
                                final Live live, MicBasePresenter micPresenter) {
        this.micPresenter = micPresenter;
        this.live = live;
        LifecycleUtils.addObserver(activity, this);
        live.addEngineCallback(new EngineCallback() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                // Room info can arrive many times; each update with the queue open, applying not
                // paused and mic mode 2 runs another permission check.
                if (!roomInfo.micApplyPause && roomInfo.isMicrophoneQueueOpen
                        && live.getRoomInfo().getMicMode() == 2) {
                    checkPermission(activity, dialogManager, live);
                }
            }

            @Override
            public void onMicQueueOpened() {
                // Both the permission check and showMicDialog run here; showMicDialog first
                // dismisses any open dialog, so a granted result that shows the dialog again
                // replaces it instead of stacking a second one.
                if (live.getRoomInfo().getMicMode() == 2) {
                    checkPermission(activity, dialogManager, live);
                    showMicDialog(activity, dialogManager, live);
                }
            }

            @Override
            public void onMicApplyPause(byte[] data) {
                dismissMicDialog();
            }

            @Override
            public void onMicApproved(UserInfo speaker, int position, boolean isShared, boolean trustee, boolean canUseWhiteBoard, boolean needDrawGuide) {
                // Teacher uids are skipped here and in onVideoYUV; when the presenter has no
                // speaker view yet, the event is dropped.
                if (live.getRoomInfo().getMicMode() == 2
                        && !live.getRoomInfo().isTeacher(speaker.getId())) {
                    MicContract.SpeakerView scrambleSpeaker = micPresenter.getSpeakerView();
                    if (scrambleSpeaker == null) {
                        return;
                    }
                    scrambleSpeaker.showSpeaker(live.getRoomInfo().getSpeakerByUid(speaker.getId()), true, true);
                }
            }

            @Override
            public void onVideoYUV(int streamId, int uid, VideoRenderer.YuvFrame yuvData) {
                if (live.getRoomInfo().getMicMode() == 2
                        && !live.getRoomInfo().isTeacher(uid)) {
                    MicContract.SpeakerView scrambleSpeaker = micPresenter.getSpeakerView();
                    if (scrambleSpeaker == null) {
                        return;
                    }
                    scrambleSpeaker.renderFrame(yuvData);
                }
            }
        });
    }

    /**
     * Offline constructor: registers only the speaker and frame callbacks, leaves live and
     * micPresenter unset and adds no lifecycle observer, so onPause and onResume do nothing for
     * it.
     */
    public ScrambleMicComponent(OfflinePlay offlinePlay, MicBasePresenter micPresenter) {
        offlinePlay.addEngineCallback(new EngineCallback() {

            @Override
            public void onMicApproved(UserInfo speaker, int position, boolean isShared, boolean trustee, boolean canUseWhiteBoard, boolean needDrawGuide) {
                if (offlinePlay.getRoomInfo().getMicMode() == 2
                        && !offlinePlay.getRoomInfo().isTeacher(speaker.getId())) {
                    MicContract.SpeakerView scrambleSpeaker = micPresenter.getSpeakerView();
                    if (scrambleSpeaker == null) {
                        return;
                    }
                    scrambleSpeaker.showSpeaker(offlinePlay.getRoomInfo().getSpeakerByUid(speaker.getId()), true, true);
                }
            }

            @Override
            public void onVideoYUV(int streamId, int uid, VideoRenderer.YuvFrame yuvData) {
                if (offlinePlay.getRoomInfo().getMicMode() == 2
                        && !offlinePlay.getRoomInfo().isTeacher(uid)) {
                    MicContract.SpeakerView scrambleSpeaker = micPresenter.getSpeakerView();
                    if (scrambleSpeaker == null) {
                        return;
                    }
                    scrambleSpeaker.renderFrame(yuvData);
                }
            }
        });
    }

    /**
     * The requester and its subscription are built once with the first activity, dialog manager
     * and live passed; later calls reuse them even when given other arguments.
     */
    private void checkPermission(final FragmentActivity activity, final DialogManager dialogManager, final Live live) {
        if (permissionRequester == null) {
            permissionRequester = new dtv(activity);
            permissionSubscription = granted -> onPermissionResult(activity, dialogManager, live, granted);
        }
        permissionRequester.b(
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA")
                .subscribe(permissionSubscription);
    }

    private void onPermissionResult(final FragmentActivity activity, DialogManager dialogManager, Live live, Boolean granted) throws Exception {
        // Granted shows the mic dialog; otherwise a non-cancelable alert offers a retry that
        // subscribes the same subscription again, so a later grant still ends in showMicDialog,
        // while the negative handler does nothing.
        if (granted) {
            showMicDialog(activity, dialogManager, live);
        } else {
            new AlertDialog.Builder(activity)
                    .dialogManager(dialogManager)
                    .message("此功能需要允许录音和视频权限")
                    .cancelable(false)
                    .positiveButton("申请权限")
                    .negativeButton("退出")
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            permissionRequester.b(
                                    "android.permission.RECORD_AUDIO",
                                    "android.permission.CAMERA")
                                    .subscribe(permissionSubscription);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    }).build().show();
        }
    }

    private void showMicDialog(Context context, DialogManager dialogManager, Live live) {
        dismissMicDialog();
        micDialog = new ScrambleMicDialog(context, dialogManager, null, live);
        micDialog.show();
    }

    private void dismissMicDialog() {
        if (micDialog != null) {
            micDialog.dismiss();
            micDialog = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Closes video capture only while the presenter's mic status reports this user as the
        // speaker.
        if (live != null && micPresenter.getMicStatus() != null
                && micPresenter.getMicStatus().isSelfSpeaker()) {
            live.closeVideoCapture(false);
            resumeVideoCapture = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (resumeVideoCapture) {
            if (live != null) {
                live.openVideoCapture(false);
                resumeVideoCapture = false;
            }
        }
    }
}
