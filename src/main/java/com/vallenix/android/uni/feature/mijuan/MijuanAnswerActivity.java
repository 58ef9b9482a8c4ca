/*
 * Runs a secret-paper exercise on top of SubmitExerciseActivity, all under the current course.
 * onCreate requires a nonzero "paper.id" extra. fetchExercise either creates a new exercise for
 * that paper or loads the existing one. openReport then sends the exercise id to the report
 * screen.
 */
package com.vallenix.android.uni.feature.mijuan;

import android.os.Bundle;

import com.easemob.helpdeskdemo.R;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.scan.SubmitExerciseActivity;

import unnamed.CourseManager;
import unnamed.QuestionApi;
import unnamed.ToastUtils;

public class MijuanAnswerActivity extends SubmitExerciseActivity {
    private int paperId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paperId = getIntent().getIntExtra("paper.id", 0);
        // A missing extra reads as 0, so the screen shows an error toast and closes instead of
        // working on an unknown paper.
        if (paperId == 0) {
            ToastUtils.show(R.string.illegal_call);
            finish();
            return;
        }
    }

    @Override
    public Exercise fetchExercise() throws Exception {
        // With no inherited exercise id yet, a new exercise is created from the secret-paper form
        // for paperId; blockingFirst waits on the calling thread for the first result.
        if (exerciseId <= 0) {
            int courseId = CourseManager.getInstance().getCurrentCourseId();
            return QuestionApi.get().createExercise(CourseManager.getInstance().getTiCourse(courseId),
                    CreateExerciseApi.CreateExerciseForm.genSecretPaperForm(paperId).toMap()).blockingFirst().getData();
        } else {
            // tiCourse is set from the current course's prefix before the superclass fetch runs.
            tiCourse = CourseManager.getInstance().getCoursePrefix(getCourseId());
            return super.fetchExercise();
        }
    }

    @Override
    public int getCourseId() {
        return CourseManager.getInstance().getCurrentCourseId();
    }

    @Override
    public void openReport() {
        ActivityUtils.toReport(getActivity(), getCourseId(), exerciseId);
    }
}
