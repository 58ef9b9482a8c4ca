package com.vallenix.android.module.interview_qa.student.exercise;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import unnamed.Router;

/** The check before answering: the student gets ready, then the answering starts. */
public class PreviewActivity extends BaseActivity {
    @PathVariable
    public String kePrefix;
    @PathVariable
    public long exerciseId;

    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_student_exercise_preview_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("答题准备");
        TextView start = findViewById(R.id.exercise_start);
        start.setOnClickListener(v -> {
            Router.getInstance().open(getActivity(),
                    String.format("/%s/mnms/student/exercise/%s/answer", kePrefix, exerciseId));
            finish();
        });
    }
}
