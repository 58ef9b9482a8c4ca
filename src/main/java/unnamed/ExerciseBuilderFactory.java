package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.objective.solution.ExerciseSolutionIndexManager;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.exercise.timer.TimerParam;

/**
 * Builds the entry point of a mock exam's solutions (with its clock, cache, province and jam data
 * beside the solution's own parts): the solutions open as {@link SolutionBuilderFactory}'s do.
 */
public class ExerciseBuilderFactory {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private SolutionParams solutionParams;
        private Exercise exercise;
        private TimerParam timerParam;
        private String tiCourse;
        private ExerciseCacheHolder exerciseCacheHolder;
        private ActivityRef activityRef;
        private ExerciseSolutionIndexManager indexManager;
        private ExerciseReportParams reportParams;
        private long provinceId;
        private Object jamData;
        private QuestionListHolder questionListHolder;

        public Builder solutionParams(SolutionParams solutionParams) {
            this.solutionParams = solutionParams;
            return this;
        }

        public Builder exercise(Exercise exercise) {
            this.exercise = exercise;
            return this;
        }

        public Builder timerParam(TimerParam timerParam) {
            this.timerParam = timerParam;
            return this;
        }

        public Builder tiCourse(String tiCourse) {
            this.tiCourse = tiCourse;
            return this;
        }

        public Builder exerciseCacheHolder(ExerciseCacheHolder exerciseCacheHolder) {
            this.exerciseCacheHolder = exerciseCacheHolder;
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

        public Builder reportParams(ExerciseReportParams reportParams) {
            this.reportParams = reportParams;
            return this;
        }

        public Builder provinceId(long provinceId) {
            this.provinceId = provinceId;
            return this;
        }

        public Builder jamData(Object jamData) {
            this.jamData = jamData;
            return this;
        }

        public Builder questionListHolder(QuestionListHolder questionListHolder) {
            this.questionListHolder = questionListHolder;
            return this;
        }

        public ExerciseRouteHandler build() {
            return SolutionBuilderFactory.solutionEntry(solutionParams, exercise, tiCourse, activityRef, indexManager,
                    questionListHolder);
        }
    }
}
