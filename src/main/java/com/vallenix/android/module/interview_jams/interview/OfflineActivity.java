package com.vallenix.android.module.interview_jams.interview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.ReplayEngine;
import com.vallenix.truman.data.Ticket;

import unnamed.JsonUtils;
import unnamed.LiveStateManager;
import unnamed.VideoApi;

/**
 * The replay of a mock interview (written from its route and its base): the same room as the live
 * one, opened as a replay with the user's ticket; nobody speaks, so the microphone stays off.
 */
@Route("/interview/mock/offline/{episodeId}")
public class OfflineActivity extends BaseActivity {

    @BindView
    public TextView titleView;
    @BindView
    public View backView;

    public ReplayEngine replayEngine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        replayEngine = LiveStateManager.getInstance().createReplayEngine(this,
                FbAppConfig.getInstance().getAppId(), FbAppConfig.getInstance().getAppVersion(), 0, null);
        super.onCreate(savedInstanceState);
        backView.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public BaseEngine getEngine() {
        return replayEngine;
    }

    @Override
    public void onLayoutReady() {
        initViews();
        VideoApi.loadTicket(kePrefix, episodeId, bizId, bizType).subscribe(new ApiObserverNew<BaseRsp<Ticket>>() {
            @Override
            public void onSuccess(BaseRsp<Ticket> rsp) {
                if (replayEngine.isRelease()) {
                    return;
                }
                if (rsp.getData() == null || replayEngine.openMedia(JsonUtils.toJson(rsp.getData())) < 0) {
                    ToastUtils.showShort("进入房间失败");
                    finish();
                    return;
                }
                replayEngine.play();
            }
        });
    }

    @Override
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void updateAudioState(RoomInfo room, boolean audioOpen) {
        mineMicBtn.setEnabled(false);
        mineMicBtn.setImageResource(R.drawable.interview_jams_live_mine_mic_forbidden);
    }

    @Override
    public boolean isMicQueueEnabled() {
        return false;
    }

    @Override
    public void onClassEnded() {
    }

    @Override
    public void setBarsVisible(boolean visible) {
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public float getVolumeLevel(long id) {
        return 0f;
    }
}
