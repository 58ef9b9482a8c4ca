/*
 * Shows the solution pages for the objective questions of a mock exam identified by mkdsId.
 * onCreate reads SolutionParams from the intent extras and builds a JamExerciseLoaderConfig from
 * course, mkdsId, province and token. It wraps that config in an ExerciseLoaderImpl and hands the
 * loader to ExerciseContainerUI. The loader's callback receives the loaded exercise and its
 * activity, then assembles the page through ExerciseBuilderFactory. It reads report and jam data
 * back from the same config object, and it takes the question list from the questionIds request
 * parameter.
 */
package com.vallenix.android.gwy.mkjxk.report.objective.solution;

import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.exercise.ExerciseContainerUI;
import com.vallenix.android.exercise.ExerciseLoaderImpl;
import com.vallenix.android.exercise.objective.solution.ExerciseSolutionIndexManager;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.exercise.timer.TimerParam;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import unnamed.ActivityRef;
import unnamed.ExerciseBuilderFactory;
import unnamed.ExerciseCacheHolder;
import unnamed.ExerciseReportParams;
import unnamed.JamExerciseLoaderConfig;
import unnamed.QuestionIdsProvider;
import unnamed.QuestionListHolder;

/**
 * The mkdsId segment must match the regex \d+, so a path with a non-numeric id does not reach this
 * activity.
 */
@Route("/{tiCourse}/mkds/{mkdsId:\\d+}/jam_question_solution")
public class JamQuestionSolutionActivity extends BaseActivity {
    @PathVariable
    public long mkdsId;
    @RequestParam
    public long provinceId;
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
        // The course used below comes from the extras through SolutionParams, not from the
        // tiCourse path field.
        final SolutionParams params = new SolutionParams(getIntent().getExtras());
        // The same config instance is passed to the loader and read again inside the callback
        // through getReport and getJamData, so the two must stay one object.
        JamExerciseLoaderConfig config = new JamExerciseLoaderConfig(params.tiCourse, mkdsId, provinceId,
                params.token, false);
        ExerciseLoaderImpl exerciseLoader = new ExerciseLoaderImpl(config, (exercise, activity) -> {
            // The callback builds a new cache holder for each exercise it receives, and switches
            // its caching off before the builder gets it.
            ExerciseCacheHolder solutionHolder = new ExerciseCacheHolder(params.tiCourse, exercise);
            solutionHolder.setCacheEnabled(false);

            return ExerciseBuilderFactory.builder()
                    .solutionParams(params)
                    .exercise(exercise)
                    .timerParam(new TimerParam())
                    .tiCourse(params.tiCourse)
                    .exerciseCacheHolder(solutionHolder)
                    .activityRef(new ActivityRef(activity))
                    .indexManager(new ExerciseSolutionIndexManager(params.tiCourse, params.exerciseId, params.onlyError,
                            params.index))
                    .reportParams(new ExerciseReportParams(params.tiCourse, exercise, config.getReport()))
                    .provinceId(provinceId)
                    .jamData(config.getJamData())
                    .questionListHolder(new QuestionListHolder(new QuestionIdsProvider(questionIds, activity)))
                    .build();
        });
        // The container is attached only after super.onCreate, and it receives savedInstanceState
        // so that it can restore its own state.
        new ExerciseContainerUI(exerciseLoader).attach(this, savedInstanceState);
    }
}
