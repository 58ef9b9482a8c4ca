package unnamed;

import android.view.ViewGroup;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.objective.solution.ExerciseSolutionIndexManager;
import com.vallenix.android.exercise.objective.solution.SolutionParams;

/** Builds the entry point of a mix exercise's solutions: its plugins run on the container's screen. */
public class MixSolutionPresenterFactory {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private SolutionPlugins plugins;

        public Builder params(SolutionParams params) {
            return this;
        }

        public Builder exercise(Exercise exercise) {
            return this;
        }

        public Builder tiCourse(String tiCourse) {
            return this;
        }

        public Builder activityRef(ActivityRef activityRef) {
            return this;
        }

        public Builder indexManager(ExerciseSolutionIndexManager indexManager) {
            return this;
        }

        public Builder reportParams(ExerciseReportParams reportParams) {
            return this;
        }

        public Builder productId(long productId) {
            return this;
        }

        public Builder plugins(SolutionPlugins plugins) {
            this.plugins = plugins;
            return this;
        }

        public ExerciseRouteHandler build() {
            return new ExerciseRouteHandler() {
                @Override
                public ViewOptions createViewOptions() {
                    return new ViewOptions.Default();
                }

                @Override
                public ExerciseViewFactory create() {
                    return (ViewGroup container) -> plugins.attach(container);
                }
            };
        }
    }
}
