package unnamed;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.essay.EssayTikuApis;

/** Fetches the report of a handed-in essay exercise (blocking: off the main thread). */
public class ExerciseReportSupplier extends ReportFetcher<ExerciseReport> {

    public ExerciseReportSupplier(String tiCourse, long exerciseId) {
        super(ExerciseReport.class, () -> EssayTikuApis.getApi().getReport(tiCourse, exerciseId).blockingFirst().body());
    }
}
