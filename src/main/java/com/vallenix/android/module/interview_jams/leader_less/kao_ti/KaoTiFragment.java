/*
 * Shows a room screen with three video tiles (teacher, current large-screen speaker and the
 * signed-in user), a running speaking clock, and a row of numbered buttons that page through a
 * question set. initViewModels, called from onActivityCreated, subscribes to activity-scoped view
 * models. Room updates rebuild the speakers list, which updateLargeScreen then searches to pick
 * the big tile. Two repeating timers share the fragment's fields: one advances lapsedTime each
 * second, the other polls mic volumes every 200 ms, while an engine callback routes each video
 * frame to the tile whose speaker id matches. onDestroy cancels both timers and detaches that
 * callback.
 */
package com.vallenix.android.module.interview_jams.leader_less.kao_ti;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.leader_less.view.SpeakerVideoView;
import com.vallenix.android.module.interview_jams.leader_less.view_model.InterviewRoomInfoViewModel;
import com.vallenix.android.question.common.data.MixQuestionWrapper;
import com.vallenix.android.truman.common.data.LargeScreenInfo;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import unnamed.VideoYuv;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CountDownTimer;
import unnamed.DimenConverter;
import unnamed.CollectionUtils;
import unnamed.QuestionPagerAdapter;
import unnamed.RoomViewModel;
import unnamed.SpeakerVolumeUtils;
import unnamed.TimeFormatter;
import unnamed.UserSession;
import unnamed.VideoStateViewModel;
import androidx.lifecycle.ViewModelProvider;

public class KaoTiFragment extends FbFragment {
    @BindView
    public ImageView speakTimeIcon;

    @BindView
    public TextView speakTimeTip;//文字显示“正在发言"字样

    @BindView
    public TextView speakTime;// 计时

    @BindView
    public SpeakerVideoView bigSpeakerVideoView;

    @BindView
    public SpeakerVideoView teacherSpeakerVideoView;

    @BindView
    public SpeakerVideoView mineSpeakerVideoView;
    @BindView
    public RadioGroup questionIndexSwitcher;

    @BindView
    public ViewPager2 viewPager;

    /**
     * Participants other than the teacher, with at most one entry per id, rebuilt by
     * updateRoomInfo; updateLargeScreen picks bigSpeaker only from this list.
     */
    public List<Speaker> speakers = new ArrayList<>();

    /**
     * Compared against frame user ids and checked for being above zero before the teacher volume
     * is polled.
     */
    public int teacherId;
    public Speaker teacherSpeaker;
    public Speaker bigSpeaker;
    public Speaker mineSpeaker;
    /**
     * Elapsed speaking time in milliseconds, seeded by updateLargeScreen and advanced by 1000 on
     * each tick of speakTimer.
     */
    public long lapsedTime;
    public CountDownTimer speakTimer;
    public CountDownTimer volumeTimer;
    /**
     * Kept so onDestroy removes engineListener from the same engine it was added to.
     */
    public BaseEngine roomEngine;
    public CallbackListener engineListener;

    /**
     * Linear scan by id; a null or empty list yields false. updateRoomInfo relies on it to drop
     * duplicate ids.
     */
    public final boolean containsSpeaker(List<Speaker> speakers, int userId) {
        if (CollectionUtils.isEmpty(speakers)) {
            return false;
        }
        for (Speaker speaker : speakers) {
            if (speaker.getId() == userId) {
                return true;
            }
        }
        return false;
    }

