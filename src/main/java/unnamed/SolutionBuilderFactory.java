package unnamed;

import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.objective.solution.ExerciseSolutionIndexManager;
import com.vallenix.android.exercise.objective.solution.SolutionParams;

/**
 * Builds the entry point of an objective exercise's solutions: the exercise's solution screen
 * ("/legacy/{tiCourse}/exercise/{exerciseId}/solution") opens at the chosen question and the
 * container closes.
 */
public class SolutionBuilderFactory {

    public static Builder builder() {
        return new Builder();
    }

    static ExerciseRouteHandler solutionEntry(SolutionParams params, Exercise exercise, String tiCourse, ActivityRef activityRef,
                                              ExerciseSolutionIndexManager indexManager, QuestionListHolder questions) {
        return new ExerciseRouteHandler() {
            @Override
            public ViewOptions createViewOptions() {
                return new ViewOptions.Default();
            }

            @Override
            public ExerciseViewFactory create() {
                return (ViewGroup container) -> {
                    BaseActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    int index = questions == null ? indexManager.index : questions.sheetIndex(exercise, indexManager.index);
                    Router.getInstance().open(activity, new RouteRequest.Builder()
                            .path(String.format("/legacy/%s/exercise/%s/solution", tiCourse, exercise.getId()))
                            .param("index", index)
                            .param("onlyError", questions == null && indexManager.onlyError)
                            .param("token", params.token)
                            .build());
                    activity.finish();
                };
            }
        };
    }

    public static class Builder {
        private SolutionParams solutionParams;
        private Exercise exercise;
        private String tiCourse;
        private ActivityRef activityRef;
        private ExerciseSolutionIndexManager indexManager;
        private Long provinceId;
        private ExerciseReportParams reportParams;
        private QuestionListHolder questionListHolder;

        public Builder solutionParams(SolutionParams solutionParams) {
            this.solutionParams = solutionParams;
            return this;
        }

        public Builder exercise(Exercise exercise) {
            this.exercise = exercise;
            return this;
        }

        public Builder tiCourse(String tiCourse) {
            this.tiCourse = tiCourse;
            return this;
        }

        public Builder activityRef(ActivityRef activityRef) {
            this.activityRef = activityRef;
            return this;
        }

        public Builder indexManager(ExerciseSolutionIndexManager indexManager) {
            this.indexManager = indexManager;
            return this;
        }

        public Builder provinceId(Long provinceId) {
            this.provinceId = provinceId;
            return this;
        }

        public Builder reportParams(ExerciseReportParams reportParams) {
            this.reportParams = reportParams;
            return this;
        }

        public Builder questionListHolder(QuestionListHolder questionListHolder) {
            this.questionListHolder = questionListHolder;
            return this;
        }

        public ExerciseRouteHandler build() {
            return solutionEntry(solutionParams, exercise, tiCourse, activityRef, indexManager, questionListHolder);
        }
    }
}
