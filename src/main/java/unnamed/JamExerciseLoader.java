package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Where a mock exam's essay exercise comes from: the jam (at the course's data version) and the
 * user's answers so far; its paper's solution holds the materials and questions.
 */
public class JamExerciseLoader extends LaunchParams {

    private final String tiCourse;
    private final long jamId;
    private Jam jam;
    private long dataVersion;

    public JamExerciseLoader(String tiCourse, long jamId) {
        this.tiCourse = tiCourse;
        this.jamId = jamId;
    }

    public Jam getJam() {
        return jam;
    }

    @Override
    public boolean isValid() {
        return jamId > 0;
    }

    @Override
    public Observable<Exercise> fetch() {
        return TiCourseApiUrl.getApi(tiCourse).getGlobalVersion().flatMap(version -> {
            dataVersion = version.getDataVersion();
            return Observable.zip(
                    EssayTikuApis.getApi().getJam(tiCourse, jamId, version.jamVersion).map(r -> r.body()),
                    EssayTikuApis.getApi().getJamAnswers(tiCourse, jamId).map(r -> r.getData()),
                    (loaded, answers) -> {
                        jam = loaded;
                        Exercise exercise = new Exercise();
                        exercise.setId((int) jamId);
                        // The exercise is sat on the jam's paper, named after the jam.
                        Sheet sheet = new Sheet();
                        sheet.setName(loaded.getSubject());
                        exercise.setSheet(sheet);
                        Map<Long, UserAnswer> byIndex = new HashMap<>();
                        for (UserAnswer answer : answers) {
                            byIndex.put((long) answer.getQuestionIndex(), answer);
                        }
                        exercise.setUserAnswers(byIndex);
                        return exercise;
                    });
        });
    }

    /** The jam paper's materials and questions. */
    public Observable<PaperSolution> loadSolution() {
        return EssayTikuApis.getApi().getJamPaperSolution(jamId, dataVersion).map(r -> r.body());
    }
}
