package com.vallenix.android.uni.feature.mijuan;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.gwy.question.exercise.solution.ExerciseSolutionActivity;

import unnamed.CourseManager;

/**
 * The solutions of a secret paper's exercise: the exercise solution screen, opened with the course
 * id ("course_id"), the exercise and the question to show first ("questionIndex").
 */
public class MijuanSolutionActivity extends ExerciseSolutionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int courseId = intent.getIntExtra("course_id", CourseManager.getInstance().getCurrentCourseId());
        intent.putExtra("tiCourse", CourseManager.getInstance().getTiCourse(courseId));
        intent.putExtra("index", intent.getIntExtra("questionIndex", 0));
        super.onCreate(savedInstanceState);
    }
}
