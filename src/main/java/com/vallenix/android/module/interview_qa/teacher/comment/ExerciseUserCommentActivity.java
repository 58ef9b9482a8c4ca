package com.vallenix.android.module.interview_qa.teacher.comment;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_qa.teacher.InterviewQATeacherApis;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastUtils;

/** What the student thought of the teacher's correction of an exercise. */
public class ExerciseUserCommentActivity extends BaseActivity {
    @PathVariable
    public long exerciseId;

    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_user_comment_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("学员评价");
        TextView scoreView = findViewById(R.id.score);
        TextView commentView = findViewById(R.id.comment);
        InterviewQATeacherApis.createApis().commentDetail(exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    ExerciseUserComment comment = rsp.getData();
                    if (comment == null) {
                        commentView.setText("学员还未评价");
                        return;
                    }
                    scoreView.setText(String.format("%s分", comment.getScore()));
                    commentView.setText(comment.getComment());
                }, e -> ToastUtils.show(getString(R.string.load_data_fail)));
    }
}
