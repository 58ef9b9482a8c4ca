package com.vallenix.android.uni.feature.homework.activity;

import com.vallenix.android.uni.scan.SubmitExerciseActivity;
import com.vallenix.android.uni.util.ActivityUtils;

/**
 * Answers a homework's exercise on the answer sheet; once handed in, the homework's report opens.
 */
public class HomeworkQuestionActivity extends SubmitExerciseActivity {

    @Override
    protected void openReport() {
        long homeworkId = getIntent().getLongExtra("id.homework", 0);
        int from = getIntent().getIntExtra("from", 0);
        ActivityUtils.toHomeworkReport(this, getCourseId(), exerciseId, homeworkId, from, true);
    }
}