    public final void initViewModels() {
        RoomViewModel roomViewModel = new ViewModelProvider(getActivity()).get(RoomViewModel.class);
        roomViewModel.getRoomInfoLiveData().observe(getViewLifecycleOwner(), this::updateRoomInfo);
        // The current value is also pushed by hand; updateRoomInfo clears and rebuilds its state,
        // so running it twice with the same value leaves the same result.
        if (roomViewModel.getRoomInfoLiveData().getValue() != null) {
            updateRoomInfo(roomViewModel.getRoomInfoLiveData().getValue());
        }
        roomViewModel.getLargeScreenLiveData().observe(getViewLifecycleOwner(), this::updateLargeScreen);

        InterviewRoomInfoViewModel interviewRoomInfoViewModel = new ViewModelProvider(getActivity()).get(InterviewRoomInfoViewModel.class);
        interviewRoomInfoViewModel.getQuestionLiveData().observe(getViewLifecycleOwner(), this::updateQuestionIndexes);
        if (interviewRoomInfoViewModel.getQuestionLiveData().getValue() != null) {
            updateQuestionIndexes(interviewRoomInfoViewModel.getQuestionLiveData().getValue());
        }

        VideoStateViewModel videoStateViewModel = new ViewModelProvider(getActivity()).get(VideoStateViewModel.class);
        // A true value resumes all three tiles and a false value pauses them.
        videoStateViewModel.getVideoStateLiveData().observe(getViewLifecycleOwner(), isBusy -> {
            if (isBusy) {
                teacherSpeakerVideoView.resumeVideo();
                bigSpeakerVideoView.resumeVideo();
                mineSpeakerVideoView.resumeVideo();
            } else {
                teacherSpeakerVideoView.pauseVideo();
                bigSpeakerVideoView.pauseVideo();
                mineSpeakerVideoView.pauseVideo();
            }
        });


        engineListener = new CallbackListener() {

            @Override
            public void onVideoYUV(int type, int userId, VideoYuv.Frame frame) {
                // Teacher frames reach the teacher tile only while that speaker's video is open.
                // Any other frame can reach both the user's own tile and the big tile when the
                // signed-in user is also the large-screen speaker.
                if (userId == teacherId && teacherSpeaker != null && teacherSpeaker.isVideoOpen()) {
                    teacherSpeakerVideoView.renderFrame(frame);
                } else {
                    if (userId == UserSession.getInstance().getUserId()) {
                        mineSpeakerVideoView.renderFrame(frame);
                    }
                    if (bigSpeaker != null && userId == bigSpeaker.getId()) {
                        bigSpeakerVideoView.renderFrame(frame);
                    }
                }
            }
        };
        // Stored in a field because onDestroy needs the same engine instance to remove the
        // listener.
        roomEngine = roomViewModel.getRoomEngine();
        roomEngine.addCallbackListener(engineListener);

        // Created once per fragment instance; it ticks every 200 ms and re-reads the engine from
        // the view model on each tick.
        if (volumeTimer == null) {
            volumeTimer = new CountDownTimer(Integer.MAX_VALUE, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (teacherId > 0) {
                        // the examiner always speaks on mic 20
                        float volume = SpeakerVolumeUtils.getVolume(roomViewModel.getRoomEngine(),
                                20, false);
                        teacherSpeakerVideoView.setVolume(volume);
                    }
                    if (bigSpeaker != null) {
                        // The last flag is true exactly when the big-screen speaker is the
                        // signed-in user, matching the constant true passed for mineSpeaker below.
                        float volume = SpeakerVolumeUtils.getVolume(roomViewModel.getRoomEngine(),
                                bigSpeaker.getMicId(), bigSpeaker.getId() == UserSession.getInstance().getUserId());
                        bigSpeakerVideoView.setVolume(volume);
                    }

                    if (mineSpeaker != null) {
                        float volume = SpeakerVolumeUtils.getVolume(roomViewModel.getRoomEngine(),
                                mineSpeaker.getMicId(), true);
                        mineSpeakerVideoView.setVolume(volume);
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            volumeTimer.start();
        }
    }

    public final void updateLargeScreen(LargeScreenInfo largeScreen) {
        // No one is on the large screen (null info, or a user id of zero or below): clear the big
        // tile, hide the clock and drop speakTimer so the next speaker starts a fresh one.
        if (largeScreen == null || largeScreen.getUserId() <= 0) {
            bigSpeaker = null;
            bigSpeakerVideoView.unbindSpeaker(null);
            speakTimeIcon.setVisibility(View.GONE);
            speakTimeTip.setText("暂无发言");
            speakTime.setVisibility(View.GONE);
            if (speakTimer != null) {
                speakTimer.cancel();
                speakTimer = null;
            }
            return;
        }
        // bigSpeaker and the big tile change only when a matching id is found in speakers.
        for (Speaker speaker : speakers) {
            if (speaker.getId() == largeScreen.getUserId()) {
                bigSpeaker = speaker;
                bigSpeakerVideoView.bindSpeaker(speaker, SpeakerVolumeUtils.getSpeakerName(speaker));
                break;
            }
        }
        speakTimeIcon.setVisibility(View.VISIBLE);
        speakTimeTip.setText("正在发言:");
        speakTime.setVisibility(View.VISIBLE);
        // Both parts are combined in milliseconds: for example, getLapsedTime 2500 and
        // getTotalDuration 30 give 2500 + 30 * 1000 = 32500. The 1000L keeps the product in long
        // arithmetic.
        lapsedTime = largeScreen.getLapsedTime() + largeScreen.getTotalDuration() * 1000L;

        // Only the first non-empty update starts the timer. Later updates just reset lapsedTime,
        // and the running timer counts on from the new value: 32500 becomes 33500 on the next tick
        // and shows as 33 seconds.
        if (speakTimer == null) {
            speakTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    lapsedTime += 1000;
                    updateSpeakTime(lapsedTime);
                }

                @Override
                public void onFinish() {
                }
            };
            speakTimer.start();
        }

    }

