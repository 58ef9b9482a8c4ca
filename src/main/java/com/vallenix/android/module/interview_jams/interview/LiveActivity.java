package com.vallenix.android.module.interview_jams.interview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.interview.data.InterviewRoomInfo;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.LiveEngine;
import com.vallenix.truman.data.Ticket;

import unnamed.InterviewEnterHelper;
import unnamed.JsonUtils;
import unnamed.LiveStateManager;
import unnamed.UserSession;
import unnamed.VideoApi;

/**
 * The live mock-interview room (written from its route and its base): the engine is made before the
 * base sets up, the room is entered with the user's ticket once the views stand, and when the
 * interview ends the user goes on to what follows their interview (its report).
 */
@Route("/interview/mock/live/{episodeId}")
public class LiveActivity extends BaseActivity {

    @BindView
    public TextView titleView;
    @BindView
    public View backView;

    public LiveEngine liveEngine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base registers its listener on the engine while it creates the screen.
        liveEngine = LiveStateManager.getInstance().createLiveEngine(this,
                FbAppConfig.getInstance().getAppId(), FbAppConfig.getInstance().getAppVersion(), 0, null);
        super.onCreate(savedInstanceState);
        backView.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public BaseEngine getEngine() {
        return liveEngine;
    }

    @Override
    public void onLayoutReady() {
        requestPermissions(granted -> {
            initViews();
            enterRoom();
        });
    }

    public void enterRoom() {
        VideoApi.loadTicket(kePrefix, episodeId, bizId, bizType).subscribe(new ApiObserverNew<BaseRsp<Ticket>>() {
            @Override
            public void onSuccess(BaseRsp<Ticket> rsp) {
                if (liveEngine.isRelease()) {
                    return;
                }
                if (rsp.getData() == null || liveEngine.enterRoom(JsonUtils.toJson(rsp.getData())) < 0) {
                    ToastUtils.showShort("进入房间失败");
                    finish();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
                finish();
            }
        });
    }

    @Override
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void updateAudioState(RoomInfo room, boolean audioOpen) {
        boolean speaker = room.getSpeakerByUid(UserSession.get().getUserId()) != null;
        mineMicBtn.setEnabled(speaker);
        mineMicBtn.setImageResource(!speaker ? R.drawable.interview_jams_live_mine_mic_forbidden
                : audioOpen ? R.drawable.interview_jams_live_mine_mic_open : R.drawable.interview_jams_live_mine_mic_close);
    }

    @Override
    public boolean isMicQueueEnabled() {
        return true;
    }

    @Override
    public void onClassEnded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setDialogManager(getDialogManager())
                .setMessage("面试已结束")
                .setPositiveButton("确定")
                .setNegativeButton("")
                .setCancelable(false)
                .setListener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        InterviewRoomInfo.Interviewer interviewer = roomInfo == null ? null
                                : roomInfo.getInterviewerByUid(UserSession.get().getUserId());
                        if (interviewer != null) {
                            InterviewEnterHelper.enter(LiveActivity.this, tiCourse, interviewer.userJamId,
                                    roomInfo.interviewJam.id, fromJingpinban);
                        }
                        finish();
                    }
                });
        builder.create().show();
    }

    @Override
    public void setBarsVisible(boolean visible) {
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The level (0..1) of the user's own microphone; the engine tells no one else's. */
    @Override
    public float getVolumeLevel(long id) {
        if (id != UserSession.get().getUserId() || liveEngine.isRelease()) {
            return 0f;
        }
        return liveEngine.getSpeechInputLevel() / 8f;
    }
}
