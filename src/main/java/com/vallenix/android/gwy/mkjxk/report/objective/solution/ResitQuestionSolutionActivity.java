/*
 * Shows the solution pages for a resit exercise. createExerciseLoader gives ExerciseLoaderImpl two
 * lambdas that share one AtomicReference. The first lambda fetches the exercise and stores a
 * report built from it. The second lambda builds the solution page and reads that report back. For
 * this to work, the fetch lambda must run before the build lambda. If it does not, reportRef.get()
 * returns null and the report params carry a null report.
 */
package com.vallenix.android.gwy.mkjxk.report.objective.solution;

import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.exercise.ExerciseContainerUI;
import com.vallenix.android.exercise.ExerciseLoaderImpl;
import com.vallenix.android.exercise.objective.solution.ExerciseSolutionIndexManager;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.exercise.retaindatasupplier.ExerciseSupplier;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivityRef;
import unnamed.ExerciseReportParams;
import unnamed.QuestionIdsProvider;
import unnamed.QuestionListHolder;
import unnamed.SolutionBuilderFactory;

@Route("/{tiCourse}/exercise/{exerciseId}/resit_question_solution")
public class ResitQuestionSolutionActivity extends BaseActivity {
    @PathVariable
    public long exerciseId;
    @PathVariable
    public String tiCourse;
    @RequestParam
    public List<Long> questionIds;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean isTitleBarHidden() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExerciseLoaderImpl exerciseLoader = createExerciseLoader();
        new ExerciseContainerUI(exerciseLoader).attach(this, savedInstanceState);
    }

    /**
     * Builds a new loader, with its own report holder, from the current intent extras each time it
     * is called.
     */
    public final ExerciseLoaderImpl createExerciseLoader() {
        // Filled while the exercise loads, read when the solution page is built.
        final AtomicReference<Object> reportRef = new AtomicReference<>();
        SolutionParams params = new SolutionParams(getIntent().getExtras());
        return new ExerciseLoaderImpl(exerciseSource -> {
            // The exercise is fetched with the course, exercise id and token that come from the
            // extras, not from the route fields.
            Exercise exercise = new ExerciseSupplier(params.tiCourse, params.exerciseId, params.token).get(
                    exerciseSource);
            // The report is held as Object, so the build lambda casts it back to ExerciseReport.
            reportRef.set(new ExerciseReportParams.ExerciseReportBuilder().build(params.tiCourse, exercise));
            return exercise;
        }, (exercise, activity) -> SolutionBuilderFactory.builder()
                .solutionParams(params)
                .exercise(exercise)
                .tiCourse(params.tiCourse)
                .activityRef(new ActivityRef(activity))
                .indexManager(new ExerciseSolutionIndexManager(params.tiCourse, params.exerciseId, params.onlyError, params.index))
                .provinceId(null)
                .reportParams(new ExerciseReportParams(params.tiCourse, exercise, (ExerciseReport) reportRef.get()))
                .questionListHolder(new QuestionListHolder(new QuestionIdsProvider(questionIds, activity)))
                .build());
    }
}
