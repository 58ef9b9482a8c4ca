package unnamed;

import com.vallenix.android.business.question.data.Exercise;

/** An exercise with its report, as its solution pages show it. */
public class ExerciseReportParams implements SolutionOptions {

    public final String tiCourse;
    public final Exercise exercise;
    public final Object report;

    public ExerciseReportParams(String tiCourse, Exercise exercise, Object report) {
        this.tiCourse = tiCourse;
        this.exercise = exercise;
        this.report = report;
    }

    @Override
    public Object getReportData() {
        return report;
    }

    /** Fetches the report of an exercise (blocking: off the main thread). */
    public static class ExerciseReportBuilder {
        public com.vallenix.android.business.question.data.report.ExerciseReport build(String tiCourse, Exercise exercise) {
            return QuestionApi.get().getReport(tiCourse, exercise.getId()).blockingFirst().getData();
        }
    }
}
