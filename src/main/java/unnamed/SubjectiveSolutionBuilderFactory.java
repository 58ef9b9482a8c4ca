package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.gwy.mkjxk.report.subjective.ReportDetailExerciseActivity;

/**
 * Builds the entry point of an essay exercise's solutions with the teacher's report: the report's
 * detail screen of the exercise opens, with the route's parameters, and the container closes.
 */
public class SubjectiveSolutionBuilderFactory {

    public static Builder builder() {
        return new Builder();
    }

    /** Opens the screen with the container's parameters and the loaded exercise, then closes the container. */
    static ExerciseRouteHandler handOn(ActivityRef activityRef, Class<? extends Activity> screen, String tiCourse,
                                       Exercise exercise) {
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
                    Intent intent = new Intent(activity, screen);
                    if (activity.getIntent().getExtras() != null) {
                        intent.putExtras(activity.getIntent().getExtras());
                    }
                    intent.putExtra("tiCourse", tiCourse);
                    intent.putExtra("exerciseId", exercise.getId());
                    activity.startActivity(intent);
                    activity.finish();
                };
            }
        };
    }

    public static class Builder {
        private ActivityRef activityRef;
        private Exercise exercise;
        private String tiCourse;

        public Builder activityRef(ActivityRef activityRef) {
            this.activityRef = activityRef;
            return this;
        }

        public Builder exercise(Exercise exercise) {
            this.exercise = exercise;
            return this;
        }

        public Builder solutionParams(SolutionParams solutionParams) {
            return this;
        }

        public Builder tiCourse(String tiCourse) {
            this.tiCourse = tiCourse;
            return this;
        }

        public Builder solutionListHolder(SolutionListHolder solutionListHolder) {
            return this;
        }

        public Builder solutionOptions(SolutionOptions solutionOptions) {
            return this;
        }

        public Builder reportData(Object reportData) {
            return this;
        }

        public Builder analysisEntryAdapter(AnalysisEntryAdapter analysisEntryAdapter) {
            return this;
        }

        public ExerciseRouteHandler build() {
            return handOn(activityRef, ReportDetailExerciseActivity.class, tiCourse, exercise);
        }
    }
}
