package com.vallenix.android.module.interview_jams.prepare;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.prepare.data.InterviewEpisodeInfo;
import com.vallenix.android.module.interview_jams.prepare.data.Question;
import com.vallenix.android.module.interview_jams.prepare.data.QuestionsData;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.InterviewApiFactory;
import unnamed.Router;
import unnamed.TimeFormatter;

/**
 * Before a mock interview (written from its route and its data): the interview's episode and start,
 * the hint for the user, the questions when they may be seen before the exam, and the way into the
 * room once the user may enter.
 */
public class InterviewPrepareActivity extends BaseActivity {

    @RequestParam
    public long userJamId;
    @RequestParam
    public String tiCourse = "gwyms";
    @RequestParam
    public boolean fromJingpinban;

    public TextView titleView;
    public TextView timeView;
    public TextView hintView;
    public LinearLayout questionsView;
    public TextView enterView;

    public InterviewEpisodeInfo episodeInfo;

    @Override
    public int getLayoutId() {
        return R.layout.interview_jams_prepare_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.prepare_title);
        timeView = findViewById(R.id.prepare_time);
        hintView = findViewById(R.id.prepare_hint);
        questionsView = findViewById(R.id.prepare_questions);
        enterView = findViewById(R.id.prepare_enter);
        enterView.setOnClickListener(v -> {
            if (episodeInfo != null && episodeInfo.canEnter) {
                Router.getInstance().open(this, String.format("/interview/mock/live/%s?tiCourse=%s&fromJingpinban=%s",
                        episodeInfo.episode.getId(), tiCourse, fromJingpinban));
            }
        });
        findViewById(R.id.prepare_back).setOnClickListener(v -> onBackPressed());
        load();
    }

    public void load() {
        InterviewApiFactory.create().getEpisodeInfo(userJamId).subscribe(new ApiObserverNew<BaseRsp<InterviewEpisodeInfo>>(this) {
            @Override
            public void onSuccess(BaseRsp<InterviewEpisodeInfo> rsp) {
                episodeInfo = rsp.getData();
                titleView.setText(episodeInfo.episode.getTitle());
                timeView.setText(TimeFormatter.formatDateTime(episodeInfo.episode.getStartTime()));
                hintView.setText(episodeInfo.userHint);
                enterView.setEnabled(episodeInfo.canEnter);
            }
        });
        InterviewApiFactory.create().getQuestions(userJamId).subscribe(new ApiObserverNew<BaseRsp<QuestionsData>>(this) {
            @Override
            public void onSuccess(BaseRsp<QuestionsData> rsp) {
                QuestionsData data = rsp.getData();
                questionsView.removeAllViews();
                if (data.isShowBeforeExam() && data.getQuestions() != null) {
                    for (Question question : data.getQuestions()) {
                        TextView line = new TextView(InterviewPrepareActivity.this);
                        line.setText(String.format("%s. %s", question.getNumber(), question.getContent()));
                        questionsView.addView(line);
                    }
                }
            }
        });
    }
}