    /**
     * Replaces the teacher data and rebuilds speakers from the speaking list, skipping the
     * teacher's id and any duplicates. It records the signed-in user's entry as mineSpeaker, then
     * rebinds the two fixed tiles.
     */
    public final void updateRoomInfo(RoomInfo roomInfo) {
        teacherId = roomInfo.getTeacherId();
        teacherSpeaker = roomInfo.getTeacherSpeaker();
        speakers.clear();
        if (CollectionUtils.isEmpty(roomInfo.getSpeakingUserList())) {
            mineSpeaker = null;
        } else {
            for (Speaker speaker : roomInfo.getSpeakingUserList()) {
                if (speaker.getId() == roomInfo.getTeacherId()) {
                    continue;
                }
                if (speaker.getId() == UserSession.getInstance().getUserId()) {
                    mineSpeaker = speaker;
                }
                if (!containsSpeaker(speakers, speaker.getId())) {
                    speakers.add(speaker);
                }
            }
        }
        teacherSpeakerVideoView.bindSpeaker(teacherSpeaker, "主考官");
        mineSpeakerVideoView.bindSpeaker(mineSpeaker, SpeakerVolumeUtils.getSpeakerName(mineSpeaker));
    }

    public final void updateQuestionIndexes(MixQuestionWrapper mixQuestionWrapper) {
        if (mixQuestionWrapper == null) {
            return;
        }
        // Buttons are rebuilt from scratch on each update, so the row matches the current question
        // count.
        questionIndexSwitcher.removeAllViews();
        for (int i = 0; i < mixQuestionWrapper.questions.size(); i++) {
            RadioButton questionIndex = new RadioButton(getContext());
            questionIndex.setGravity(Gravity.CENTER);
            questionIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            questionIndex.setText(String.valueOf(i + 1));
            questionIndex.setButtonDrawable(null);
            questionIndex.setTextColor(Color.parseColor("#3C7CFC"));
            questionIndex.setBackgroundResource(R.drawable.leader_less_question_index_switcher_btn);
            questionIndex.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    questionIndex.setTextColor(Color.parseColor("#FFFFFF"));
                    // The page index comes from the button's current position in the group, and
                    // the jump is not animated.
                    int index = questionIndexSwitcher.indexOfChild(questionIndex);
                    viewPager.setCurrentItem(index, false);
                } else {
                    questionIndex.setTextColor(Color.parseColor("#3C7CFC"));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    DimenConverter.toPx(36f),
                    DimenConverter.toPx(36f));
            // Buttons are 36 dp squares; the first sits 12 dp from the edge and the others are
            // spaced 16 dp apart.
            params.leftMargin = i == 0 ? DimenConverter.toPx(12f) : DimenConverter.toPx(16f);
            questionIndex.setLayoutParams(params);
            questionIndexSwitcher.addView(questionIndex);
        }
        QuestionPagerAdapter adapter = new QuestionPagerAdapter();
        adapter.setData(mixQuestionWrapper);
        viewPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only through the numbered buttons.
        viewPager.setUserInputEnabled(false);
    }

    public final int getLayoutId() {
        return R.layout.leader_less_kao_ti_fragment;
    }

    public void updateSpeakTime(long lapsedTime) {
        // Converts milliseconds to whole seconds before formatting, e.g. 33500 becomes 33.
        this.speakTime.setText(TimeFormatter.formatDuration(lapsedTime / 1000));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here so that the activity-scoped view models and the view lifecycle owner are both
        // available.
        initViewModels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are cancelled and nulled so that a later call on this instance builds new ones
        // instead of reusing stopped ones.
        if (speakTimer != null) {
            speakTimer.cancel();
            speakTimer = null;
        }
        if (volumeTimer != null) {
            volumeTimer.cancel();
            volumeTimer = null;
        }
        // The engine is the activity's, so this fragment's frame listener goes with it.
        if (engineListener != null) {
            roomEngine.removeCallbackListener(engineListener);
            engineListener = null;
        }
    }

    @Override
    public View createView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
