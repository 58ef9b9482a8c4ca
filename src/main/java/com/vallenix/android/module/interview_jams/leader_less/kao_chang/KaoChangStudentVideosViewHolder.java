/*
 * Shows a page of student video tiles for a list of speakers and keeps it live from three sources:
 * engine frame callbacks, a polling timer for mic volume, and an activity-scoped speaking flag.
 * Calling bind stores the engine and speaker list in fields that the callback and timer read
 * later. Each registration first removes its previous listener, so repeated binds leave one of
 * each. The timer lives until the host activity is destroyed.
 */
package com.vallenix.android.module.interview_jams.leader_less.kao_chang;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.leader_less.view.StudentVideosView;
import com.vallenix.android.module.video.data.Speaker;
import unnamed.VideoYuv;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;

import java.util.List;

import unnamed.CountDownTimer;
import androidx.lifecycle.Observer;
import unnamed.ViewHelper;
import unnamed.SpeakingViewModel;
import unnamed.SpeakerVolumeUtils;
import unnamed.UserSession;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class KaoChangStudentVideosViewHolder extends RecyclerView.ViewHolder {
    public FbActivity activity;
    @BindView(R.id.student_videos)
    public StudentVideosView studentVideosView;
    public BaseEngine engine;
    public List<Speaker> speakers;
    public Observer<Boolean> speakingObserver;
    /**
     * Created once per holder and kept across binds; cleared on activity destroy.
     */
    public CountDownTimer volumeTimer;
    public CallbackListener callbackListener;

    public KaoChangStudentVideosViewHolder(@NonNull ViewGroup parent) {
        super(ViewHelper.inflate(parent, R.layout.leader_less_kao_chang_student_videos_page, false));
        ButterKnife.bind(this, itemView);
        // The parent's context must be an FbActivity, since it serves below as ViewModel owner and
        // lifecycle owner; any other context fails this cast.
        activity = (FbActivity) parent.getContext();
    }

    public void bind(BaseEngine engine, List<Speaker> speakers) {
        this.engine = engine;
        this.speakers = speakers;

        studentVideosView.setSpeakers(speakers);

        // The fields must be set first, because the frame listener and the timer ticks read engine
        // and speakers.
        registerCallback();
        startVolumeTimer();
        observeSpeakingState();
    }

    public final void observeSpeakingState() {
        ViewModelProvider viewModelFactory = new ViewModelProvider(activity);
        SpeakingViewModel speakingViewModel = viewModelFactory.get(SpeakingViewModel.class);
        // Removing the previous observer before replacing it keeps a single speaking observer per
        // holder across rebinds.
        speakingViewModel.getSpeaking().removeObserver(speakingObserver);
        speakingObserver = (isSpeaking) -> {
            if (isSpeaking) {
                studentVideosView.showSpeaking();
            } else {
                studentVideosView.hideSpeaking();
            }
        };
        // Scoped to the activity lifecycle, not to this holder being recycled.
        speakingViewModel.getSpeaking().observe(activity, speakingObserver);
    }

    public final void registerCallback() {
        // Drops the previous bind's listener from the current engine so frames are not rendered
        // twice.
        engine.removeCallbackListener(callbackListener);
        callbackListener = new CallbackListener() {
            @Override
            public void onVideoYUV(int streamId, int userId, VideoYuv.Frame frame) {
                // Frames are routed by user id; the stream id is ignored.
                studentVideosView.renderFrame(userId, frame);
            }
        };
        engine.addCallbackListener(callbackListener);
    }

    public final void startVolumeTimer() {
        // Prevents a second timer on rebind; the running one reads the fields bind just updated.
        if (volumeTimer == null) {
            // Refreshes every speaker's volume level every 200 ms
            volumeTimer = new CountDownTimer(Integer.MAX_VALUE, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    for (Speaker speaker : speakers) {
                        // The last argument tells whether this speaker is the local user, by
                        // matching ids with the session.
                        float volume = SpeakerVolumeUtils.getVolume(engine, speaker.getMicId(),
                                speaker.getId() == UserSession.getInstance().getUserId());
                        studentVideosView.updateVolume(speaker.getId(), volume);
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            volumeTimer.start();
            // Nulling the timer on destroy lets the guard above start a fresh one afterwards.
            activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        if (volumeTimer != null) {
                            volumeTimer.cancel();
                            volumeTimer = null;
                        }
                    }
                }
            });
        }
    }
}
