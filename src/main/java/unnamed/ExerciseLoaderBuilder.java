package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.sujective.SubjectiveExerciseLoader;
import com.vallenix.android.exercise.timer.TimerParam;

/**
 * Builds the entry point of an essay exercise to be answered: the essay exercise screen with the
 * exercise's clock opens (the time already gone counts down from the time allowed) and the container
 * closes.
 */
public class ExerciseLoaderBuilder {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private ActivityRef activityRef;
        private Exercise exercise;
        private String tiCourse;
        private ExerciseTimer timerHandle;
        private TimerParam timerParam;

        public Builder activityRef(ActivityRef activityRef) {
            this.activityRef = activityRef;
            return this;
        }

        public Builder exercise(Exercise exercise) {
            this.exercise = exercise;
            return this;
        }

        public Builder reportNavigation(ReportNavigation reportNavigation) {
            return this;
        }

        public Builder tiCourse(String tiCourse) {
            this.tiCourse = tiCourse;
            return this;
        }

        public Builder timerHandle(ExerciseTimer timerHandle) {
            this.timerHandle = timerHandle;
            return this;
        }

        public Builder timerParam(TimerParam timerParam) {
            this.timerParam = timerParam;
            return this;
        }

        public Builder solutionListHolder(SolutionListHolder solutionListHolder) {
            return this;
        }

        public ExerciseRouteHandler build() {
            timerParam.countDownElapsedSeconds = timerHandle.currentElapsed();
            return new SubjectiveExerciseLoader.DefaultCreator(tiCourse, timerParam).create(exercise, null, activityRef.get());
        }
    }
}
