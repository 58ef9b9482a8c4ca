package com.vallenix.android.uni.feature.interviewTraining.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.interviewTraining.ActivityUtils;
import com.vallenix.android.uni.feature.interviewTraining.data.MyInterview;

/**
 * The home of the user's interview training ("interview.mine"): enrolling in this week's classes,
 * the live lecture and the replayed lectures.
 */
public class InterviewTrainingCampActivity extends BaseActivity {

    private MyInterview interview;

    @Override
    public int getLayoutId() {
        return R.layout.interview_training_camp_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interview = (MyInterview) getIntent().getSerializableExtra("interview.mine");
        if (interview == null) {
            finish();
            return;
        }
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(interview.getTitle());
        TextView enroll = findViewById(R.id.interview_camp_enroll);
        TextView live = findViewById(R.id.interview_camp_live);
        TextView replay = findViewById(R.id.interview_camp_replay);
        enroll.setOnClickListener(v -> ActivityUtils.toInterviewEnroll(this, interview.getWeeklyInterviewId()));
        live.setOnClickListener(v -> ActivityUtils.toLiveList(this, interview.getLectureId(), interview.isOnlooker()));
        replay.setOnClickListener(v -> ActivityUtils.toReplayLectureList(this));
    }
}
