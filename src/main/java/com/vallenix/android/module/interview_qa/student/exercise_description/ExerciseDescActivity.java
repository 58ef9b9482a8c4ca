package com.vallenix.android.module.interview_qa.student.exercise_description;

import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_qa.data.ExerciseDetail;
import com.vallenix.android.module.interview_qa.databinding.InterviewQaStudentExerciseDescActivityBinding;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.viewbinding.ViewBinding;

import unnamed.ExerciseDataCache;
import unnamed.Router;

/** What the exercise asks of the student before he starts: how many questions, then start. */
public class ExerciseDescActivity extends BaseActivity {
    @PathVariable
    public String kePrefix;
    @PathVariable
    public long exerciseId;

    @ViewBinding
    public InterviewQaStudentExerciseDescActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.titleBar.setTitle("模拟面试");
        Object cached = ExerciseDataCache.getInstance().get(exerciseId);
        int count = cached instanceof ExerciseDetail && ((ExerciseDetail) cached).getUserInterviewQuestions() != null
                ? ((ExerciseDetail) cached).getUserInterviewQuestions().size() : 0;
        binding.exerciseDesc.setText(String.format("本次模拟面试共%s题，每题作答时会录下你的回答，答完后上传给老师批改。", count));
        binding.exerciseStart.setText("开始答题");
        binding.exerciseStart.setOnClickListener(v -> {
            Router.getInstance().open(getActivity(),
                    String.format("/%s/mnms/student/exercise/%s/preview", kePrefix, exerciseId));
            finish();
        });
    }
}
