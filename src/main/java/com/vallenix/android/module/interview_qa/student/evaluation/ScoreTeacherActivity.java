package com.vallenix.android.module.interview_qa.student.evaluation;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_qa.student.InterviewQAStudentApis;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.RetrofitFactory;
import unnamed.ToastUtils;

/**
 * The student's evaluation of the teacher's correction: a score of 1 to 5 and a comment, sent once;
 * an evaluation already given is shown as it was sent.
 */
public class ScoreTeacherActivity extends BaseActivity {
    @PathVariable
    public String kePrefix;
    @RequestParam
    public long exerciseId;
    @RequestParam
    public boolean hasUserComment;

    private RatingBar ratingBar;
    private EditText commentView;
    private TextView submitView;

    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_score_teacher_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("评价老师");
        ratingBar = findViewById(R.id.score);
        commentView = findViewById(R.id.comment);
        submitView = findViewById(R.id.submit);
        if (hasUserComment) {
            ratingBar.setIsIndicator(true);
            commentView.setEnabled(false);
            submitView.setEnabled(false);
            submitView.setText("已评价");
            api().getEvaluation(exerciseId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rsp -> {
                        if (rsp.getData() != null) {
                            ratingBar.setRating(rsp.getData().getScore());
                            commentView.setText(rsp.getData().getComment());
                        }
                    }, e -> ToastUtils.show(getString(R.string.load_data_fail)));
            return;
        }
        submitView.setOnClickListener(v -> submit());
    }

    private InterviewQAStudentApis api() {
        return RetrofitFactory.getInstance().create(InterviewQAStudentApis.getHostUrl(String.format("/android/%s", kePrefix)),
                InterviewQAStudentApis.class);
    }

    private void submit() {
        int score = (int) ratingBar.getRating();
        if (score <= 0) {
            ToastUtils.show("请先打分");
            return;
        }
        api().submitEvaluation(exerciseId, score, commentView.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (Boolean.TRUE.equals(rsp.getData())) {
                        ToastUtils.show("评价成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(rsp.getMsg());
                    }
                }, e -> ToastUtils.show(getString(R.string.submit_failed)));
    }
}
