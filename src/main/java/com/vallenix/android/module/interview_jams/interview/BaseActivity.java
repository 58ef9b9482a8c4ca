/*
 * Drives a landscape mock-interview room: it loads the room and its questions, sizes and builds
 * the teacher row and the student video slots, and then redraws speakers whenever the engine
 * reports a change. Startup runs in order: onCreate calls init, which registers the engine
 * listener. It then calls loadInterviewData, whose success sizes the student area through
 * applyStudentLayout and hands off to the subclass in onLayoutReady. From then on, almost every
 * engine callback funnels into refreshSpeakers. That method reads the engine's RoomInfo against
 * the loaded InterviewRoomInfo to label slots, show video state and start or stop the per-slot
 * VolumeMeter and the SpeakingTimer.
 */
package com.vallenix.android.module.interview_jams.interview;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.data.InterviewQuestion;
import com.vallenix.android.module.interview_jams.interview.data.InterviewRoomInfo;
import com.vallenix.android.module.interview_jams.interview.view.FakeTeacherView;
import com.vallenix.android.module.interview_jams.interview.view.StudentVideoView;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.truman.common.data.RGBData;
import com.vallenix.android.module.video.data.RoomEvent;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.data.UserInfo;
import unnamed.VideoYuv;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.module.interview_jams.interview.view.AudioVolumeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.LoggableView;
import io.reactivex.schedulers.Schedulers;
import unnamed.DialogCallback;
import unnamed.DisplayUtils;
import java.util.function.Consumer;
import unnamed.LevelProvider;
import unnamed.PermissionRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.InterviewApiFactory;
import unnamed.UserSession;
import io.reactivex.disposables.Disposable;
import unnamed.ViewHelper;
import unnamed.PermissionCallback;
import unnamed.InterviewApi;
import unnamed.MessageController;
import unnamed.QuestionController;
import unnamed.VideoSizeCalculator;
import unnamed.VideoSize;
import unnamed.JsonUtils;
import io.reactivex.Observable;

/**
 * Subclasses supply the engine, the title and bar display, the audio state, the mic-queue switch,
 * the volume levels and the end-of-class handling, and they continue startup in onLayoutReady.
 */
public abstract class BaseActivity extends com.vallenix.android.base.activity.BaseActivity implements LoggableView {

    /**
     * Room id passed to getInterviewJam; the loaded jam's own id is what the question request
     * uses.
     */
    @PathVariable
    public long episodeId;
    @RequestParam
    public String tiCourse;
    @RequestParam
    public int bizType;
    @RequestParam
    public long bizId;
    @RequestParam
    public String kePrefix = "gwy";
    @RequestParam
    public boolean fromJingpinban;

    @BindView
    public ViewGroup rootView;
    @BindView
    public ViewGroup topBar;
    @BindView
    public ViewGroup bottomBar;

    @BindView
    public Group coverView;
    @BindView
    public ViewGroup studentVideoArea;
    @BindView
    public LinearLayout teacherVideoArea;
    @BindView
    public TextView teacherState;

    @BindView
    public View messageBtn;
    @BindView
    public View messageRedDotView;

    @BindView
    public ViewGroup messageContainer;
    @BindView
    public ViewGroup messageInputContainer;
    @BindView
    public TextView topMessageView;

    @BindView
    public View questionBtn;
    @BindView
    public ImageView questionBtnImage;
    @BindView
    public ViewGroup questionContainer;

    @BindView
    public ImageView mineMicBtn;
    @BindView
    public Group micCountdownGroup;
    @BindView
    public View micCountdownMaskView;
    @BindView
    public TextView micCountdownTextView;

    /**
     * Created in initViews, so it is null until the room data has loaded and initViews has run.
     */
    public QuestionController questionController;
    public MessageController messageController;

    /**
     * Assigned inside the loading chain before the question request; stays null if the first
     * request fails, and initViews does nothing while it is null.
     */
    public InterviewRoomInfo roomInfo;
    public InterviewQuestion interviewQuestion;

