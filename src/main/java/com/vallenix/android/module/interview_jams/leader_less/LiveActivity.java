/*
 * Runs the live room screen of a leaderless group interview. initEngine builds the live engine,
 * and bindViewModel loads the episode. When a ticket arrives, the activity enters the room and
 * then loads the room info. Each room info update drives the mic button, the cover, and a ticking
 * elapsed-time label that reads the latest stored room info. Chat input goes through the engine.
 * Moving between background and foreground turns video capture off and on. Back presses and the
 * end-of-interview dialog decide when the screen finishes.
 */
package com.vallenix.android.module.interview_jams.leader_less;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.interview.data.InterviewRoomInfo;
import com.vallenix.android.module.interview_jams.leader_less.view_model.InterviewRoomInfoViewModel;
import com.vallenix.android.module.interview_jams.leader_less.view_model.LiveEpisodeViewModel;
import com.vallenix.android.module.video.play.page.common.input.InputComponent;
import com.vallenix.android.question.common.data.MixQuestionWrapper;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.InterviewEnterHelper;
import unnamed.LiveStateManager;
import unnamed.JsonUtils;
import unnamed.CollectionUtils;
import unnamed.ConfigProvider;
import com.vallenix.android.module.interview_jams.leader_less.api.LeaderLessApis;
import unnamed.ChatMessageBuilder;
import androidx.lifecycle.Observer;
import unnamed.ActivityMonitor;
import androidx.lifecycle.ViewModelProvider;
import unnamed.UserSession;
import unnamed.TimeFormatter;
import unnamed.TickTimer;
import unnamed.AppStatus;

@Route("/leader_less_group/live/{episodeId}")
public class LiveActivity extends BaseActivity {

    @BindView
    public ViewGroup rootContainer;

    @BindView
    public ImageView mineMicBtn;

    @BindView
    public Group coverGroup;

    @BindView
    public TextView startTimeView;

    @BindView
    public LinearLayout inputContainer;


    /**
     * The ticket observer in bindViewModel calls roomInfoViewModel, so both view models must exist
     * before a ticket can arrive.
     */
    public LiveEpisodeViewModel episodeViewModel;
    public InterviewRoomInfoViewModel roomInfoViewModel;

    public LiveEngine liveEngine;

    public TickTimer countDownTimer;

    /**
     * Stored on each room update so the single timer always formats against the newest start time.
     */
    private RoomInfo currentRoomInfo;

    /**
     * True only until the first room update finishes, so the engine audio setup in
     * onRoomInfoChanged runs once.
     */
    public boolean firstEnter = true;

    /**
     * Tracks whether video capture is on, so background and foreground events each act only once
     * per change.
     */
    public boolean videoCaptureOn = true;

    public AppStatus.Listener appStatusListener;

    @Override
    public BaseEngine getEngine() {
        return liveEngine;
    }

    @Override
    public void initEngine() {
        // The third argument is passed as 0, and the whole runtime config goes to the engine
        // serialized as JSON.
        liveEngine = LiveStateManager.getInstance().createLiveEngine(
                this, FbAppConfig.getInstance().getAppId(), FbAppConfig.getInstance().getAppVersion(), 0,
                JsonUtils.toJson(ConfigProvider.getConfig())
        );
        liveEngine.addCallbackListener(new CallbackListener() {

            @Override
            public void onStartClass(long startTime) {
                // mute own mic when the class starts
                liveEngine.muteRemoteMic(UserSession.getInstance().getUserId());
            }

            @Override
            public void onUploadAudioStatsInfo(String json) {
                // The engine's audio statistics JSON is sent as-is as the request body for this
                // episode.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
                // Both the success and error handlers are empty, so a failed upload is dropped
                // silently and never retried.
                LeaderLessApis.create().uploadAudioStatistic(episodeId, body).subscribe(response -> {}, throwable -> {});
            }
        });
    }

