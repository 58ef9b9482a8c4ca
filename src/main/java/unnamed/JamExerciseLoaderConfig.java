package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.gwy.mkds.data.JamEnrollMeta;

/**
 * Loads a mock exam's exercise for its solutions, with the exercise's report and the exam's own
 * entry (kept for the page that builds the solutions).
 */
public class JamExerciseLoaderConfig implements ExerciseLoader.ExerciseFetcher {

    public final String tiCourse;
    public final long jamId;
    public final long provinceId;
    public final String token;
    public final boolean cacheEnabled;
    private ExerciseReport report;
    private JamEnrollMeta jamData;

    public JamExerciseLoaderConfig(String tiCourse, long jamId, long provinceId, String token, boolean cacheEnabled) {
        this.tiCourse = tiCourse;
        this.jamId = jamId;
        this.provinceId = provinceId;
        this.token = token;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public Exercise get(ExerciseSource source) {
        Exercise exercise = QuestionApi.get().getJamExercise(tiCourse, jamId).blockingFirst().getData();
        report = QuestionApi.get().getReport(tiCourse, exercise.getId()).blockingFirst().getData();
        for (JamEnrollMeta meta : QuestionApi.get().listJamEnrolls(tiCourse).blockingFirst().getData().getMetas()) {
            if (meta.getJamId() == jamId) {
                jamData = meta;
            }
        }
        return exercise;
    }

    public ExerciseReport getReport() {
        return report;
    }

    public JamEnrollMeta getJamData() {
        return jamData;
    }
}
