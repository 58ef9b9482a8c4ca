package unnamed;

/** What a subjective exercise's solution pages show beside the solutions: its report. */
public interface SolutionOptions {
    Object getReportData();
}
