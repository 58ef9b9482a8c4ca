package unnamed;

/** Where the reports of the mock-exam analysis lessons are served, and their service. */
public final class ReportApiLocator {

    private ReportApiLocator() {
    }

    public static String baseUrl() {
        return CourseConfig.getBaseUrl() + "/android/";
    }

    public static ReportService api() {
        return ServiceFactory.create(baseUrl(), ReportService.class);
    }
}