    /**
     * Filled by addFakeTeacher, four entries in on-screen order 1, 2, 3, 4, skipping the main
     * teacher column.
     */
    public List<FakeTeacherView> fakeTeacherViews = new ArrayList<>();
    public StudentVideoView teacherVideo;
    /**
     * The list index is the mic slot id: refreshSpeakers maps Speaker.getMicId() to it, and
     * onVideoYUV maps the frame uid to it.
     */
    public List<StudentVideoView> studentViews = new ArrayList<>();

    /**
     * Created on first need in refreshSpeakers and reused; only the speaker in slot 0 is timed.
     */
    public SpeakingTimer speakingTimer;
    /**
     * Keyed "teacher" for the main teacher and "studentVideo" plus the slot id for students; each
     * meter is created once and restarted or stopped in place.
     */
    public Map<String, VolumeMeter> volumeMeters = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.interview_jams_live_activity;
    }

    public void init() {
        // The top bar's visibility is the toggle state, so one tap shows or hides both bars
        // together.
        rootView.setOnClickListener(v -> {
            if (ViewHelper.isVisible(topBar)) {
                setBarsVisible(false);
            } else {
                setBarsVisible(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Must run before any room event arrives; it assumes getEngine() already returns the
        // subclass's engine when onCreate calls init.
        getEngine().addCallbackListener(new CallbackListener() {

            // Latest RoomInfo pushed by the engine, read by onVideoYUV to spot teacher frames;
            // refreshSpeakers reads the engine's own copy instead.
            public RoomInfo lastRoomInfo;

            @Override
            public void onStartClass(long startTimeAt) {
                refreshSpeakers();
            }

            @Override
            public void onEndClass() {
                onClassEnded();
            }

            @Override
            public void onVideoBitmap(int uid, int position, RGBData data) {

            }

            @Override
            public void onVideoYUV(int uid, int position, VideoYuv.Frame data) {
                logDebug(String.format("onVideoBitmap position:%s uid:%s", uid, position));
                // The teacher is recognised by position in the latest RoomInfo (none before the
                // first one), and its frames go to teacherVideo whatever the uid.
                if (lastRoomInfo != null && lastRoomInfo.isTeacher(position)) {
                    logDebug("onVideoBitmap render teacher");
                    teacherVideo.renderFrame(data);
                    return;
                }
                // The uid is used directly as the slot index, so frames for uids at or past the
                // slot count are dropped, e.g. uid 1 in single-student mode.
                if(uid >= studentViews.size()) {
                    return;
                }
                studentViews.get(uid).renderFrame(data);
            }

            @Override
            public void onRoomEvent(RoomEvent roomEvent) {
                // Only events of type 1 are handled: action 1 enables the question button and any
                // other action disables it.
                if (1 == roomEvent.type) {
                    setQuestionEnabled(1 == roomEvent.action);
                }
            }

            @Override
            public void onDeviceEvent(int userId, boolean audioOpen, boolean videoOpen) {
                refreshSpeakers();
            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onUserEntered(int userId) {
                refreshSpeakers();
            }

            @Override
            public void onUserQuited(int userId) {
                refreshSpeakers();
            }

            // 显示麦序的debug log
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                logDebug("onRoomInfo:" + JsonUtils.toJson(roomInfo.getSpeakingUserList()));
                // Stored before the refresh so frames that arrive next are routed with this
                // position-to-teacher mapping.
                lastRoomInfo = roomInfo;
                refreshSpeakers();
            }

            @Override
            public void onMicApplied(UserInfo userInfo) {
                refreshSpeakers();
            }

            // 触发 刷新麦序
            @Override
            public void onMicApproved(UserInfo userInfo, int userIndex, boolean audioOpen, boolean needOpenAudio, boolean videoOpen, boolean needOpenVideo) {
                refreshSpeakers();
            }

            @Override
            public void onMicCanceled(int userId, int userIndex) {
                refreshSpeakers();
            }

            @Override
            public void onMicCancelAll() {
                refreshSpeakers();
            }

            @Override
            public void onMuteMic(int userId, boolean audioOpen) {
                logDebug("onMicMute");
                refreshSpeakers();
            }

            @Override
            public void onMicQueueOpened() {
                refreshSpeakers();
            }

            @Override
            public void onMicQueueClosed() {
                refreshSpeakers();
            }

            @Override
            public void onUserVideoSwitchChanged(int userId, boolean needChangeVideo) {
                refreshSpeakers();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, screen kept on and forced landscape; applyStudentLayout measures rootView
        // assuming this landscape shape.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Display cutouts exist only from API 28, so the mode that keeps the window out of the
        // cutout is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(lp);
        }

        // The listener must be registered before loading starts, so no engine callback is missed
        // while the requests run.
        init();
        loadInterviewData();
    }

    @Override
    public void onDestroy() {
        // Pollers and the timer post to the main thread, so they are disposed before the engine is
        // released and before the activity goes away.
        for (VolumeMeter meter : volumeMeters.values()) {
            meter.stopPolling();
        }

        if (speakingTimer != null) {
            speakingTimer.cancel();
        }

        if (getEngine() != null) {
            getEngine().release();
        }

        super.onDestroy();
    }

    public void loadInterviewData() {
        // The progress dialog stays up across both requests and the layout pass; initViews is what
        // dismisses it.
        getDialogManager().showProgress(this, "");
        InterviewApi api = InterviewApiFactory.create();
        // Two chained requests: the jam by episodeId, then its questions by the jam id, so the
        // question request only starts after a successful first response.
        api.getInterviewJam(episodeId).flatMap(rsp -> {
            if (rsp.getCode() == 1) {
                roomInfo = rsp.getData();
                return api.getInterviewQuestion(roomInfo.interviewJam.id);
            } else {
                // Any code other than 1 becomes an error, which reaches onFailed below instead of
                // onSuccess.
                throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
            }
        })
        .subscribe(new ApiObserverNew<BaseRsp<InterviewQuestion>>() {
            @Override
            public void onFailed(Throwable e) {
                // Either request failing, or a non-1 code, shows a toast and closes the activity;
                // there is no retry.
                super.onFailed(e);
                ToastUtils.showShort(R.string.load_data_fail);
                BaseActivity.this.finish();
            }

            @Override
            public void onSuccess(BaseRsp<InterviewQuestion> rsp) {
                // Both results are in hand here, so the title and layout use roomInfo and the
                // jam's three-student flag.
                interviewQuestion = rsp.getData();
                setTitleText(roomInfo.interviewJam.title);
                applyStudentLayout(roomInfo.interviewJam.isThreeStudentMode(),
                        (r) -> onLayoutReady());
            }
        });
    }

    /**
     * Called once the student area has been sized on the laid-out root view; the subclass
     * continues setup from here.
     */
    public abstract void onLayoutReady();

    public abstract void setTitleText(String title);

    public void initViews() {
        // Calling this before the room data has loaded does nothing.
        if (roomInfo == null) {
            return;
        }

        setupTeacherViews();
        // Each of the four fake teacher views gets the video at its index; when the room lists
        // fewer videos, the rest get an empty path.
        for (int i = 0; i < fakeTeacherViews.size(); i ++) {
            String videoPath = "";
            if (i < roomInfo.fakeTeacherVideos.size()) {
                videoPath = roomInfo.fakeTeacherVideos.get(i);
            }
            fakeTeacherViews.get(i).loadVideo(videoPath);
        }

        setupStudentViews();

        // question
        questionController = new QuestionController(questionContainer);
        questionBtn.setOnClickListener(v -> {
            if (interviewQuestion != null) {
                questionController.showQuestions(interviewQuestion.questions);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Questions start disabled and are enabled only by a type-1 room event with action 1.
        setQuestionEnabled(false);

        // message
        messageController = new MessageController(this, getEngine(),
                messageContainer, messageInputContainer,
                topMessageView,
                messageBtn, messageRedDotView);
        // Wires chat to the engine and the message views; it needs getEngine() to be non-null at
        // this point.
        messageController.start();

        // Closes the progress dialog opened in loadInterviewData, ending the loading phase.
        getDialogManager().dismissProgress();
    }

    public abstract BaseEngine getEngine();

    /**
     * The main teacher reuses the student video view type, so teacher frames and volume use the
     * same render and volume calls as students.
     */
    public final void addMainTeacherView() {
        teacherVideo = new StudentVideoView(this);
        // Width 0 plus the weight of 1 set below gives this view an equal share of the row,
        // matching the four fake teacher views.
        ViewHelper.addViewWithSize(teacherVideoArea, teacherVideo, 0, -1);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) teacherVideo.getLayoutParams();
        lp.weight = 1;
        teacherVideo.setNumber("主考官");

        View volume = teacherVideo.findViewById(R.id.student_volume);
        // Puts the volume indicator 2 dp from the left and bottom edges inside the teacher tile.
        ViewHelper.setMargins(volume,
                DisplayUtils.dp2px(2),
                0, 0,
                DisplayUtils.dp2px(2));
    }

    /**
     * Each fake view takes an equal-weight column, labelled with the given number, and is recorded
     * for video loading in initViews.
     */
    public final void addFakeTeacher(int number) {
        FakeTeacherView fakeTeacherView = new FakeTeacherView(this);

        fakeTeacherView.setNumber(number);
        ViewHelper.addViewWithSize(teacherVideoArea, fakeTeacherView, 0, -1);

        LinearLayout.LayoutParams fakeLp = (LinearLayout.LayoutParams) fakeTeacherView.getLayoutParams();
        fakeLp.weight = 1;

        fakeTeacherViews.add(fakeTeacherView);
    }

    public final void setupTeacherViews() {
        // A row that already has children is left as is, so repeat calls do not duplicate the five
        // columns.
        if (teacherVideoArea.getChildCount() > 0) {
            return;
        }

        // Fakes 1 and 2, then the main teacher, then fakes 3 and 4, so the main teacher sits in
        // the middle of five equal columns.
        addFakeTeacher(1);
        addFakeTeacher(2);

        addMainTeacherView();

        addFakeTeacher(3);
        addFakeTeacher(4);
    }

    /**
     * Sizes the teacher row and the student area from the root view's measured size, then calls
     * nextStep with true; a null nextStep is skipped.
     */
    public final void applyStudentLayout(boolean threeStudentMode, final Consumer<Boolean> nextStep) {
        // Posting defers the work until rootView has been laid out, so getWidth and getHeight are
        // not still 0.
        rootView.post(() -> {
            // 屏幕的宽度
            int screenWidth = rootView.getWidth();
            int screenHeight = rootView.getHeight();

            // teacher row: five 4:3 videos side by side
            int teacherHeight = (int) (screenWidth / 5 / 1.3333334F);
            ViewHelper.setSize(teacherVideoArea, -1, teacherHeight);

            int volumeHeight = DisplayUtils.dp2px(5);
            // 40 dp plus three 20 dp gaps, 100 dp in all, reserved at the side; at 3 px per dp
            // that is 300 px.
            int sideWidth = DisplayUtils.dp2px(40) + DisplayUtils.dp2px(20) * 3;

            // Example: with a 1000 px high root, a 300 px teacher row and a 5 dp (15 px) volume
            // strip, students get at most 685 px of height.
            int maxHeight = screenHeight - teacherHeight - volumeHeight;
            int maxWidth = screenWidth - sideWidth;

            if (threeStudentMode) {
                // Three students side by side request a 2:1 box as tall as maxHeight, bounded by
                // maxWidth and maxHeight; here the constraints are left as the layout set them.
                VideoSize videoSize = VideoSizeCalculator.calculate((int) (maxHeight * 2.0F), maxHeight, maxWidth, maxHeight);
                ViewHelper.setSize(studentVideoArea, videoSize.getWidth(), videoSize.getHeight());
                if (studentVideoArea.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                }
            } else {
                // One student requests a 4:3 box as tall as maxHeight within the same bounds, then
                // is pinned to the parent's left, right and bottom, which centres it horizontally.
                VideoSize videoSize = VideoSizeCalculator.calculate((int) (maxHeight * 1.3333334F), maxHeight, maxWidth, maxHeight);
                ViewHelper.setSize(studentVideoArea, videoSize.getWidth(), videoSize.getHeight());
                if (studentVideoArea.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) studentVideoArea.getLayoutParams()).leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    ((ConstraintLayout.LayoutParams) studentVideoArea.getLayoutParams()).rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    ((ConstraintLayout.LayoutParams) studentVideoArea.getLayoutParams()).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    studentVideoArea.setLayoutParams(studentVideoArea.getLayoutParams());
                }
            }

            // Runs on the main thread after the sizes are set, which is why onLayoutReady can rely
            // on them.
            if (nextStep != null) {
                nextStep.accept(true);
            }
        });
    }

    /**
     * Needs roomInfo to be loaded; it clears the area's child views and appends the new slot views
     * to studentViews.
     */
    public final void setupStudentViews() {
        studentVideoArea.removeAllViews();

        if (roomInfo.interviewJam.isThreeStudentMode()) {
            ViewHelper.inflateInto(studentVideoArea, R.layout.interview_jams_three_student_video);
            studentViews.add(studentVideoArea.findViewById(R.id.student_0));
            studentViews.add(studentVideoArea.findViewById(R.id.student_1));
            studentViews.add(studentVideoArea.findViewById(R.id.student_2));

            for (int i = 0; i < studentViews.size(); i ++) {
                StudentVideoView studentView = studentViews.get(i);
                studentView.showVideo();

                // Slot i is first labelled with the room index of interviewer i; slots without an
                // interviewer keep the layout's label until refreshSpeakers relabels them.
                InterviewRoomInfo.Interviewer interviewer = roomInfo.getInterviewerByIndex(i);
                if (interviewer != null) {
                    setInterviewerIndex(studentView, interviewer.roomIndex);
                }
            }
        } else {
            StudentVideoView studentVideoView = new StudentVideoView(this);
            ViewHelper.addView(studentVideoArea, studentVideoView);
            studentVideoView.showVideo();

            studentViews.add(studentVideoView);

            // The single slot is always labelled as candidate 01.
            studentVideoView.setNumber("01. 考生");
        }
    }

    public abstract void updateAudioState(RoomInfo room, boolean audioOpen);
    public abstract boolean isMicQueueEnabled();
    public abstract void onClassEnded();

    /**
     * The icon is swapped along with the enabled state, so the button looks disabled whenever it
     * cannot be tapped.
     */
    public void setQuestionEnabled(boolean enabled) {
        questionBtn.setEnabled(enabled);
        questionBtnImage.setImageResource(enabled ? R.drawable.interview_jams_live_question
                : R.drawable.interview_jams_live_question_disable);
    }

    public final void setInterviewerIndex(StudentVideoView studentVideoView, int index) {
        // Pads to two digits: 7 gives "07. 考生" and 12 gives "12. 考生".
        String indexStr = index < 10 ? "0" + index : "" + index;
        String title = String.format("%s. 考生", indexStr);
        studentVideoView.setNumber(title);
    }

    /**
     * Rebuilds the whole speaker display from the engine's current RoomInfo, so calling it
     * repeatedly just redraws the same state.
     */
    public void refreshSpeakers() {
        RoomInfo room = getEngine().getRoomInfo();
        if (room == null) {
            return;
        }
        // Before the class starts nothing is touched and the cover stays visible; onStartClass
        // triggers the first real refresh.
        if (!room.isClassStart()) {
            return;
        }

        // The teacher tile and the speaker slots below choose between hideVideo and showVideo from
        // their opened flag in the same way.
        if (room.isTeacherVideoOpened()) {
            teacherVideo.hideVideo();
        } else {
            teacherVideo.showVideo();
        }

        if (room.isTeacherAudioOpened()) {
            teacherVideo.openVolume();

            // The teacher meter is created once and only restarted on later refreshes, so one
            // poller at most runs for the teacher.
            VolumeMeter volumeMeter = volumeMeters.get("teacher");
            if (volumeMeter == null) {
                volumeMeter = new VolumeMeter(id -> getVolumeLevel(id), teacherVideo.getVolumeView());
                volumeMeters.put("teacher", volumeMeter);
            }
            volumeMeter.startPolling(room.getTeacherId());
        } else {
            teacherVideo.closeVolume();
            VolumeMeter volumeMeter = volumeMeters.get("teacher");
            if (volumeMeter != null) {
                volumeMeter.stopPolling();
            }
        }

        // The current user counts as audio-on only if it appears as a speaker with audio open and
        // audio permission; otherwise false is passed.
        Speaker self = room.getSpeakerByUid(UserSession.get().getUserId());
        updateAudioState(room, self != null && self.isAudioOpen() && self.hasAudioPermission());

        // With the mic queue closed, every slot is reset to video shown, volume off and no time,
        // and the speaking timer stops.
        if (!room.isMicrophoneQueueOpen()) {
            for (StudentVideoView studentVideoView : studentViews) {
                studentVideoView.showVideo();
                studentVideoView.closeVolume();
                studentVideoView.setTimeVisible(false);
            }

            if (speakingTimer != null) {
                speakingTimer.cancel();
            }
        } else {
            // Speakers whose mic id has no slot are dropped; if two share a mic id, the later one
            // in the list keeps the slot.
            Map<Integer, Speaker> speakerMap = new HashMap<>();
            for (Speaker speaker : room.getSpeakingUserList()) {
                if (speaker.getMicId() < studentViews.size()) {
                    speakerMap.put(speaker.getMicId(), speaker);
                }
            }
            // Room indexes already held by seated speakers, used so waiting slots do not reuse
            // their labels.
            List<Integer> takeIndexes = new ArrayList<>();
            for (Speaker speaker : speakerMap.values()) {
                InterviewRoomInfo.Interviewer interviewer = roomInfo.getInterviewerByUid(speaker.getId());
                if (interviewer != null) {
                    takeIndexes.add(interviewer.roomIndex);
                }
            }
            // Free labels 1..slot count in ascending order; with three slots and one speaker
            // holding room index 2 this gives [1, 3].
            List<Integer> waitIndexes = new ArrayList<>();
            for (int i = 1; i <= studentViews.size(); i ++) {
                if (!takeIndexes.contains(i)) {
                    waitIndexes.add(i);
                }
            }

            int waitIndex = 0;
            // Seated slots get their speaker's label, video state and volume; empty slots take the
            // next free label in order, so with [1, 3] slots 1 and 2 read 01 and 03.
            for (int micId = 0; micId < studentViews.size(); micId ++) {
                StudentVideoView studentVideoView = studentViews.get(micId);

                if (speakerMap.containsKey(micId)) {
                    Speaker speaker = speakerMap.get(micId);
                    long uid = speaker.getId();
                    InterviewRoomInfo.Interviewer interviewer = roomInfo.getInterviewerByUid(uid);
                    if (interviewer != null) {
                        setInterviewerIndex(studentVideoView, interviewer.roomIndex);
                    }

                    if (speaker.isVideoOpen()) {
                        studentVideoView.hideVideo();
                    } else {
                        studentVideoView.showVideo();
                    }

                    // Each slot keeps its own meter, which follows whichever speaker now sits in
                    // that slot.
                    String volKey = "studentVideo" + micId;
                    if (speaker.isAudioOpen() && speaker.hasAudioPermission()) {
                        studentVideoView.openVolume();

                        VolumeMeter volumeMeter = volumeMeters.get(volKey);
                        if (volumeMeter == null) {
                            volumeMeter = new VolumeMeter(id -> getVolumeLevel(id), studentVideoView.getVolumeView());
                            volumeMeters.put(volKey, volumeMeter);
                        }
                        volumeMeter.startPolling(uid);
                    } else {
                        studentVideoView.closeVolume();

                        VolumeMeter volumeMeter = volumeMeters.get(volKey);
                        if (volumeMeter != null) {
                            volumeMeter.stopPolling();
                        }
                    }
                } else {
                    studentVideoView.showVideo();
                    // Uses one entry of waitIndexes for each empty slot, in slot order.
                    setInterviewerIndex(studentVideoView, waitIndexes.get(waitIndex));
                    waitIndex += 1;
                    studentVideoView.closeVolume();
                }
            }

            // Only slot 0 is timed, and only while its speaker has audio open and permission; any
            // other state stops the timer and hides the time.
            if (isMicQueueEnabled()) {
                Speaker masterSpeaker = speakerMap.get(0);
                StudentVideoView masterVideoView = studentViews.get(0);
                if (masterSpeaker != null) {
                    if (masterSpeaker.isAudioOpen() && masterSpeaker.hasAudioPermission()) {
                        masterVideoView.setTimeVisible(true);
                        masterVideoView.setTime(0L);

                        if (speakingTimer == null) {
                            speakingTimer = new SpeakingTimer();
                        }
                        // Re-scheduling for the same speaker keeps the count going; a new speaker
                        // in slot 0 starts over.
                        speakingTimer.schedule(masterSpeaker.getId(), (time) -> {
                            if (studentViews.get(0) != null) {
                                studentViews.get(0).setTime(time);
                            }
                        });
                    } else {
                        if (speakingTimer != null) {
                            speakingTimer.cancel();
                        }

                        masterVideoView.setTimeVisible(false);
                    }
                } else {
                    if (speakingTimer != null) {
                        speakingTimer.cancel();
                    }

                    masterVideoView.setTimeVisible(false);
                }
            }
        }

        // Hidden on every refresh that gets past the class-started check, revealing the video
        // layout.
        coverView.setVisibility(View.GONE);
    }

    /**
     * Asks for storage, camera and microphone together and hands the outcome and nextStep to
     * PermissionCallback.
     */
    public void requestPermissions(Consumer<Boolean> nextStep) {
        PermissionRequest request = PermissionRequest.of(this);
        request.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);

        request.request(new PermissionCallback(this, nextStep));
    }

    /**
     * If permission is granted, nextStep runs with true (a null nextStep is skipped). If it is
     * refused, a dialog offering exit or asking again is shown, and nextStep goes to
     * DialogCallback.
     */
    public void handlePermissionResult(Consumer<Boolean> nextStep, boolean granted) {
        if (!granted) {
            // 引导用户手动授权，权限请求失败
            AlertDialog.Factory.create(this, getDialogManager(), "请允许权限申请, 否则程序无法正常运行", "",
                            "退出", "申请权限", false, new DialogCallback(this, nextStep))
                    .show();
        } else {
            if (nextStep != null) {
                nextStep.accept(true);
            }
        }
    }

    public abstract void setBarsVisible(boolean visible);
    public abstract float getVolumeLevel(long id);

    /**
     * Counts whole seconds for one speaker on the main thread, with at most one running
     * subscription at a time.
     */
    public static class SpeakingTimer {
        public long lastUserId;

        public Disposable timerDisposable;

        public boolean isRunning() {
            return timerDisposable != null && !timerDisposable.isDisposed();
        }

        public void schedule(long userId, Consumer<Long> onTimeChanged) {
            // The same user with a live timer is a no-op; after cancel the timer is no longer
            // running, so the same user starts over from zero.
            if (lastUserId == userId && isRunning()) {
                return;
            }

            lastUserId = userId;

            if (timerDisposable != null) {
                timerDisposable.dispose();
            }

            // Emits 0 after the first second, then 1, 2 and so on, posted to the main thread for
            // the view update.
            timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            l -> onTimeChanged.accept(l),
                            t -> t.printStackTrace());
        }

        /**
         * Stops ticking but keeps lastUserId; a later schedule call still restarts because
         * isRunning then returns false.
         */
        public void cancel() {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
        }
    }

    /**
     * Polls one user's audio level and writes it to one volume view; one instance per slot or
     * teacher, reused across refreshes.
     */
    public static class VolumeMeter implements LoggableView {
        public LevelProvider<Long, Float> levelProvider;
        public AudioVolumeView volumeView;

        public Disposable pollDisposable;
        public long userId;

        public VolumeMeter(LevelProvider<Long, Float> levelProvider, AudioVolumeView volumeView) {
            this.levelProvider = levelProvider;
            this.volumeView = volumeView;
        }

        public void startPolling(long userId) {
            logDebug("start");
            // A subscription that is still live is kept; it polls the user id given last, so a
            // different speaker on the slot is followed at once.
            this.userId = userId;
            if (pollDisposable == null || pollDisposable.isDisposed()) {
                // Five reads a second, delivered on the main thread so the view can be updated
                // directly.
                pollDisposable = Observable.interval(200L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(t -> {
                            // Reads this.userId at each tick rather than a captured value, which
                            // is why changing the id in startPolling takes effect without
                            // resubscribing.
                            float level = levelProvider.apply(this.userId).floatValue();
                            volumeView.setVolume(level);
                        }, e -> {
                        });
            }
        }

        /**
         * Stops updates and leaves the view at its last level; a later startPolling subscribes
         * again.
         */
        public void stopPolling() {
            logDebug("stop");
            if (pollDisposable != null) {
                pollDisposable.dispose();
            }
        }
    }
}