    @Override
    public void bindViewModel() {
        super.bindViewModel();
        getActivity();

        episodeViewModel = (new ViewModelProvider(this, new LiveEpisodeViewModel.Params(episodeId, kePrefix, bizId, bizType))).get(LiveEpisodeViewModel.class);
        getActivity();
        episodeViewModel.getTicket().observe(this, new Observer<Ticket>() {
            @Override
            public void onChanged(Ticket ticket) {

                // A null ticket is ignored. A negative result from enterRoom means the room could
                // not be entered, and room info is only loaded after a successful enter.
                if (ticket != null) {
                    if (liveEngine.enterRoom(JsonUtils.toJson(ticket)) < 0) {
                        showErrorDialog(
                                "进入房间失败", true
                        );
                    } else {
                        roomInfoViewModel.loadRoomInfo();
                    }
                }

            }
        });

        getActivity();
        roomInfoViewModel = (new ViewModelProvider(this, new InterviewRoomInfoViewModel.Params(episodeId))).get(InterviewRoomInfoViewModel.class);
        getActivity();
        // The question value itself is unused. Its arrival is the signal to show the title and
        // hide the loading view.
        roomInfoViewModel.getQuestion().observe(this, new Observer<MixQuestionWrapper>() {
            @Override
            public void onChanged(MixQuestionWrapper episode) {
                showEpisodeTitle();
            }
        });
        // Called last, after both view models and their observers are registered. The loading view
        // stays up until showEpisodeTitle hides it.
        episodeViewModel.loadEpisode();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRoomInfoChanged(RoomInfo roomInfo) {
        super.onRoomInfoChanged(roomInfo);
        if (roomInfo == null) {
            return;
        }

        // On the first update only: mute the local mic. If the room has a teacher id above 0,
        // limit audio stats to that one uid, then start collecting audio stats.
        if (firstEnter) {
            liveEngine.muteLocalMic();
            if (roomInfo.getTeacherId() > 0) {
                int[] uids = new int[1];
                uids[0] = roomInfo.getTeacherId();
                liveEngine.filterAudioStats(uids);
            }
            liveEngine.startColtAudioStats();
        }

        currentRoomInfo = roomInfo;
        // Created only once. Later updates just replace currentRoomInfo, which the next tick
        // reads.
        if (countDownTimer == null) {
            // refreshes the elapsed time every second
            countDownTimer = new TickTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long tick) {
                    refreshElapsedTime(currentRoomInfo.getStartTime());
                }

                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();
        }

        // The cover shows until the class has started.
        coverGroup.setVisibility(roomInfo.isClassStart() ? View.GONE : View.VISIBLE);

        // Called on every update because the user's speaker entry and audio state can change
        // between updates.
        updateMineMicButton(roomInfo);

        // Cleared at the end, so the first-entry block above runs on exactly one non-null update.
        firstEnter = false;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        InputComponent inputComponent  = new InputComponent(this, getWindow(), inputContainer);
        // The chat view gets the engine and a callback that opens the text input when the user
        // asks to type.
        chatView.init(getEngine(), new Runnable() {
            @Override
            public void run() {
                inputComponent.showInput(140, msg -> {
                    // An empty message shows a toast asking for content and is not sent.
                    if (CollectionUtils.isEmpty(msg)) {
                        ToastUtils.showShort("请输入内容");
                        return;
                    }
                    liveEngine.sendChatMessage(ChatMessageBuilder.build(msg));
                });
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.leader_less_live_activity;
    }

    /**
     * Runs on each question update and hides the loading view shown in bindViewModel.
     */
    public void showEpisodeTitle() {
        topBarTitle.setText(episodeViewModel.getEpisode().getValue().getTitle());
        loadingView.setVisibility(View.GONE);
    }

    public final void updateMineMicButton(RoomInfo roomInfo) {
        // Looks up the current user among the room's speakers. Being absent means the user may not
        // speak, so the button is disabled and its click listener removed.
        Speaker speaker = roomInfo.getSpeakerByUid(UserSession.getInstance().getUserId());
        if (speaker == null) {
            mineMicBtn.setEnabled(false);
            mineMicBtn.setImageResource(R.drawable.interview_jams_live_mine_mic_forbidden);
            mineMicBtn.setOnClickListener(null);
        } else {
            mineMicBtn.setEnabled(true);
            // The icon shows the action a tap will take. An open mic shows the close icon and a
            // tap mutes, while a closed mic shows the open icon and a tap unmutes. Each tap is
            // also reported to the analytics click tracker.
            if (speaker.isAudioOpen()) {
                mineMicBtn.setImageResource(R.drawable.interview_jams_live_mine_mic_close);
                mineMicBtn.setOnClickListener((view) -> {
                    liveEngine.muteRemoteMic(UserSession.getInstance().getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                mineMicBtn.setImageResource(R.drawable.interview_jams_live_mine_mic_open);
                mineMicBtn.setOnClickListener((view) -> {
                    liveEngine.unMuteRemoteMic(UserSession.getInstance().getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }
    }

    /**
     * Both values are subtracted as epoch milliseconds. For example, a start of 1,000,000 and a
     * now of 1,065,000 give 65,000 ms to format.
     */
    public final void refreshElapsedTime(long startTime){
        long now = System.currentTimeMillis();
        startTimeView.setText(TimeFormatter.formatElapsed(now - startTime));
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open chat panel and shows the chat entry button again. Only
        // when chat is hidden does it ask for confirmation to leave.
        if (chatView.getVisibility() == View.VISIBLE) {
            chatView.setVisibility(View.GONE);
            chatEntryButton.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setDialogManager(getDialogManager())
                    .setMessage("确定要退出考场么")
                    .setPositiveButton("点错了")
                    .setNegativeButton("确定")
                    .setCancelable(true)
                    .setListener(new AlertDialog.Listener() {
                        @Override
                        public void onNegativeClick() {
                            finish();
                        }
                    }).create().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Video capture is closed in the background and reopened in the foreground. The flag keeps
        // each call from repeating. The null check covers events that arrive before the engine
        // exists. The listener is taken off in onDestroy.
        appStatusListener = new AppStatus.Listener() {

            @Override
            public void onForeground(Activity activity) {
                if (liveEngine != null && !videoCaptureOn) {
                    liveEngine.openVideoCapture(true);
                    videoCaptureOn = true;
                }
            }

            @Override
            public void onBackground(Activity activity) {
                if (liveEngine != null && videoCaptureOn) {
                    liveEngine.closeVideoCapture(true);
                    videoCaptureOn = false;
                }
            }
        };
        // Registered here and removed in onDestroy, so background events stop reaching this
        // activity once it is destroyed.
        ActivityMonitor.addListener(appStatusListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityMonitor.removeListener(appStatusListener);
        if (countDownTimer != null) {
            // Cancelling stops the ticks, which would otherwise keep writing to startTimeView
            // after destroy.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void initContent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog says the interview has ended and cannot be cancelled, so the user must press
        // OK. The empty negative label leaves OK as the only action.
        builder.setDialogManager(getDialogManager())
                .setMessage("面试已结束")
                .setPositiveButton(com.vallenix.android.module.video.R.string.ok)
                .setNegativeButton("")
                .setCancelable(false)
                .setListener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        // If room info is loaded and the current user is one of the interviewers,
                        // this calls the enter helper with that interviewer's jam id and the
                        // interview jam id.
                        InterviewRoomInfo roomInfo = roomInfoViewModel.getRoomInfo().getValue();
                        if (roomInfo != null) {
                            InterviewRoomInfo.Interviewer interviewer = roomInfo.getInterviewerByUid(UserSession.getInstance().getUserId());
                            if (interviewer != null) {
                                InterviewEnterHelper.enter(getActivity(), tiCourse, interviewer.userJamId, roomInfo.interviewJam.id, LiveActivity.this.fromJingpinban);
                            }
                        }
                        // Finishes whether or not the helper was called.
                        finish();
                    }
                });
        builder.create().show();
    }
}
