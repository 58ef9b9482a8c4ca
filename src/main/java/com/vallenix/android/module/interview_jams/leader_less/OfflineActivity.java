/*
 * Plays back a finished leaderless group interview from its recorded data. bindViewModel sets up a
 * chain of steps: loading the episode yields its meta, which registers replay storage with the
 * engine. It also yields a ticket, which is opened as media and, on success, loads room info. The
 * room info's question data then triggers onEpisodeLoaded, which sets the title, starts the bottom
 * bar and hides the loading view.
 */
package com.vallenix.android.module.interview_jams.leader_less;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.leader_less.view_model.InterviewRoomInfoViewModel;
import com.vallenix.android.module.interview_jams.leader_less.view_model.OfflineEpisodeViewModel;
import com.vallenix.android.question.common.data.MixQuestionWrapper;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.android.module.video.data.MediaInfo;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.ReplayEngine;

import unnamed.ReplayStorageParams;
import unnamed.RoomViewModel;
import unnamed.LiveStateManager;
import unnamed.JsonUtils;

@Route("/leader_less_group/offline/{episodeId}")
public class OfflineActivity extends BaseActivity {
    /**
     * Replay engine created in initEngine and returned by getEngine; every observer below reaches
     * it through this field.
     */
    public ReplayEngine engine;

    @BindView(R.id.bottom_bar)
    public OfflineBottomBar bottomBar;
    /**
     * Replay length as MediaInfo reports it; stays 0 until the engine's onMediaInfo callback
     * fires, and onEpisodeLoaded passes whatever it holds at that moment to the bottom bar.
     */
    public int duration;
    public OfflineEpisodeViewModel offlineEpisodeViewModel;
    public RoomViewModel roomViewModel;
    public InterviewRoomInfoViewModel interviewRoomInfoViewModel;

    @Override
    public BaseEngine getEngine() {
        return this.engine;
    }

    @Override
    public void initEngine() {
        this.engine = LiveStateManager.getInstance().createReplayEngine(this, FbAppConfig.getInstance().getAppId(), FbAppConfig.getInstance().getAppVersion(), 0, null);
        this.engine.addCallbackListener(new CallbackListener() {

            // Remembers the replay length for the bottom bar.
            @Override
            public void onMediaInfo(MediaInfo mediaInfo) {
                OfflineActivity.this.duration = mediaInfo.getDuration();
            }
        });
    }

    @Override
    public void bindViewModel() {
        super.bindViewModel();
        getActivity();

        // Params serve as the ViewModelProvider factory, passing this page's episode and business
        // identifiers into the view model.
        OfflineEpisodeViewModel.Params params = new OfflineEpisodeViewModel.Params(this.episodeId, this.kePrefix, this.bizId, this.bizType);
        this.offlineEpisodeViewModel = new ViewModelProvider(this, params).get(OfflineEpisodeViewModel.class);
        LiveData<EpisodeMeta> episodeMeta = this.offlineEpisodeViewModel.getEpisodeMeta();
        getActivity();
        // When meta arrives, replay storage is registered with the episode's replay data version,
        // so the episode LiveData must already hold a value at this point.
        episodeMeta.observe(this, meta -> OfflineActivity.this.engine.registerStorageCallback(new ReplayStorageParams(OfflineActivity.this.kePrefix, OfflineActivity.this.bizId, OfflineActivity.this.episodeId, OfflineActivity.this.offlineEpisodeViewModel.getEpisode().getValue().getReplayDataVersion(), OfflineActivity.this.bizType, OfflineActivity.this.bizId, meta)));
        LiveData<Ticket> ticketData = this.offlineEpisodeViewModel.getTicket();
        getActivity();
        ticketData.observe(this, (Observer<? super Ticket>) (ticket) -> {
            if (ticket != null) {
                // The ticket is handed to the engine as JSON; a negative result means the media
                // did not open, so an error dialog shows instead of room info being loaded.
                if (OfflineActivity.this.engine.openMedia(JsonUtils.toJson(ticket)) < 0)
                    OfflineActivity.this.showErrorDialog("进入房间失败", true);
                else
                    OfflineActivity.this.interviewRoomInfoViewModel.loadRoomInfo();
            }
        });
        getActivity();

        InterviewRoomInfoViewModel.Params params1 = new InterviewRoomInfoViewModel.Params(this.episodeId);
        this.interviewRoomInfoViewModel = new ViewModelProvider(this, params1).get(InterviewRoomInfoViewModel.class);
        LiveData<MixQuestionWrapper> questionData = this.interviewRoomInfoViewModel.getQuestionWrapper();
        getActivity();
        // Arrival of question data is the last step of the load chain and finishes setup in
        // onEpisodeLoaded; the value itself is ignored.
        questionData.observe(this, (Observer<? super MixQuestionWrapper>) mixQuestionWrapper -> onEpisodeLoaded());
        getActivity();

        this.roomViewModel = new ViewModelProvider(this).get(RoomViewModel.class);
        // Loading starts only after all observers and view models exist, because the ticket
        // observer above calls interviewRoomInfoViewModel, which is assigned after that observer
        // is registered.
        this.offlineEpisodeViewModel.loadEpisode();
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTopBarVisible(boolean visible) {
        super.setTopBarVisible(visible);
        // The bottom bar shows and hides together with the top bar; GONE also removes it from the
        // layout.
        this.bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        this.chatView.bindEngine(getEngine(), null);
    }

    public void onEpisodeLoaded() {
        this.topBarTitle.setText(this.offlineEpisodeViewModel.getEpisode().getValue().getTitle());
        getActivity();
        // Bottom bar values are forwarded into the room view model's bottom bar event LiveData for
        // other observers.
        this.bottomBar.bind(this, this.engine, this.duration, value -> this.roomViewModel.getBottomBarEvent().setValue(value));
        this.bottomBar.start();
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.leader_less_offline_activity;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open chat view first and tells the entry button; only otherwise does it
        // leave the page.
        if (this.chatView.getVisibility() == View.VISIBLE) {
            this.chatView.setVisibility(View.GONE);
            this.chatEntryButton.onChatViewHidden();
        } else {
            super.onBackPressed();
        }
    }

    // Tells the user the interview has ended and closes the page on confirm.
    @Override
    public void initContent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setDialogManager(getDialogManager());
        builder.setMessage("面试已结束");
        builder.setPositiveButton(R.string.ok);
        builder.setNegativeButton("");
        builder.setCancelable(false);
        builder.setListener(new AlertDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                OfflineActivity.this.finish();
            }
        });
        builder.build().show();
    }
}
