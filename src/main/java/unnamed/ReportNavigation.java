package unnamed;

/** Where an exercise's page goes once it is handed in: the report its launcher opens. */
public class ReportNavigation {

    public final ReportLauncher launcher;

    public ReportNavigation(ReportLauncher launcher) {
        this.launcher = launcher;
    }
}
