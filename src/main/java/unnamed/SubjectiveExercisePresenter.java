package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.essay.feature.camp.CampExerciseActivity;
import com.vallenix.android.exercise.timer.TimerParam;

/**
 * A training camp's essay exercise to be answered: the camp's exercise screen opens with the
 * container's parameters (camp and exercise) and the container closes; that screen saves the
 * answers, hands in and opens the camp's report.
 */
public class SubjectiveExercisePresenter {

    public static class Builder {
        private Exercise exercise;
        private ActivityRef activityRef;
        private String tiCourse;

        public Builder exercise(Exercise exercise) {
            this.exercise = exercise;
            return this;
        }

        public Builder activityRef(ActivityRef activityRef) {
            this.activityRef = activityRef;
            return this;
        }

        public Builder tiCourse(String tiCourse) {
            this.tiCourse = tiCourse;
            return this;
        }

        public Builder reportNavigation(ReportLauncher reportLauncher) {
            return this;
        }

        public Builder solutionList(SolutionListHolder solutions) {
            return this;
        }

        public Builder timerParam(TimerParam timerParam) {
            return this;
        }

        public Builder timerHandle(ExerciseTimer timerHandle) {
            return this;
        }

        public ExerciseRouteHandler build() {
            return SubjectiveSolutionBuilderFactory.handOn(activityRef, CampExerciseActivity.class, tiCourse, exercise);
        }
    }
}
