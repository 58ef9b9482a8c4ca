package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UniSolutions;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.gwy.mkjxk.data.SubjectiveManualReport;

import java.util.List;
import java.util.function.Function;

/**
 * Loads a mock exam's essay exercise with what its solution pages show beside it: the teacher's
 * report (asked for by the exercise alone), the versions of the course's mock-exam data, the exam the
 * report names (none when it names none) and the solutions of the exam's paper. Blocking: the
 * container runs it off the main thread.
 */
public class MkdsLoaderParams implements ExerciseLoader.ExerciseFetcher {

    private final String tiCourse;
    private final long exerciseId;
    private final LongPairFunction<Long, Long, UniSolutions> solutionsFetcher;
    private final LongPairFunction<Long, Long, Jam> jamFetcher;
    private final Function<Long, SubjectiveManualReport> reportFetcher;
    private final Function<Long, Exercise> exerciseFetcher;

    private SubjectiveManualReport report;
    private GlobalVersion globalVersion;
    private Jam jam;
    private List<Solution> solutions;
    private Exercise exercise;

    /** solutions: (jamId, dataVersion); jam: (jamId, jamVersion); report: by jamId; exercise: by id. */
    public MkdsLoaderParams(String tiCourse, long exerciseId, LongPairFunction<Long, Long, UniSolutions> solutions,
                            LongPairFunction<Long, Long, Jam> jam, Function<Long, SubjectiveManualReport> report,
                            Function<Long, Exercise> exercise) {
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
        this.solutionsFetcher = solutions;
        this.jamFetcher = jam;
        this.reportFetcher = report;
        this.exerciseFetcher = exercise;
    }

    @Override
    public Exercise get(ExerciseSource source) {
        exercise = exerciseFetcher.apply(exerciseId);
        report = reportFetcher.apply(0L);
        globalVersion = VersionManager.getInstance().getGlobalVersion(tiCourse);
        long jamId = report.getJamStat() == null ? 0 : report.getJamStat().getJamId();
        jam = jamId > 0 ? jamFetcher.apply(jamId, globalVersion.jamVersion) : null;
        solutions = solutionsFetcher.apply(jamId, globalVersion.dataVersion).solutions;
        return exercise;
    }

    public List<Solution> getSolutions() {
        return solutions;
    }

    public SolutionOptions getSolutionOptions() {
        return new ExerciseReportParams(tiCourse, exercise, report);
    }

    public GlobalVersion getGlobalVersion() {
        return globalVersion;
    }

    public Jam getJam() {
        return jam;
    }
}
