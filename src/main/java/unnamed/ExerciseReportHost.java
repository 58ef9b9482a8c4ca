package unnamed;

/** A screen that hosts a uni exercise report of one course and answers its actions. */
public interface ExerciseReportHost extends ReportListenerProvider {
    String getTiCourse();
}
