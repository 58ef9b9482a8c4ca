package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.gwy.mkjxk.report.subjective.ReportDetailJamActivity;

/**
 * Builds the entry point of an essay mock exam's solutions with the teacher's report: the report's
 * detail screen of the exam opens, with the route's parameters, and the container closes.
 */
public class SubjectiveLoaderBuilderFactory {

    public static Builder builder() {
        return new Builder();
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

        public Builder analysisEntryAdapter(AnalysisEntryAdapter analysisEntryAdapter) {
            return this;
        }

        public ExerciseRouteHandler build() {
            return SubjectiveSolutionBuilderFactory.handOn(activityRef, ReportDetailJamActivity.class, tiCourse, exercise);
        }
    }
}
